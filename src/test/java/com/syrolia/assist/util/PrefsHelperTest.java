package com.syrolia.assist.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    static class Plan {
        String name;
        List<Integer> days;
    }

    @Test
    public void objectsAndValuesSurviveAReopen() throws Exception {
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        Plan plan = new Plan();
        plan.name = "month";
        plan.days = Arrays.asList(1, 15);
        PrefsHelper.put("plan", plan);
        PrefsHelper.put("count", 7);

        PrefsHelper.init(RuntimeEnvironment.getApplication());
        Plan back = PrefsHelper.getObj("plan", Plan.class);
        assertEquals("month", back.name);
        assertEquals(Arrays.asList(1, 15), back.days);
        assertEquals(7, PrefsHelper.getInt("count"));
    }
}

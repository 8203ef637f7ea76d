package com.seldeno.next.common.commonwidget.swipeback;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe-back for activities: dragging a screen from its left edge to the right and letting go past
 * the threshold closes it. Each activity gets a page in onCreate; onPostCreate wraps its content.
 */
public class SwipeBackHelper {
    private static final List<SwipeBackPage> pages = new ArrayList<>();

    public static synchronized void onCreate(Activity activity) {
        if (find(activity) == null) {
            pages.add(new SwipeBackPage(activity));
        }
    }

    public static synchronized void onPostCreate(Activity activity) {
        SwipeBackPage page = find(activity);
        if (page != null) {
            page.attach();
        }
    }

    public static synchronized void onDestroy(Activity activity) {
        pages.remove(find(activity));
    }

    /**
     * The page of an activity that went through onCreate.
     */
    public static synchronized SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = find(activity);
        if (page == null) {
            throw new IllegalStateException("SwipeBackHelper.onCreate was not called for " + activity);
        }
        return page;
    }

    /**
     * The page opened before this one, moved along when "relate" is on.
     */
    static synchronized SwipeBackPage previousPage(SwipeBackPage page) {
        int index = pages.indexOf(page);
        return index > 0 ? pages.get(index - 1) : null;
    }

    private static SwipeBackPage find(Activity activity) {
        for (SwipeBackPage page : pages) {
            if (page.activity == activity) {
                return page;
            }
        }
        return null;
    }
}

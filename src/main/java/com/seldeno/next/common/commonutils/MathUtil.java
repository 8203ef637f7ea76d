package com.seldeno.next.common.commonutils;

import java.util.Random;

public class MathUtil {
    private static final Random random = new Random();

    /**
     * A random whole number from min to max, both included.
     */
    public static int getRandomNumber(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}

/*
 * Returns display numbers that are random from 1 to 9, picked on first request and then cached for
 * the process; zero marks a number not yet picked.
 */
package com.syrolia.assist.util;

import java.util.Random;

public class HotNumberUtil {
    private static int newsNumCache = 0;
    private static int recommendNumCache = 0;

    public static String productHotNewsNum(){
        if (newsNumCache == 0){
            newsNumCache = new Random().nextInt(9)+1;
        }
        return String.valueOf(newsNumCache);
    }

    public static String productHotRecommendNum(){
        if (recommendNumCache == 0){
            recommendNumCache = new Random().nextInt(9)+1;
        }
        return String.valueOf(recommendNumCache);
    }
}

/*
 * Helpers that create a new Random on each call, for a percent chance and a bounded index.
 */
package com.brivaza.xtreme.media.player.utils;

import java.util.Random;

public class RandomUtils {

    public static boolean randomRange(int percent){
        Random random = new Random();
        // Draws 1 to 99, so a percent of 99 or above always returns true and 0 never does.
        int res = random.nextInt(99) + 1;
        return  res <= percent;
    }

    public static int getRandomInRange(int max){
        Random random = new Random();
        return random.nextInt(max);
    }
}

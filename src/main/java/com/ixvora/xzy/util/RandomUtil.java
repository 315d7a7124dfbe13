/*
 * Supplies six-digit random numbers from one shared Random.
 */
package com.ixvora.xzy.util;

import java.util.Random;

/**
 * 随机数，用于请求头 http-random
 */
public class RandomUtil {
    private static final Random RANDOM = new Random();

    /**
     * 6 位随机数
     */
    public static int randomNumber() {
        // nextInt gives 0 to 899999, so the result lies in 100000 to 999999.
        return 100000 + RANDOM.nextInt(900000);
    }
}

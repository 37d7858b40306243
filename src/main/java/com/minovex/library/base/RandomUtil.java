package com.minovex.library.base;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    /** A value from 0 (inclusive) to bound (exclusive). */
    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }
}

package com.zw.support;

import java.util.function.Supplier;

/** Polls a value every 100 ms until it is there (not null, not false) or 5 s have passed. */
public final class Await {
    private Await() {
    }

    public static <T> T until(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        T v;
        // Boolean false counts as not there, so a condition works as a value. At the deadline the
        // last value (null or false) is returned, with no exception.
        while (((v = value.get()) == null || Boolean.FALSE.equals(v)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        return v;
    }
}

/*
 * Polls a condition in real time, running a caller-given step between checks. Tests use it to wait
 * for work done off the test thread, under one bound shared by all of them.
 */
package com.brivanix.kuaiya.battermanager;

import java.util.concurrent.Callable;

/** How every test waits for a thread of the app: in real time, with one bound for all of them. */
public final class Waits {

    /** Real time that a busy machine doesn't reach before a thread of the app is done. */
    private static final long BOUND_MS = 30000;

    private Waits() {
    }

    /**
     * Runs step, 10 ms of real time apart, until done holds or the bound has passed, and returns
     * whether done holds.
     */
    public static boolean until(Callable<Boolean> done, Runnable step) throws Exception {
        // done is checked before any sleep, so a condition that already holds returns at once
        // without running step; after each 10 ms sleep, step runs before the next check.
        for (long end = System.currentTimeMillis() + BOUND_MS; !done.call() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            step.run();
        }
        return done.call();
    }
}

/*
 * Polls a condition for tests, idling the Robolectric main looper before each check so work posted
 * back from background threads has run; after ten seconds it fails the test.
 */
package com.jalnenor.bcscowdition;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Background tasks run on real threads and post back to the main looper, which tests idle until
 * what they wait for holds.
 */
public final class Wait {

    private Wait() {
    }

    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupted sleep, ends the wait at once as
            // an assertion error instead of being retried.
            throw new AssertionError(e);
        }
        fail("condition not reached");
    }
}

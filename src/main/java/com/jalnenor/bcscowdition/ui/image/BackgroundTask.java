/*
 * Supplies a shared two-thread pool for image and page tasks.
 */
package com.jalnenor.bcscowdition.ui.image;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * An AsyncTask for image and page work, run on its own two threads so that it does not wait
 * behind the app's other tasks.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * At most two tasks run at once and the rest queue. A task only uses this pool when started
     * with executeOnExecutor(EXECUTOR); plain execute uses AsyncTask's own executor.
     */
    public static final Executor EXECUTOR = Executors.newFixedThreadPool(2);
}

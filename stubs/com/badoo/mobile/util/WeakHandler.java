// Small working replacement for the WeakHandler library (not served): runs posted runnables on the
// main thread.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {

    /**
     * Always posts to the main looper, unlike WeakHandler, which uses the creating thread's
     * looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}

/*
 * Posts Runnables to the main thread's Handler and can tag them with a string token so that cancel
 * removes all of them that are still pending. Each non-empty token string maps to one shared
 * TaskToken in the tokens map. postAtTime stores that object as each message's obj, and cancel
 * passes it to removeCallbacksAndMessages. The map is guarded by synchronizing on it, because
 * posts and cancels may come from any thread.
 */
package com.taltazo.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 更加方便取消的 post 任务
 */
public final class MainThreadPoster {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Runnable callback = msg.getCallback();
            if (callback != null) {
                callback.run();
                release((TaskToken) msg.obj);
            } else {
                super.handleMessage(msg);
            }
        }
    };
    /**
     * Maps each live token string to its TaskToken; an entry leaves the map through cancel, or
     * through release when refCount reaches zero.
     */
    private static final Map<String, TaskToken> tokens = new HashMap<>();

    public static void cancel(String token) {
        TaskToken taskToken;
        synchronized (tokens) {
            taskToken = tokens.remove(token);
        }
        if (taskToken == null) {
            return;
        }

        // Runs outside the lock and removes every pending message whose obj is this TaskToken,
        // e.g. both Runnables after two posts with token "a".
        mainHandler.removeCallbacksAndMessages(taskToken);
    }

    private static void release(TaskToken token) {
        synchronized (tokens) {
            if (--token.refCount == 0) {
                TaskToken tt = tokens.remove(token.token);
                // A cancel followed by a new post with the same string may have stored a fresh
                // TaskToken under the key, so an entry that is not this token is put back.
                if (tt != token) {
                    tokens.put(token.token, tt);
                }
            }
        }
    }

    public static void post(Runnable r) {
        postDelayedWithToken("", r, 0);
    }

    /**
     * Runs r at once when called on the main thread, otherwise posts it there.
     */
    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        postDelayedWithToken("", r, delayMillis);
    }

    /**
     * A non-empty token groups posts so that {@link #cancel(String)} can remove them together.
     */
    public static void postDelayedWithToken(String token, Runnable r, long delayMillis) {
        if ("".equals(token)) {
            mainHandler.postDelayed(r, delayMillis);
        } else {
            // postAtTime needs an absolute uptime, so the delay is added to the current uptime,
            // e.g. a 500 ms delay at uptime 10000 gives 10500.
            long uptimeMillis = SystemClock.uptimeMillis() + delayMillis;
            mainHandler.postAtTime(r, acquireToken(token), uptimeMillis);
        }
    }

    private static TaskToken acquireToken(String token) {
        synchronized (tokens) {
            TaskToken taskToken = tokens.get(token);
            if (taskToken == null) {
                taskToken = new TaskToken(token);
                tokens.put(token, taskToken);
            }

            taskToken.refCount++;
            return taskToken;
        }
    }

    private static final class TaskToken {
        final String token;
        int refCount = 0;

        private TaskToken(String token) {
            this.token = token;
        }
    }
}

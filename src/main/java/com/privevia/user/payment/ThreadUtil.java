/*
 * A lazily created singleton that holds a fixed pool of four threads for payment work off the main
 * thread. The static executor is only created in the private constructor, so execute works only on
 * an instance from getInstance. The second null check, inside the class lock, makes only one
 * caller construct it.
 */
package com.privevia.user.payment;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 支付的线程工具类
 */
public class ThreadUtil extends Application {

    /**
     * 唯一实例
     */
    private static ThreadUtil instance;
    /**
     * 线程池
     */
    private static Executor executor;



    /**
     * 初始化线程池
     */
    private ThreadUtil() {
        // 创建主线程 Handler
        new Handler(Looper.getMainLooper());

        // 定义线程池的容纳量（线程数）
        int count = 4;
        executor = Executors.newFixedThreadPool(count);
    }

    public static ThreadUtil getInstance() {
        if (instance == null) {
            synchronized (ThreadUtil.class) {
                if (instance == null) {
                    instance = new ThreadUtil();
                }
            }
        }

        return instance;
    }


    /**
     * 执行 Runnable
     */
    public void execute(Runnable runnable) {
        // With all four threads busy, new tasks wait in the pool's queue instead of being refused.
        executor.execute(runnable);
    }


}

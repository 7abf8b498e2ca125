/*
 * Holds one lazily created, process-wide ThreadPoolExecutor behind static synchronized methods.
 * shutdown drops it, and the next execute builds a new pool with the same settings, queue and
 * factory.
 */
package com.talretor.hb.app.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static int corePoolSize;
    private static ThreadPoolExecutor executor;
    private static int keepAliveSeconds;
    private static int maximumPoolSize;
    private static BlockingQueue<Runnable> workQueue;
    private static ThreadFactory threadFactory;

    static {
        corePoolSize = 4;
        maximumPoolSize = 8;
        keepAliveSeconds = 30;
        // The pool grows past 4 threads only when this 4-slot queue is full. Tasks 1 to 4 start
        // core threads, 5 to 8 wait in the queue, 9 to 12 get threads 5 to 8, and task 13 discards
        // task 5, the oldest queued, to take its slot.
        workQueue = new ArrayBlockingQueue<Runnable>(4);
        threadFactory = new NamedThreadFactory();
    }

    public static synchronized void shutdown() {
        if (executor != null) {
            if (!executor.isShutdown()) {
                // shutdown lets running and queued tasks finish, but accepts no new ones.
                executor.shutdown();
            }
            executor = null;
            LogUtil.debug("释放线程池");
        }
    }

    public static synchronized void execute(Runnable runnable) {
        if (executor == null) {
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        executor.execute(runnable);
    }

}

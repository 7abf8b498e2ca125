/*
 * Creates the threads for ThreadPoolManager's pool, each named with a counter starting at 0 and
 * logged. AtomicInteger keeps the numbers distinct when the pool creates threads concurrently.
 */
package com.talretor.hb.app.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory
        implements ThreadFactory {

    private final AtomicInteger threadCount = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        String name = "myThreadPool thread:" + threadCount.getAndIncrement();
        LogUtil.debug(name);
        return new Thread(runnable, name);
    }
}

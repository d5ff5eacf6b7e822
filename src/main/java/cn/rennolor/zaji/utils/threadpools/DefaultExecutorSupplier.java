/*
 * Shares one fixed-size thread pool for background work through the single INSTANCE. Tasks beyond
 * the thread count wait in the pool's queue.
 */
package cn.rennolor.zaji.utils.threadpools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class DefaultExecutorSupplier {
    private static final DefaultExecutorSupplier INSTANCE = new DefaultExecutorSupplier();

    /**
     * The pool has one thread per processor, with a floor of 2, so a single-core device still gets
     * 2 threads.
     */
    private final ExecutorService backgroundTasks = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static DefaultExecutorSupplier getInstance() {
        return INSTANCE;
    }

    public ExecutorService forBackgroundTasks() {
        return backgroundTasks;
    }
}

/*
 * Runs long-lived named tasks on a fixed-size thread pool and tracks which ones are running. Each
 * task runs with its name as the thread name and is recorded with its start time in a shared
 * concurrent map; when it ends, the entry is removed and the thread's old name restored.
 * getExecutors exposes that live map.
 */
package com.zw.common.executor;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 协议长驻任务线程池: 每个命名任务独占一个线程
 */
public class ProtocolExecutorPool {
    private final ThreadPoolExecutor executor;
    /** 运行中的任务名 -> 开始时间 */
    private final Map<String, String> executors = new ConcurrentHashMap<>();

    /**
     * 任务多为不结束的 worker, 排队即永不执行, 故最大线程数内每个任务都新建线程(maximumPoolSize 不小于 corePoolSize),
     * 空闲线程 keepAliveTime 秒后回收, 线程占满后才进入容量为 queueCapacity 的队列
     */
    public ProtocolExecutorPool(int corePoolSize, int maximumPoolSize, int keepAliveTime, int queueCapacity) {
        // Core and max both take the larger value, so each task gets its own thread up to that
        // count; with the bounded queue, e.g. max 4 and capacity 2, a seventh task submitted while
        // six are pending or running is rejected with RejectedExecutionException.
        int max = Math.max(corePoolSize, maximumPoolSize);
        executor = new ThreadPoolExecutor(max, max, keepAliveTime, TimeUnit.SECONDS, new ArrayBlockingQueue<>(queueCapacity));
        // Lets even core threads die after keepAliveTime idle seconds; ThreadPoolExecutor throws
        // IllegalArgumentException here when keepAliveTime is zero.
        executor.allowCoreThreadTimeOut(true);
    }

    /** 以 name 为线程名执行任务 */
    public void executeRunnable(String name, Runnable runnable) {
        executor.execute(() -> {
            Thread thread = Thread.currentThread();
            String old = thread.getName();
            thread.setName(name);
            // Two tasks with the same name share one entry, so whichever finishes first removes it
            // while the other may still run.
            executors.put(name, LocalDateTime.now().toString());
            try {
                runnable.run();
            } finally {
                // Kept in finally so a throwing task neither stays listed nor leaves its name on
                // the reused pool thread.
                executors.remove(name);
                thread.setName(old);
            }
        });
    }

    /** 运行中的任务名及开始时间 */
    public Map<String, String> getExecutors() {
        // Returns the live map itself, so callers see changes as tasks start and end.
        return executors;
    }
}

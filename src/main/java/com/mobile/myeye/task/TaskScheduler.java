/*
 * A lazily created singleton that shares two static executors. A two-thread scheduled pool runs
 * one periodic task at a time, and a single-thread executor runs submitted Thread objects in
 * order. getInstance creates any executor that is still null, so it must be called before schedule
 * or execute.
 */
package com.mobile.myeye.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 单例，持有定时线程池和单线程执行器.
 */
public class TaskScheduler {

    private static int length = 2;
    private static ExecutorService executor;
    /**
     * Holds only the latest periodic task; cancelTask acts on this one.
     */
    private static Future<?> future;
    private static ScheduledExecutorService scheduler;// 线程池
    private static TaskScheduler instance;

    private TaskScheduler() {
    }

    /**
     * 取消定时任务
     */
    public void cancelTask() {
        if (scheduler != null && !scheduler.isShutdown()) {
            if (future != null && !future.isCancelled() && !future.isDone()) {
                // Passing true also interrupts a run that is in progress.
                future.cancel(true);
            }
        }
    }

    public static TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(length);
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return instance;
    }

    /**
     * 定时任务
     *
     * @param r            定时任务
     * @param initialDelay 开始之前的延迟的时间
     * @param period       两次运行开始之间的时间， 单位秒
     */
    public void schedule(Runnable r, long initialDelay, long period) {
        // Cancelling first keeps a single periodic task active. For example, schedule(r, 0, 5)
        // runs r at once and then every 5 seconds until replaced or cancelled.
        cancelTask();
        future = scheduler.scheduleAtFixedRate(r, initialDelay, period, TimeUnit.SECONDS);
    }

    /**
     * The Thread is used only as a Runnable: it is never started, and its run executes on the
     * executor's worker.
     */
    public void execute(Thread r) {
        executeWithPriority(r, Thread.NORM_PRIORITY);
    }

    public void executeWithPriority(Thread r, int priority) {
        // Priorities outside 1 to 10 fall back to 5; for example, 12 becomes NORM_PRIORITY.
        r.setPriority((priority > Thread.MAX_PRIORITY || priority < Thread.MIN_PRIORITY) ? Thread.NORM_PRIORITY
                : priority);
        final Thread task = r;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Thread worker = Thread.currentThread();
                int oldPriority = worker.getPriority();
                worker.setPriority(task.getPriority());
                try {
                    task.run();
                } finally {
                    // Restoring the worker's priority keeps later queued tasks from inheriting
                    // this task's priority.
                    worker.setPriority(oldPriority);
                }
            }
        });
    }

}

/*
 * A lazily created singleton that runs push tasks on a scheduled pool of MAX_THREADS threads and
 * keeps a list of submitted tasks, which the tasks remove themselves from when they finish. submit
 * accepts a task every time, while submitOnce sets the connection's connected flag on its first
 * call and ignores later calls for that connection. Submission is skipped once the pool is shut
 * down.
 */
package com.ft.cloud.push;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 任务管理类，管理PushService中的各个线程任务
 */
public final class TaskManager {

    // 最大线程数量
    public static int MAX_THREADS = 20;

    private static TaskManager instance;

    /**
     * The pool size is read from MAX_THREADS when the instance is created.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(MAX_THREADS);

    /**
     * The raw list is changed only through the synchronized addTask and removeTask.
     */
    private List tasks = new ArrayList();

    private TaskManager() {
    }

    // synchronized 若不，加判断null失效
    public synchronized static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }

        return instance;
    }

    private ExecutorService getExecutor() {
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(MAX_THREADS);
        }

        return scheduler;
    }

    private synchronized void addTask(Runnable runnable) {
        tasks.add(runnable);
    }

    /**
     * 提交连接任务，同一连接只能提交一次
     */
    public void submitOnce(PushConnection pc, Runnable taskR) {
        // connected is set before the pool is checked, so a connection stays marked even when its
        // task is not submitted.
        if (!pc.connected) {
            pc.connected = true;
            getExecutor();

            // Submitting to a shut down pool would throw RejectedExecutionException, so those
            // tasks are neither listed nor run.
            if (!(scheduler.isTerminated() || scheduler.isShutdown())) {
                addTask(taskR);
                scheduler.submit(taskR);
            }
        }
    }

    /**
     * 提交任务，可多次提交
     */
    public void submit(Runnable taskR) {
        getExecutor();

        if (!(scheduler.isTerminated() || scheduler.isShutdown())) {
            addTask(taskR);
            scheduler.submit(taskR);
        }
    }

    /**
     * Removes the first matching entry; a task that was never listed is ignored.
     */
    public synchronized void removeTask(Runnable taskR) {
        if (tasks.contains(taskR)) {
            tasks.remove(taskR);
        }
    }

}

/*
 * Generic single-thread work queue. Subclasses implement handle(), and push() starts the worker on
 * first use, adds the task and wakes the worker. The worker peeks at the head task, calls
 * handle(), and removes the task only when handle() returns true, so a failing task stays at the
 * head and is retried. The worker Thread object also serves as the monitor for wait and notify
 * between push(), sleepLooper() and destory().
 */
package com.selletec.socket.core;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class TaskQueueTmpl<T> {

    private ConcurrentLinkedQueue<T> taskQueue = new ConcurrentLinkedQueue<T>();
    private Thread taskThread = new Thread(new Runnable() {

        @Override
        public void run() {
            loop();
        }
    });

    private volatile boolean isRunning = false;

    public static final int MAX_LOOP_COUNT_DEFAULT = 3;
    private int maxLoopCount = MAX_LOOP_COUNT_DEFAULT;

    public void setMaxLoopCount(int maxLoopCount) {
        this.maxLoopCount = maxLoopCount;
    }

    public int getMaxLoopCount() {
        return maxLoopCount;
    }

    /**
     * Synchronized together with the isRunning check, so concurrent push() calls start the worker
     * thread only once.
     */
    public synchronized void start() {
        if (!isRunning) {
            isRunning = true;
            taskThread.start();
        }
    }

    // Drops a task once it has been retried maxLoopCount times in a row.
    protected void loop() {
        int loopCount = 0;
        T lastTask = null;
        while (isRunning) {
            T task = taskQueue.peek();
            System.out.println(Thread.currentThread().getName() + "-" + size()
                    + "-loop task : " + task);
            if (task == null) {
                lastTask = null;
                loopCount = 0;
                sleepLooper();
                continue;
            } else {
                // Example with maxLoopCount 3: the first failure sets lastTask, and the next three
                // failures raise loopCount to 3. The fifth pass removes the task without calling
                // handle(), so the task gets four handle() calls in total.
                if (task.equals(lastTask)) {
                    if (loopCount == maxLoopCount) {
                        taskQueue.remove(task);
                        loopCount = 0;
                        lastTask = null;
                        continue;
                    } else {
                        loopCount++;
                    }
                }
                if (handle(task)) {
                    taskQueue.remove(task);
                    task = null;
                    loopCount = 0;
                }
                lastTask = task;
            }
        }
    }

    public void push(T o) {
        start();
        taskQueue.add(o);
        notifyLooper();
        System.out.println("notify taskThread");
    }

    public void notifyLooper() {
        synchronized (taskThread) {
            taskThread.notify();
        }
    }

    public void sleepLooper() {
        try {
            synchronized (taskThread) {
                // Emptiness is checked under the same monitor that notifyLooper() takes. A push
                // that lands before the check makes the queue non-empty, and one that lands after
                // can only notify once the wait has released the monitor.
                if (isRunning && taskQueue.isEmpty()) taskThread.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void destory() {
        isRunning = false;
        notifyLooper();
    }

    public abstract boolean handle(T o);

    public int size() {
        return taskQueue.size();
    }
}

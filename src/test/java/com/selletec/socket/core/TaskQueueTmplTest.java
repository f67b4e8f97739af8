package com.selletec.socket.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import static org.junit.Assert.*;

public class TaskQueueTmplTest {

    @Test
    public void handlesInOrderRepeatsFailuresAndDropsAfterMaxLoopCount() throws Exception {
        final List<String> handled = new ArrayList<String>();
        final CountDownLatch done = new CountDownLatch(1);
        TaskQueueTmpl<String> queue = new TaskQueueTmpl<String>() {
            @Override
            public boolean handle(String task) {
                synchronized (handled) {
                    handled.add(task);
                }
                if ("end".equals(task)) done.countDown();
                // "once" fails the first time only, "never" always fails
                return !"never".equals(task) && !(task.equals("once") && handled.size() == 1);
            }
        };
        try {
            queue.push("once");
            queue.push("never");
            queue.push("end");
            assertTrue(done.await(5, TimeUnit.SECONDS));
            synchronized (handled) {
                assertEquals(Arrays.asList("once", "once", "never", "never", "never", "never", "end"),
                        handled);
            }
        } finally {
            queue.destory();
        }
    }

    @Test
    public void taskPushedBetweenEmptyPeekAndSleepIsHandled() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        TaskQueueTmpl<String> queue = new TaskQueueTmpl<String>() {
            @Override
            public int size() {
                // loop() calls size() after its peek found the queue empty
                if (done.getCount() > 0 && super.size() == 0) push("late");
                return super.size();
            }

            @Override
            public boolean handle(String task) {
                done.countDown();
                return true;
            }
        };
        try {
            queue.start();
            assertTrue(done.await(5, TimeUnit.SECONDS));
        } finally {
            queue.destory();
        }
    }
}

/*
 * Tests the ordering rules of TaskScheduler through its static schedule call. Tasks that share an
 * id must run one at a time, in the order scheduled, even when one of them throws. Tasks with an
 * empty id must be able to run at the same time. A task's delay field must hold back its start,
 * both when it is alone and when it waits behind another task of its id. Logged records each
 * task's start and end in a shared synchronized list, and a shared counter shows whether two tasks
 * ran at once.
 */
package org.valtelor.tasks;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The background task rules every job's network work rests on. */
public class TaskSchedulerTest {

    @Test
    public void tasksSharingAnIdRunOneAtATimeInOrderEvenWhenOneThrows() throws Exception {
        // The nanoTime suffix gives this test an id that no task from another test uses, because
        // every test schedules through the same static scheduler.
        String id = "job-" + System.nanoTime();
        // Logged tasks write to this list from scheduler threads, so it must be synchronized; the
        // assertions compare against a copy taken at one moment.
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        AtomicInteger running = new AtomicInteger();
        // started tells the test that task 1 is inside work; release keeps task 1 running until
        // the test has checked that nothing else started.
        CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1);
        TaskScheduler.schedule(new Logged(id, "1", log, running) {
            @Override
            void work() throws InterruptedException {
                started.countDown();
                // The wait is bounded so that a broken scheduler fails the test after 5 seconds
                // instead of hanging it.
                release.await(5, TimeUnit.SECONDS);
            }
        });
        TaskScheduler.schedule(new Logged(id, "2", log, running) {
            @Override
            void work() {
                // Logged's finally block still logs "end 2" for this throw, and tasks 3 and 4 must
                // run after it.
                throw new IllegalStateException("the request failed");
            }
        });
        TaskScheduler.schedule(new Logged(id, "3", log, running));
        TaskScheduler.schedule(new Logged(id, "4", log, running));
        // If this fails, task 1 never started within 5 seconds.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // This gives tasks 2 to 4 100 ms in which they could wrongly start while task 1 is held;
        // the log must still hold only "start 1".
        Thread.sleep(100);
        assertEquals(Arrays.asList("start 1"), new ArrayList<String>(log));
        release.countDown();
        // Polls every 20 ms for up to 5 seconds until all four tasks have logged both start and
        // end; an "overlap" entry would make the comparison below fail.
        for (long end = System.currentTimeMillis() + 5000; log.size() < 8 && System.currentTimeMillis() < end;)
            Thread.sleep(20);
        assertEquals(Arrays.asList("start 1", "end 1", "start 2", "end 2", "start 3", "end 3", "start 4", "end 4"),
                new ArrayList<String>(log));
    }

    @Test
    public void tasksWithoutAnIdRunSideBySide() throws Exception {
        // The app's own tasks are all made with ("", ""): no tag and no id, so none waits for another.
        CountDownLatch second = new CountDownLatch(1), first = new CountDownLatch(1);
        // The first task counts down first only if the second task ran while the first was still
        // blocked; if the two ran one after the other, the first would wait the full 5 seconds and
        // the assertion below would fail.
        TaskScheduler.schedule(new Task("", "") {
            @Override
            public void doWork() {
                try {
                    if (second.await(5, TimeUnit.SECONDS))
                        first.countDown();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        TaskScheduler.schedule(new Task("", "") {
            @Override
            public void doWork() {
                second.countDown();
            }
        });
        // Succeeds only when the two empty-id tasks ran side by side.
        assertTrue(first.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void delayedTaskStartsAfterItsDelay() throws Exception {
        // An empty id, so the delayed task waits behind nothing.
        assertDelayKept("");
        // Also when it waits behind a short task of its id.
        String id = "job-" + System.nanoTime();
        // This 50 ms task holds the id's queue, so the delayed task scheduled next must wait
        // behind it and must still keep its delay.
        TaskScheduler.schedule(new Task("", id) {
            @Override
            public void doWork() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        assertDelayKept(id);
    }

    private static void assertDelayKept(String id) throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // A one-element array lets the anonymous task hand its measurement back, because captured
        // locals must be effectively final.
        long[] startedAfter = new long[1];
        // Taken before the task is built and scheduled, so the time measured includes all
        // scheduling overhead.
        long scheduledAt = System.nanoTime();
        Task task = new Task("", id) {
            @Override
            public void doWork() {
                startedAfter[0] = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - scheduledAt);
                ran.countDown();
            }
        };
        // The assertion below reads this as milliseconds and accepts a start up to 10 ms early, at
        // 290 ms or later.
        task.delay = 300;
        TaskScheduler.schedule(task);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The message reports the measured start time if the task started too soon.
        assertTrue("started after " + startedAfter[0] + " ms", startedAfter[0] >= 290);
    }

    /** Logs its start and end; fails the log if another task of its id runs at the same time. */
    private static class Logged extends Task {
        private final String name;
        private final List<String> log;
        /**
         * Shared by all Logged tasks of one test, so a value above 1 after incrementing means that
         * another task was running at the same time.
         */
        private final AtomicInteger running;

        Logged(String id, String name, List<String> log, AtomicInteger running) {
            // An empty tag and the given id, so every Logged task with the same id lands in the
            // same queue.
            super("", id);
            this.name = name;
            this.log = log;
            this.running = running;
        }

        @Override
        public void doWork() {
            // A task that overlaps another logs "overlap" instead of "start", which makes the
            // expected log comparison fail.
            log.add((running.incrementAndGet() == 1 ? "start " : "overlap ") + name);
            try {
                work();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                // This runs in finally so that a throwing work, such as task 2's
                // IllegalStateException, still lowers the counter and logs "end"; the exception
                // itself then leaves doWork and reaches the scheduler.
                running.decrementAndGet();
                log.add("end " + name);
            }
        }

        /**
         * Does nothing by default, so tasks 3 and 4 log their start and end immediately.
         */
        void work() throws InterruptedException {
        }
    }
}

/*
 * Submits Tasks to a shared scheduled thread pool, using a timed schedule for any task whose delay
 * is positive. Tasks with a tag or uniqueId are recorded in tasks. Among tasks that share a
 * uniqueId, only one is submitted at a time; the others wait in the list, and Task.finish removes
 * the next one and passes it back to schedule. Both schedule and finish lock the class, which
 * guards the list.
 */
package org.valtelor.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    /**
     * Shared thread pool; reassigning it does not change the executor used by {@link #schedule(Task)}.
     */
    public static Executor defaultExecutor;

    /**
     * Executor that runs scheduled tasks.
     */
    private static Executor executor = defaultExecutor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);

    /**
     * Holds tracked tasks, both submitted and waiting, in insertion order; Task.finish takes the
     * first waiting one that matches a uniqueId.
     */
    static final List<Task> tasks = new ArrayList<Task>();

    public static synchronized void schedule(Task task) {
        Future<?> future = null;
        boolean schedule = false;
        // Task.finish reuses startTime to recompute a waiting task's remaining delay: a task
        // queued at t=0 with delay 1000, whose predecessor ends at t=400, is rescheduled with
        // delay 600.
        task.startTime = System.currentTimeMillis() + task.delay;

        if (task.uniqueId != null) {
            String uniqueId = task.uniqueId;
            boolean executing = false;
            for (Task t : tasks) {
                // Only tasks flagged as scheduled block; tasks still waiting in the list do not.
                if (t.scheduled && uniqueId.equals(t.uniqueId)) {
                    executing = true;
                    break;
                }
            }
            // When a same-id task is already scheduled, this task is not submitted; it is only
            // added to tasks below, where it waits.
            if (!executing) {
                schedule = true;
            }
        }
        else {
            schedule = true;
        }
        if (schedule) {
            task.scheduled = true;
            int delay = task.delay;

            if (delay > 0) {
                // Scheduled delay
                if (!(executor instanceof ScheduledExecutorService)) {
                    // Delayed tasks need a ScheduledExecutorService; the pool created above is
                    // one.
                    throw new IllegalArgumentException("The executor set does not support scheduling");
                }
                future = ((ScheduledExecutorService) executor).schedule(task, delay, TimeUnit.MILLISECONDS);
            }
            else {
                // No delay
                if (executor instanceof ExecutorService) {
                    // submit returns a Future that is stored on tracked tasks; the plain execute
                    // path leaves future null.
                    future = ((ExecutorService) executor).submit(task);
                }
                else {
                    executor.execute(task);
                }
            }
        }
        // Untracked tasks, with neither tag nor id, are not kept, so they can never be queued
        // behind or picked up by Task.finish.
        if (task.tag != null || task.uniqueId != null) {
            task.future = future;
            tasks.add(task);
        }
    }
}

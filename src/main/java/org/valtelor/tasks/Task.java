package org.valtelor.tasks;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents a single task.  The task may or may not be unique.
 */
public abstract class Task implements Runnable {

    String tag;
    String uniqueId;
    boolean scheduled;  // Whether or not the task has actually been scheduled (i.e. added to executor)
    Future<?> future;
    int delay;

    private AtomicBoolean started = new AtomicBoolean();
    long startTime;  // When a delayed task is due, set by TaskScheduler.schedule

    /**
     * Instantiates a new task.
     *
     * @param tag Optional tag
     * @param uniqueId Optional unique ID
     */
    public Task(String tag, String uniqueId) {
        // Empty strings count as absent, leaving tag and uniqueId null.
        if (!"".equals(tag)) {
            this.tag = tag;
        }
        if (!"".equals(uniqueId)) {
            this.uniqueId = uniqueId;
        }
    }

    @Override
    public void run() {
        // getAndSet lets doWork run at most once even if run is called again.
        if (!started.getAndSet(true)) {
            try {
                doWork();
            }
            finally {
                // Runs even when doWork throws, so a queued task with the same uniqueId still
                // starts.
                finish();
            }
        }
    }

    private void finish() {
        if (tag != null || uniqueId != null) {
            synchronized (TaskScheduler.class) {
                TaskScheduler.tasks.remove(this);
                if (uniqueId != null) {
                    Task nextTask = null;
                    // Takes the earliest queued task with the same uniqueId, in insertion order.
                    for (int i = 0, size = TaskScheduler.tasks.size(); i < size; i++) {
                        if (uniqueId.equals(TaskScheduler.tasks.get(i).uniqueId)) {
                            nextTask = TaskScheduler.tasks.remove(i);
                            break;
                        }
                    }
                    if (nextTask != null) {
                        if (nextTask.delay != 0) {
                            nextTask.delay = Math.max(0, (int) (nextTask.startTime - System.currentTimeMillis()));
                        }
                        // The TaskScheduler class lock is already held here; schedule synchronizes
                        // on the same monitor, so re-entering it is allowed.
                        TaskScheduler.schedule(nextTask);
                    }
                }
            }
        }
    }

    public abstract void doWork();
}

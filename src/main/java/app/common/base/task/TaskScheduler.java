package app.common.base.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs {@link ScheduledTask}s at a fixed rate on one background thread.
 */
public class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(ScheduledTask task, long delayMs, long periodMs) {
        cancel(task);
        task.future = executor.scheduleAtFixedRate(task, delayMs, periodMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops the task; a null or never scheduled task is ignored.
     */
    public void cancel(ScheduledTask task) {
        if (task != null && task.future != null) {
            task.future.cancel(false);
        }
    }
}

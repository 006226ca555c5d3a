package app.common.base.task;

import java.util.concurrent.ScheduledFuture;

/**
 * A task that {@link TaskScheduler} runs off the main thread; it is active from scheduling until
 * it is cancelled.
 */
public abstract class ScheduledTask implements Runnable {

    ScheduledFuture<?> future;

    protected abstract void execute();

    @Override
    public final void run() {
        execute();
    }

    public boolean isActive() {
        return future != null && !future.isCancelled() && !future.isDone();
    }
}

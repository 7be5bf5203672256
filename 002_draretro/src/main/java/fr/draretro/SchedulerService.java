package fr.draretro;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs delayed tasks once, on one background thread. shutdown() stops it and drops the tasks still
 * waiting; the next schedule (a later server in the same JVM) starts a new thread.
 */
public class SchedulerService {
    private static ScheduledExecutorService executor;

    public static synchronized void schedule(Runnable task, long delay, TimeUnit unit) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "draretro-scheduler");
                thread.setDaemon(true);
                return thread;
            });
        }
        executor.schedule(task, delay, unit);
    }

    public static synchronized void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}

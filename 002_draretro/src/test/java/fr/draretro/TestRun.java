package fr.draretro;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/** What the 002 tests share: an empty run folder (target/test-run), and the mod's delayed tasks held for a test to run. */
final class TestRun {
    private TestRun() { }

    /** Removes the config and level folders an earlier test wrote. */
    static void emptyRunFolder() throws IOException {
        for (String dir : List.of("config", "world")) {
            if (Files.exists(Path.of(dir))) {
                try (Stream<Path> paths = Files.walk(Path.of(dir))) {
                    paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
    }

    /** Keeps SchedulerService's tasks with their delay in milliseconds instead of running them. */
    static final class HeldTasks extends ScheduledThreadPoolExecutor {
        final List<Map.Entry<Long, Runnable>> tasks = new CopyOnWriteArrayList<>();

        HeldTasks() { super(1); }

        @Override
        public ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
            tasks.add(Map.entry(unit.toMillis(delay), task));
            return null;
        }

        /** Puts this executor in SchedulerService's place (its private field). */
        HeldTasks install() throws ReflectiveOperationException {
            var executor = SchedulerService.class.getDeclaredField("executor");
            executor.setAccessible(true);
            executor.set(null, this);
            return this;
        }
    }
}

/*
 * Each submitted command is queued inside a DispatchRunnable of kind 0, which runs it and then
 * calls scheduleNext. The wrapped executor therefore receives the next task only after the
 * previous one finishes, even if that task threw.
 */
package app.work;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

// Runs queued tasks one after another on the wrapped executor.
public final class SerialExecutor implements Executor {
    public final Executor executor;
    /**
     * This is null exactly when no wrapper is handed off, and execute checks it to decide whether
     * to start the queue.
     */
    public Runnable active;
    public final ArrayDeque<Runnable> tasks;
    public final Object lock;
    public SerialExecutor(Executor executor) {
        Intrinsics.checkNotNullParameter(executor, "executor");
        this.executor = executor;
        tasks = new ArrayDeque<>();
        lock = new Object();
    }

    public final void scheduleNext() {
        synchronized (lock) {
            Object poll = tasks.poll();
            Runnable r = active = (Runnable) poll;
            if (poll != null) {
                executor.execute(r);
            }
        }

    }

    @Override
    public final void execute(Runnable command) {
        Intrinsics.checkNotNullParameter(command, "command");
        synchronized (lock) {

            tasks.offer(new DispatchRunnable(command, 0, this));
            if (active == null) {
                scheduleNext();
            }
        }
    }
}

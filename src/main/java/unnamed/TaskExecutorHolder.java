/*
 * Keeps one process-wide instance that forwards disk-IO work, main-thread posts and thread checks
 * to a replaceable delegate, which starts as a DefaultTaskExecutor. The static Executor wrappers
 * adapt these calls to the Executor interface.
 */
package unnamed;

import java.util.concurrent.Executor;

public class TaskExecutorHolder extends TaskExecutor {
    private static volatile TaskExecutorHolder instance;
    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            TaskExecutorHolder.getInstance().postToMainThread(runnable);
        }
    };
    private static final Executor diskIoExecutor = new Executor() {
        @Override
        public final void execute(Runnable runnable) {
            TaskExecutorHolder.getInstance().executeOnDiskIO(runnable);
        }
    };
    private TaskExecutor defaultDelegate = new DefaultTaskExecutor();
    /**
     * Public so callers can swap the delegate. defaultDelegate keeps the original for restoring.
     */
    public TaskExecutor delegate = this.defaultDelegate;

    private TaskExecutorHolder() {
    }

    /**
     * Double-checked locking: the volatile field means a thread reading a non-null instance sees
     * it fully built. The lock stops two threads from creating separate instances.
     */
    public static TaskExecutorHolder getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutorHolder.class) {
            if (instance == null) {
                instance = new TaskExecutorHolder();
            }
        }
        return instance;
    }

    @Override
    public final void executeOnDiskIO(Runnable runnable) {
        this.delegate.executeOnDiskIO(runnable);
    }

    @Override
    public final void postToMainThread(Runnable runnable) {
        this.delegate.postToMainThread(runnable);
    }

    @Override
    public final boolean isMainThread() {
        return this.delegate.isMainThread();
    }
}

package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

/**
 * Runs once on the main thread the first time its message queue becomes idle.
 */
public final class IdleTask extends StartupTask implements MessageQueue.IdleHandler {
    public IdleTask(String label, Runnable task) {
        super(label, task);
    }

    @Override
    void schedule(Handler mainHandler) {
        // The handler is added from inside a main-thread post, so Looper.myQueue() is the main
        // queue whichever thread calls schedule.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(IdleTask.this);
            }
        });
    }

    @Override
    public boolean queueIdle() {
        run();
        // Returning false removes the handler after its first call, so the task runs only once.
        return false;
    }
}

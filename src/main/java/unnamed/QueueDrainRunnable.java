/*
 * Calls promoteToWork directly, bypassing dispatchEnabled but still honoring suspended.
 */
package unnamed;

final class QueueDrainRunnable implements Runnable {
    final JobQueue queue;
    QueueDrainRunnable(JobQueue jobQueue) {
        this.queue = jobQueue;
    }

    @Override
    public final void run() {
        this.queue.promoteToWork();
    }
}

/*
 * Runnable fired when a held parallel result's wait ends, making the owning request deliver that
 * task and any ready tasks queued behind it.
 */
package unnamed;

final class DelayedLoadRetry implements Runnable
{
    final StrategyRequest owner;
    final StrategyRequest.LoadTask loadTask;

    DelayedLoadRetry(StrategyRequest owner, StrategyRequest.LoadTask loadTask)
    {
        this.owner = owner;
        this.loadTask = loadTask;
    }

    @Override
    public final void run()
    {
        owner.flushFinishedTasks(loadTask);
    }
}

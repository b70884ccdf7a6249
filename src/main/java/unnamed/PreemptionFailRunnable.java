/*
 * Runnable posted when a preemption round finds no vendor to load, ending the request with a
 * failure.
 */
package unnamed;

final class PreemptionFailRunnable implements Runnable
{
    final PreemptionRequest owner;

    PreemptionFailRunnable(PreemptionRequest owner)
    {
    	this.owner = owner;
    }

    @Override
    public final void run()
    {
    	owner.onLoadFailed(new AdFailure(-1, "No load task started"));
    }
}

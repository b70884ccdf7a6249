/*
 * Handles one vendor result in a preemption round: it records any error, and the first vendor to
 * return ads clears the remaining tasks so the round ends there.
 */
package unnamed;

import java.util.List;

final class PreemptionRoundCallback implements SingleVendorWrapper.LoadCallback
{
    final PreemptionRequest owner;

    @Override
    public void onLoaded(List<CachedAd> ads, AdFailure error) {
        if (error != null)
            owner.failure = error;

        // The first non-empty result cancels the rest of the round, since that ad is passed on and
        // the next round will compare against it.
        if (ads != null && ads.size() != 0)
        {
            owner.dispatcher.clearTasks();
            if (Logger.isDebugEnabled() && owner.dispatcher.getTaskCount() != 0)
                throw new AssertionError("Dispatcher should be empty now");
        }

        // An empty result ends the round only once every other task is done, and onRoundFinished
        // then gets no ads.
        if(owner.dispatcher.getTaskCount() == 0)
        {
            PreemptionRequest.onRoundFinished(owner, ads);
        }
    }

    PreemptionRoundCallback(PreemptionRequest owner)
    {
        this.owner = owner;
    }
}

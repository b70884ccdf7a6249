/*
 * Runnable that replays a stored load result, its ads and error, into the owning callback's
 * delegate when a delayed post fires.
 */
package unnamed;

import java.util.List;

final class DelayedLoadResult implements Runnable
{
    final LoadResultCallback owner;
    final List ads;
    final AdFailure error;

    DelayedLoadResult(LoadResultCallback owner, List ads, AdFailure error)
    {
        this.owner = owner;
        this.ads = ads;
        this.error = error;
    }

    @Override
    public final void run()
    {
        owner.delegate.onLoaded(ads, error);
    }
}

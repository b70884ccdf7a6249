/*
 * Slides and fades out the visible result cards one after another, then posts a ShowDialogRunnable
 * for the adapter once the last fade should have ended.
 */
package unnamed;

import android.view.View;

public final class AnimateRunnable implements Runnable
{
    private final ScanResultAdapter adapter;

    private AnimateRunnable(ScanResultAdapter adapter)
    {
        this.adapter = adapter;
    }

    public static Runnable create(ScanResultAdapter adapter)
    {
        return new AnimateRunnable(adapter);
    }

    @Override
    public final void run()
    {
        // Ends as the start delay of the last card's fade, so the follow-up post waits for that
        // fade: with cards 0 to 2 all animated it is 220, giving a post after 820 ms.
        int offset = 0;

        for (int i = 0; i < adapter.recyclerView.getChildCount(); i++)
        {
            View view = adapter.recyclerView.getChildAt(i);
            if (view != null)
            {
                // Child i is paired with item i; items that skip the removal animation stay in
                // place and do not move the offset.
                if (!(adapter.items.get(i)).skipsRemoveAnimation())
                {
                    view.animate().translationX(-view.getWidth())
                            .setDuration(600L).setStartDelay(100 * i).start();
                    view.animate().alpha(0F)
                            .setDuration(600L).setStartDelay(100 * i + 20).start();
                    offset = 100 * i + 20;
                }
            }
        }

        adapter.handler.postDelayed(ShowDialogRunnable.create(adapter), 600 + offset);
    }
}

/*
 * Click listener that carries a slot and an optional action. A click goes to
 * GameBannerManager.onGameRecommendClickTracked, which logs the same events as the other click
 * path and then runs a non-null action.
 */
package unnamed;

import android.view.View;

public final class GameRecommendClickTracker implements View.OnClickListener {
    private final int slot;
    private final Runnable action;
    private GameRecommendClickTracker(int slotNum, Runnable action) {
        this.slot = slotNum;
        this.action = action;
    }

    public static View.OnClickListener create(int slotNum, Runnable action){
        return new GameRecommendClickTracker(slotNum, action);
    }

    public final void onClick(View v) {
        GameBannerManager.onGameRecommendClickTracked(this.slot, this.action);
    }
}

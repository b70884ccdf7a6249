/*
 * Click listener that carries a slot and an optional action. A click goes to
 * GameBannerManager.onGameRecommendClick, which logs the slot's game type and then runs the action
 * if it is not null.
 */
package unnamed;

import android.view.View;

public final class GameRecommendClickListener implements View.OnClickListener {
    private final int slot;
    private final Runnable action;
    private GameRecommendClickListener(int slotNum, Runnable action) {
        this.slot = slotNum;
        this.action = action;
    }

    public static View.OnClickListener create(int slotNum, Runnable action){
        return new GameRecommendClickListener(slotNum, action);
    }
    @Override
    public final void onClick(View v){
        GameBannerManager.onGameRecommendClick(this.slot, this.action);
    }
}

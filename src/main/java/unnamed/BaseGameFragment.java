/*
 * Base for game pages that turns three named bus events into subclass callbacks and tracks whether
 * the page pager is scrolling. One listener is registered for all three events in onCreate and
 * removed in onDestroy. The chill-over event also sets a flag on the shared GameManager before the
 * subclass hears it. isGameActive lets subclasses act only while they are the host's current page
 * and no exit is pending.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.vallara.game.GameCreditActivity;

public abstract class BaseGameFragment extends Fragment {

    public abstract void showJackpotAd(boolean bigger);

    public abstract void setButtonsEnabled(boolean enabled);

    protected abstract void onChillOver();

    protected abstract void onScrollStart();

    protected abstract void onPageChanged();

    /**
     * True from a scroll event until the next page-change event; DiceFragment skips button pulses
     * meanwhile.
     */
    protected boolean isScrolling;

    private EventCallback eventListener = new EventCallback() {
        @Override
        public void onEvent(String eventName) {
            if ("game_libs_chill_over".equals(eventName)) {
                // Set before the subclass callback so its isChillOver check passes.
                GameManager.getInstance().chillOver = true;
                BaseGameFragment.this.onChillOver();
            } else if ("game_libs_scrolling".equals(eventName)) {
                BaseGameFragment.this.isScrolling = true;
                BaseGameFragment.this.onScrollStart();
            } else if ("game_libs_page_changed".equals(eventName)) {
                BaseGameFragment.this.isScrolling = false;
                BaseGameFragment.this.onPageChanged();
            }
        }
    };

    protected static void addWinnings(int coin) {
        GameManager.getInstance().addCoins(coin);
    }

    /**
     * The cast requires the host to be a GameCreditActivity.
     */
    protected final boolean isGameActive() {
        if (getActivity() == null || GameManager.getInstance().exitPending) {
            return false;
        }
        return ((GameCreditActivity) getActivity()).pages.getCurrentFragment() == this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One listener handles all three events, so onDestroy removes it with one call.
        AnalyticsBus.register("game_libs_page_changed", eventListener);
        AnalyticsBus.register("game_libs_chill_over", eventListener);
        AnalyticsBus.register("game_libs_scrolling", eventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsBus.unregister(eventListener);
    }
}

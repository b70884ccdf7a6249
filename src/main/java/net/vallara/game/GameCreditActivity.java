package net.vallara.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.AnalyticsBus;
import unnamed.BaseGameFragment;
import unnamed.CoinListener;
import unnamed.DiceFragment;
import unnamed.GameLibResources;
import unnamed.GameManager;
import unnamed.RewardVideoFragment;

/**
 * The coin games, one page each (dice, reward video), opened at the page GameManager asks for
 * (INTENT_KEY_START_GAME_POSITION, 1-based; the slot machine page, 3, is not in this build and
 * opens the last page). Page scrolls and changes are posted to the pages, which time their own
 * play; leaving the screen ends the play in GameManager. While it is open, the pages' coin count
 * shows the balance, and after a play's result the current page takes the next play.
 */
public class GameCreditActivity extends FragmentActivity {
    public Pages pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameLibResources.Layouts.gamelib_activity_game);
        pages = new Pages(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(GameLibResources.Ids.vp_game_libs);
        pager.setAdapter(pages);
        // The 1-based extra becomes a 0-based page clamped to 0..getCount() - 1. The default 1
        // gives page 0; 3 gives 2, clamped to 1, the last page; 0 or less gives page 0.
        final int start = Math.max(0, Math.min(pages.getCount() - 1,
                getIntent().getIntExtra("INTENT_KEY_START_GAME_POSITION", 1) - 1));
        // No animation, and the listener is added only afterwards, so the opening page posts no
        // page change.
        pager.setCurrentItem(start, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    AnalyticsBus.post("game_libs_scrolling");
                }
            }

            @Override
            public void onPageSelected(int position) {
                AnalyticsBus.post("game_libs_page_changed");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The play's coin changes reach GameManager only while a listener is set; onGameEnded
        // drops it.
        GameManager.getInstance().coinListener = new CoinListener() {
            @Override
            public void onCoinsChanged(int coins) {
                View count = findViewById(GameLibResources.Ids.coin_count);
                // The layout may lack a coin count view; the balance is then not shown.
                if (count instanceof TextView) {
                    ((TextView) count).setText(String.valueOf(coins));
                }
                // A play's result (addCoins sets exitPending): the page gets its controls back.
                if (GameManager.getInstance().exitPending && pages.getCurrentFragment() != null) {
                    GameManager.getInstance().exitPending = false;
                    ((BaseGameFragment) pages.getCurrentFragment()).showJackpotAd(false);
                }
            }
        };
        GameManager.getInstance().coinListener.onCoinsChanged(GameManager.getInstance().loadCoins());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameManager.getInstance().onGameEnded();
    }

    public static final class Pages extends FragmentPagerAdapter {
        /**
         * After the activity is recreated, FragmentPagerAdapter reuses the fragments the
         * FragmentManager restored and does not call getItem; these new instances are then not
         * shown.
         */
        private final BaseGameFragment[] fragments = {new DiceFragment(), new RewardVideoFragment()};
        private Fragment current;

        Pages(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Tracks the page the pager last made primary, which is the one shown.
            current = (Fragment) object;
        }

        public Fragment getCurrentFragment() {
            return current;
        }
    }
}

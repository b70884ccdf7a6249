package com.torteren.antivirus.boost.cleaner.customize.activity;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.customize.theme.data.bean.CampaignBean;
import com.torteren.antivirus.boost.cleaner.customize.view.LocalCustomizePage;
import com.torteren.antivirus.boost.cleaner.customize.view.OnlineThemePage;
import com.torteren.antivirus.boost.cleaner.customize.view.OnlineWallpaperPage;
import com.torteren.antivirus.boost.cleaner.customize.view.OnlineWallpaperTabLayout;

import unnamed.CampaignDialogFragment;
import unnamed.CustomizeBaseActivity;
import unnamed.CustomizeResultCallback;
import unnamed.DelayedExecutor;
import unnamed.ItemSorter;
import unnamed.PreferenceStore;
import unnamed.PrefsHelper;
import unnamed.ThemeApplier;
import unnamed.ThemeStateRunnable;

/**
 * The customize screen: tabs of the store's wallpapers (a tap sets one), of the themes the app
 * knows (an installed one opens its detail screen, another its store page) and of the user's own
 * items. While a theme campaign runs, its card shows over the store when it opens.
 */
public class CustomizeActivity extends CustomizeBaseActivity {
    /** The tab the screen opens on: 0 wallpapers (the default), 1 themes, 2 the user's own. */
    public static final String EXTRA_TAB = "customize_tab";
    /**
     * Matches the index of the themes page in pages and titles.
     */
    public static final int TAB_THEMES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every create, recreation included.
        PreferenceStore.getDefault().putBoolean("theme_store_opened", true);

        // Page order must match titles and the EXTRA_TAB values 0 to 2.
        final View[] pages = {new OnlineWallpaperPage(this), new OnlineThemePage(this), new LocalCustomizePage(this)};
        final int[] titles = {R.string.customize_tab_wallpapers, R.string.customize_tab_themes, R.string.customize_tab_mine};
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key.
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same three views are kept for the screen's life and only added and removed
                // here.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        OnlineWallpaperTabLayout tabs = new OnlineWallpaperTabLayout(this);
        tabs.setupWithPager(pager);
        // ViewPager clamps the index: 5 opens the user's own tab, and -1 opens wallpapers.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB, 0));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(tabs);
        // Zero height with weight 1 lets the pager fill the space under the tabs.
        content.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);

        CampaignBean campaign = ItemSorter.getRunningCampaign();
        // The card shows only on a fresh open, not after the activity is recreated.
        if (campaign != null && savedInstanceState == null) {
            CampaignDialogFragment.newInstance(campaign).show(getSupportFragmentManager(), "campaign");
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // Once the service connects, theme states are worked out again.
        DelayedExecutor.post(ThemeStateRunnable.get());
    }

    /** Applies a theme from the themes tab; the screen stays, and its buttons follow. */
    @Override
    public void applyTheme(String packageName) {
        ThemeApplier applier = ThemeApplier.create(this);
        // The service and callback must be set before apply runs.
        applier.customizeService = service;
        applier.callback = new CustomizeResultCallback(this);
        applier.apply(packageName);
    }

    public static void onThemeApplied(CustomizeActivity activity, String packageName) {
        // The same flag UploadWallpaperActivity writes after setting a wallpaper.
        PrefsHelper.putInt(activity, "apply_theme_or_wallpaper", 1);
        DelayedExecutor.post(ThemeStateRunnable.get());
    }
}

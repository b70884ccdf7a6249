/*
 * Holds a pager whose adapter reports one page until loadingDone says an ad arrived while adView
 * is set, and two pages after that. Page 0 is a blank view over the lock, and page 1 is the ad
 * card view. loadingDone is the only place the page count changes, and it also moves the pager
 * back to page 0 when no ad is available.
 */
package com.torteren.antivirus.boost.cleaner.applock.lockscreen;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.Analytics;
import unnamed.CardCallback;
import unnamed.R;

/**
 * The lock window's lower area: a pager whose page 0 is the lock itself and page 1 the ad card,
 * offered only once an ad has arrived.
 */
public class PresentationPanelArea extends FrameLayout {
    public ImageView panelIcon;
    public CardCallback adView;
    private ViewPager adsPager;
    private boolean adLoaded;

    public PresentationPanelArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        panelIcon = (ImageView) findViewById(R.id.applock_panel_icon);
        adsPager = (ViewPager) findViewById(R.id.applock_ads_pager);
        adsPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows adLoaded, so the pager can reach the ad only after
                // loadingDone(true).
                return adLoaded ? 2 : 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A page with no ad view to show is an empty placeholder View.
                View page = position == 1 && adView != null ? adView : new View(container.getContext());
                // The ad view may still sit in an earlier container, so it is detached first.
                // Adding a view that already has a parent throws IllegalStateException.
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public int getAdsPagerCurrentItem() {
        return adsPager.getCurrentItem();
    }

    /** Called when the ad card's request ends: an arrived ad becomes page 1, else only the lock page stays. */
    public void loadingDone(boolean loaded) {
        // A success with no adView counts as not loaded.
        adLoaded = loaded && adView != null;
        if (adLoaded) {
            adView.show();
        }
        // notifyDataSetChanged makes the pager read getCount again.
        adsPager.getAdapter().notifyDataSetChanged();
        // On failure the pager returns to page 0, since page 1 no longer exists.
        if (!adLoaded) {
            adsPager.setCurrentItem(0);
        }
    }

    public static void onLockWindowShown() {
        Analytics.logEvent("AppLock_LockScreen_Show");
    }
}

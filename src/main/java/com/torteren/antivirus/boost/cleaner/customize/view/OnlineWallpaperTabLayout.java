/*
 * Builds one equal-width text tab for each page of a ViewPager and keeps the tab colours in step
 * with the pager. Call setupWithPager only after the pager has its adapter, because it reads the
 * page count and titles from it. A tap moves the pager to that tab's page; a tap on the first tab
 * while the first page is current also fires the refresh callback. A page change stores the new
 * index in pendingIndex and posts TabLayoutRunnable's task, and runPendingUpdate paints the tabs
 * from that index.
 */
package com.torteren.antivirus.boost.cleaner.customize.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.OnlineWallpaperRefreshCallback;
import unnamed.TabLayoutRunnable;

/**
 * The customize screen's tabs over its pages. A tap on a tab shows its page; a tap on the
 * wallpapers tab while it is shown loads the store's list again.
 */
public class OnlineWallpaperTabLayout extends LinearLayout {
    /** Told when the shown wallpapers tab is tapped again. */
    public interface RefreshCallback {
        void onRefresh();
    }

    private ViewPager pager;
    private int pendingIndex;
    private RefreshCallback refreshCallback = OnlineWallpaperRefreshCallback.get();

    public OnlineWallpaperTabLayout(Context context) {
        this(context, null);
    }

    public OnlineWallpaperTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithPager(ViewPager viewPager) {
        this.pager = viewPager;
        // Old tabs are removed first, so a second call rebuilds the row and the children stay the
        // TextViews that runPendingUpdate casts.
        removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current item is read before setCurrentItem; read after it, the value
                    // would be 0 on every tap of the first tab and would refresh each time.
                    if (index == 0 && pager.getCurrentItem() == 0) {
                        refreshCallback.onRefresh();
                    }
                    pager.setCurrentItem(index);
                }
            });
            // Zero width with weight 1 shares the row equally, so three pages give each tab a
            // third of the width.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pendingIndex = position;
                post(TabLayoutRunnable.create(OnlineWallpaperTabLayout.this));
            }
        });
        pendingIndex = viewPager.getCurrentItem();
        // The tabs are painted at once here, so the starting tab is marked before any page change
        // happens.
        runPendingUpdate(this);
    }

    /** Marks the tab of the page last selected. */
    public static void runPendingUpdate(OnlineWallpaperTabLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView tab = (TextView) layout.getChildAt(i);
            tab.setSelected(i == layout.pendingIndex);
            // The tab at pendingIndex gets the accent colour and every other tab gets dark grey;
            // an index outside the tabs leaves them all grey.
            tab.setTextColor(i == layout.pendingIndex ? Color.rgb(0x3F, 0x7F, 0xD8) : Color.DKGRAY);
        }
    }
}

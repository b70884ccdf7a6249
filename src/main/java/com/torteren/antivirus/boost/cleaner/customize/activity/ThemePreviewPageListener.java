/*
 * Page-change listener for the theme detail pager that only reports, through analytics, when one
 * particular preview page is reached; scroll progress and scroll state are ignored.
 */
package com.torteren.antivirus.boost.cleaner.customize.activity;

import android.support.v4.view.ViewPager;

import unnamed.Analytics;

final class ThemePreviewPageListener implements ViewPager.OnPageChangeListener {
    final ThemeLocalActivity activity;

    ThemePreviewPageListener(ThemeLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Only selecting page 2 is logged. Every other page, and the other two callbacks, do
        // nothing.
        if (position == 2) {
            // Positions count from zero, so this is the third preview, logged each time it becomes
            // selected.
            Analytics.logEvent("Theme_Detail_Preview_Slided");
        }
    }
}

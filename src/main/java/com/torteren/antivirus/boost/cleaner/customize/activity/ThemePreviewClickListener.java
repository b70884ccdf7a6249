/*
 * Handles a tap on a preview page by logging it and opening the full-screen preview for the
 * activity's theme package at the tapped position.
 */
package com.torteren.antivirus.boost.cleaner.customize.activity;

import com.torteren.antivirus.boost.cleaner.theme.ThemeLocalPreviewActivity;
import com.torteren.antivirus.boost.cleaner.view.ThemeViewPager;

import unnamed.Analytics;

final class ThemePreviewClickListener implements ThemeViewPager.OnPageClickListener {
    final ThemeLocalActivity activity;

    ThemePreviewClickListener(ThemeLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageClick(int position) {
        Analytics.logEvent("Theme_Detail_FullPreview", new String[]{"Type", "Zoom In"});
        activity.startActivity(ThemeLocalPreviewActivity.createIntent(activity.themePackage, position));
        // Passing 0 as the exit animation means the current screen leaves without one.
        activity.overridePendingTransition(2131034156, 0);
    }
}

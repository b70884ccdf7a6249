package com.torteren.antivirus.boost.cleaner.customize.activity;

import android.support.v4.view.ViewPager;

import unnamed.Analytics;

final class ThemeLocalActivity$2 implements ViewPager.OnPageChangeListener {
    final ThemeLocalActivity activity;

    ThemeLocalActivity$2(ThemeLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void b(int position) {
    }

    @Override
    public final void a(int state) {
        // Only a state value of 2 is logged. Every other value, and the other two callbacks, do
        // nothing.
        if (state == 2) {
            Analytics.logPlainEvent("Theme_Detail_Preview_Slided");
        }
    }
}

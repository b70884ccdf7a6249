/*
 * Waits for the end of the glow fade that showResult(false) starts, then records the scan time,
 * opens the scan result screen with a fade and tidies the home screen's views. A runnable posted
 * 2.2 s later is given this listener, and resetAfterResult resets the home screen without
 * cancelling the scanner.
 */
package com.torteren.antivirus.boost.cleaner.desktop.antivirus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.scanresult.AntivirusScanResultActivity;

import unnamed.DelayedActivityRunnable;
import unnamed.ScanPreferences;

public final class ScanResultOpenListener extends AnimatorListenerAdapter {

    final AntivirusActivity activity;

    @Override
    public final void onAnimationEnd(Animator animation) {
        ScanPreferences.updateLastScanTime();
        Intent intent3 = new Intent(this.activity, AntivirusScanResultActivity.class);
            this.activity.startActivity(intent3);
            this.activity.overridePendingTransition(R.anim.ignore_release, R.anim.short_fade_out);
            this.activity.handler.postDelayed(DelayedActivityRunnable.create(this), 2200L);
            this.activity.glowView.clearAnimation();
            this.activity.ballContainer.clearAnimation();
            this.activity.resultContainer.clearAnimation();
            this.activity.glContainer.clearAnimation();
            this.activity.pulseView.setVisibility(View.GONE);
    }

    /**
     * Lets code that holds only this listener call resetScan(false) on its activity.
     */
    public static void resetAfterResult(ScanResultOpenListener listener) {
        AntivirusActivity.resetScanAfterResult(listener.activity);
    }


    ScanResultOpenListener(AntivirusActivity activity2) {
        super();
        this.activity = activity2;
    }
}

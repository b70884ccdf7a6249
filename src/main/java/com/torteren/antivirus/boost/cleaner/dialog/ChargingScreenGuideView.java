package com.torteren.antivirus.boost.cleaner.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.Analytics;
import unnamed.ChargingGuideCloseListener;
import unnamed.ChargingGuideNextListener;
import unnamed.Launcher;
import unnamed.ScreenLockState;

/**
 * The card over the desktop that offers the charging screen: "next" turns it on, close leaves it
 * off; either way the card goes.
 */
public class ChargingScreenGuideView extends FrameLayout {
    private final Launcher launcher;

    public ChargingScreenGuideView(Context context, Launcher launcher) {
        super(context);
        this.launcher = launcher;
        // Inflated into this view, so the card's layout becomes its children.
        inflate(context, R.layout.charging_screen_guide, this);
        findViewById(R.id.charging_guide_close).setOnClickListener(ChargingGuideCloseListener.create(this));
        findViewById(R.id.charging_guide_next).setOnClickListener(ChargingGuideNextListener.create(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The desktop under the card takes no touches while it shows.
        return true;
    }

    public static void onCloseClicked(ChargingScreenGuideView view) {
        // Each button logs its own event; only "next" changes the lock screen setting.
        Analytics.logEvent("Alert_LockerScreen_Closed");
        view.launcher.removeOverlay(view);
    }

    public static void onNextClicked(ChargingScreenGuideView view) {
        Analytics.logEvent("Alert_LockerScreen_Enabled");
        // Enabled before the card is removed.
        ScreenLockState.setEnabled(true);
        view.launcher.removeOverlay(view);
    }
}

/*
 * Drives the launcher's clean-center panel. onToggle shows the panel. When more than five minutes
 * have passed since the last hide, and no show has happened since that hide, it rescores CPU,
 * junk, boost and battery, keeps a per-day count for the resulting primary feature and plays a
 * timed reveal of rings and labels. Otherwise it only promotes a waiting secondary feature.
 * onAnimationStart hides the panel, logs its quit state, resets view flags and stamps the quit
 * time. Those two timestamps gate the next rescore, and screen on/off events registered during a
 * show pause and resume the view's animators.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Manages Clean Center show/hide behaviour and state transitions.
 */
final class CleanCenterController implements EventListener, Launcher.AnimationListener {

    /**
     * Wall-clock millis of the last hide, zero before any hide. With both stamps at zero the first
     * show passes the gate, because now - 0 exceeds five minutes and 0 >= 0.
     */
    private long lastQuitTime = 0;

    /**
     * Set at the end of every onToggle. A show after the last hide makes lastShowTime exceed
     * lastQuitTime, which blocks rescoring until the next hide.
     */
    private long lastShowTime = 0;

    private CleanCenterView cleanCenterView;
    private Launcher host;

    CleanCenterController(CleanCenterView cleanCenterView, Launcher host) {
        this.cleanCenterView = cleanCenterView;
        this.host = host;
    }

    // ========== Show ==========

    @Override
    public final void onToggle(boolean loggingEnabled) {
        // Both names are removed again in onAnimationStart and onClose; onEvent acts only on these
        // two.
        EventBus.register("screen_on", this);
        EventBus.register("screen_off", this);

        // Marks the panel as shown. onAnimationStart logs a quit event only while this is set,
        // then clears it.
        cleanCenterView.rotationEnabled = true;

        // The flag persists, so this branch runs on the first show only. The resulting ringPaused
        // adds EntryTime to the desktop show event and is cleared on hide.
        if (!PreferenceStore.getInstance(AppHolder.context).contains("clean_center_shown")) {
            PreferenceStore.getInstance(AppHolder.context)
                .putBoolean("clean_center_shown", true);
            cleanCenterView.ringPaused = true;
        }

        // Skipped when already showing, so a repeated toggle does not restart the show animation.
        if (!host.isCleanCenterShowing()) {
            host.animationController.show(cleanCenterView, 1, null);
        }

        long now = System.currentTimeMillis();
        // Example: hide at t=0 and show at t=400000 ms gives 400000 > 300000 and 0 >= 0, so scores
        // are rebuilt. A show at t=100000 instead takes the else branch and reuses the previous
        // result.
        if (now - lastQuitTime > 300000L && lastQuitTime >= lastShowTime) {
            // Reset and recompute scores
            CleanCenterView view = cleanCenterView;
            // Clearing the primary feature and the fixed flag lets the checks below choose the
            // primary feature again.
            view.primaryFeature = null;
            view.goodScoreFixed = false;
            view.getGoodScore();

            // Default scores
            view.displayScore = 100;
            // Starting values before the checks. Each check passes its own score to
            // updatePrimaryFeature.
            view.secondaryScore = 85;
            view.primaryScore = 85;

            // Check CPU
            if (CleanCenterView.readEmergencyCount(CleanCenterView.OptimizeFeature.CPU_COOLER) <= 5
                    && !IconChangeUtil.isAvailable()) {
                // The cast drops fractional degrees. The score falls linearly from 85 at 35
                // degrees or less to 0 at 50 or more. For example, 41 degrees gives diff 6, and 85
                // - 6/15*85 = 51.
                long temp = (long) BoostStats.getInstance().getCpuTemperature();
                int tempScore;
                if (temp >= 50) {
                    tempScore = 0;
                } else if (temp <= 35) {
                    tempScore = 85;
                } else {
                    float diff = temp - 35;
                    tempScore = (int) (85.0F - (diff / 15.0F) * 85.0F);
                }

                String tempStr;
                if (DeviceHelper.isFahrenheit()) {
                    // Adding 0.5 before the int cast rounds the Fahrenheit value half up.
                    int f = (int)(DisplayUtils.celsiusToFahrenheit(temp) + 0.5F);
                    tempStr = String.valueOf(f) + "\u00B0F";
                } else {
                    long c = Math.round(temp + 0.5F);
                    tempStr = String.valueOf(c) + "\u00B0C";
                }
                view.cpuLabel.setText(tempStr);
                view.updatePrimaryFeature(tempScore, CleanCenterView.OptimizeFeature.CPU_COOLER);
            }

            // Check Junk
            if (CleanCenterView.readEmergencyCount(CleanCenterView.OptimizeFeature.JUNK_CLEAN) <= 5) {
                JunkCleanerHelper.getJunkInfo();
                if (!JunkCleanerHelper.isReady()) {
                    // Bytes become whole megabytes through two divisions by 1024. Above 1024 MB
                    // the score is a random 10 to 19. Otherwise it falls linearly from 85 at 0 MB
                    // to 15 at 1024 MB; for example, 256 MB gives ratio 0.25, so (0.75*70) + 15 =
                    // 67.
                    int junkMB = (int) ((JunkCleanerHelper.getJunkInfo().getTotalSize() / 1024L) / 1024L);
                    int junkScore;
                    if (junkMB > 1024) {
                        junkScore = CleanCenterView.random.nextInt(10) + 10;
                    } else {
                        float ratio = junkMB / 1024.0F;
                        junkScore = (int)((1.0F - ratio) * 70.0F) + 15;
                    }

                    view.junkLabel.setText(new SizeFormatter(
                        JunkCleanerHelper.getJunkInfo().getTotalSize(), (byte) 0).text);
                    view.updatePrimaryFeature(junkScore, CleanCenterView.OptimizeFeature.JUNK_CLEAN);
                }
            }

            // Check Boost
            if (CleanCenterView.readEmergencyCount(CleanCenterView.OptimizeFeature.BOOST_PLUS) <= 5
                    && !BoostHelper.isBoosted()) {
                // Only scored when the device is not already boosted; the score comes from
                // updateScoreText applied to the view's lastLevel.
                int score = view.updateScoreText(view.lastLevel);
                view.updatePrimaryFeature(score, CleanCenterView.OptimizeFeature.BOOST_PLUS);
            }

            // Check Battery
            if (CleanCenterView.readEmergencyCount(CleanCenterView.OptimizeFeature.BATTERY) <= 5
                    && !BatteryNotifier.isAlertShown()) {
                int level = BoostStats.getInstance().getLevel();
                int baseScore = view.updateScoreText(view.lastLevel);

                int finalScore;
                // At 20% or below, 3 is subtracted (floor 0); at 80% or above, 3 is added (cap
                // 85). In between, level/10 is added and a random 0 to 10 is subtracted, clamped
                // to 0..85. For example, level 55, base 60 and random 7 give 60 + 5 - 7 = 58.
                if (level <= 20) {
                    finalScore = Math.max(0, baseScore - 3);
                } else if (level >= 80) {
                    finalScore = Math.min(85, baseScore + 3);
                } else {
                    int diff = level / 10;
                    int rand = view.random.nextInt(11);
                    finalScore = Math.min(85, Math.max(0, baseScore + diff - rand));
                }

                view.batteryLabel.setText(level + "%");
                view.updatePrimaryFeature(finalScore, CleanCenterView.OptimizeFeature.BATTERY);
            }

            CleanCenterView v = cleanCenterView;
            StringBuilder sb = new StringBuilder("check fm == ");
            sb.append(v.primaryFeature)
              .append("  nm == ").append(v.secondaryFeature)
              .append("  d == ").append(v.displayScore);

            // A primary feature left after the checks is counted for today; with none, both scores
            // become 100.
            if (v.primaryFeature != null) {
                // Track emergency count per day
                String key = "clean_center_emergency_" + v.primaryFeature.name();
                // The stored value packs day-of-month * 100 plus that day's count, so 1503 means
                // three counts on the 15th.
                int count = PreferenceStore.getInstance(AppHolder.context).getInt(key, 0);
                int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                int newCount;
                // A zero value or a different day restarts the count at day*100 + 1. Only the day
                // of the month is compared, so the same date in another month continues the old
                // count.
                if (count == 0 || count / 100 != today) {
                    newCount = today * 100 + 1;
                } else {
                    newCount = count + 1;
                }

                StringBuilder sb2 = new StringBuilder("count key == ");
                sb2.append(key).append("  v == ").append(newCount);

                PreferenceStore.getInstance(AppHolder.context).putInt(key, newCount);
            } else {
                v.secondaryScore = 100;
                v.primaryScore = 100;
            }

            // Puts the view into its start state (full score, no background, icons hidden) before
            // the timed reveal tasks change it.
            v.refreshTexts();
            v.isExpanded = true;
            v.setBatteryLevelStatus(100);
            v.playScoreAnimation(100, false);
            v.setBGDrawableAlpha(0);
            v.startRingRotation();
            v.statusText.setVisibility(0);
            v.statusText.setText(2131362251);
            v.batteryIcon.setVisibility(4);
            v.cpuCoolerIcon.setVisibility(4);

            // Reveal tasks are posted only when the launcher's handler exists; without it the view
            // stays in the start state.
            if (v.launcher.advanceHandler != null) {
                v.launcher.advanceHandler.postDelayed(ScoreRevealTask.create(v), 560L);
                v.launcher.advanceHandler.postDelayed(IconRevealTask.create(v), 1120L);
            }

            View outerRing = v.findViewById(R.id.clean_center_outer_ring);
            // The outer ring pulses to 1.05 and back, then to 1.07 and back, which takes 2000 ms
            // in total, while it turns once over 1680 ms.
            ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder(outerRing,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 1.05F),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 1.05F));
            scaleUp.setInterpolator(AnimatorHelper.interpolator); scaleUp.setDuration(520L);

            ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(outerRing,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.05F, 1.0F),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.05F, 1.0F));
            scaleDown.setInterpolator(AnimatorHelper.interpolator); scaleDown.setDuration(520L);

            ObjectAnimator scaleUp2 = ObjectAnimator.ofPropertyValuesHolder(outerRing,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 1.07F),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 1.07F));
            scaleUp2.setInterpolator(AnimatorHelper.interpolator); scaleUp2.setDuration(480L);

            ObjectAnimator scaleDown2 = ObjectAnimator.ofPropertyValuesHolder(outerRing,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.07F, 1.0F),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.07F, 1.0F));
            scaleDown2.setInterpolator(AnimatorHelper.interpolator); scaleDown2.setDuration(480L);

            AnimatorSet set = new AnimatorSet();
            set.playSequentially(scaleUp, scaleDown, scaleUp2, scaleDown2);
            set.start();

            ObjectAnimator rot = ObjectAnimator.ofPropertyValuesHolder(outerRing,
                PropertyValuesHolder.ofFloat(View.ROTATION, 0.0F, 360.0F));
            rot.setInterpolator(new LinearInterpolator());
            rot.setDuration(1680L);
            rot.start();

            // The outer ring view turns back three full turns, from 1080 to 0 degrees,
            // accelerating over 1520 ms.
            ObjectAnimator oRot = ObjectAnimator.ofPropertyValuesHolder(v.outerRingView,
                PropertyValuesHolder.ofFloat(View.ROTATION, 1080.0F, 0.0F));
            oRot.setInterpolator(new AccelerateInterpolator(0.8F));
            oRot.setDuration(1520L);
            oRot.start();

            // Read now, so FeatureRevealTask gets the score as it stands at this point rather than
            // when it runs.
            boolean isLowScore = v.displayScore <= 85;
            Handler handler = v.launcher.advanceHandler;
            if (handler != null) {
                // Order of the reveal: head at 1360 ms, feature and status at 1520 ms (when the
                // outer ring spin ends), finish at 1760 ms.
                handler.postDelayed(FeatureRevealTask.create(v, isLowScore), 1520L);
                handler.postDelayed(HeadRevealTask.create(v), 1360L);
                handler.postDelayed(StatusRevealTask.create(v), 1520L);
                handler.postDelayed(FinishRevealTask.create(v), 1760L);
            }

        } else {
            // Promote the pending secondary feature
            CleanCenterView v = cleanCenterView;
            // Without rescoring, a waiting secondary feature becomes primary with the good score.
            // fadeDisabled and goodScoreFixed then steer the display path below; with no waiting
            // feature the score becomes 100.
            if (v.primaryFeature == null) {
                if (v.secondaryFeature != null) {
                    v.primaryScore = v.getGoodScore();
                    v.primaryFeature = v.secondaryFeature;
                    v.secondaryFeature = null;
                    v.fadeDisabled = true;
                    v.goodScoreFixed = true;
                } else {
                    v.primaryScore = 100;
                }
            }
        }

        // Stamped after both branches, so lastQuitTime >= lastShowTime stays false until the next
        // hide.
        lastShowTime = now;

        // Log show event
        CleanCenterView v = cleanCenterView;

        // Inverted: the desktop show event below is sent only when loggingEnabled is false.
        boolean logEvent = !loggingEnabled;
        StringBuilder sb = new StringBuilder("onShow logEvent == ");
        sb.append(logEvent).append("  tag == ").append(v.innerRingView.getTag());

        // The rescoring branch sets isExpanded, so a freshly rescored show skips this block.
        if (!v.isExpanded) {
            if (v.fadeDisabled) {
                if (v.launcher.advanceHandler != null) {
                    // The hide task is due 120 ms before the show task.
                    v.launcher.advanceHandler.postDelayed(ResultShowTask.create(v), 600L);
                    v.launcher.advanceHandler.postDelayed(ResultHideTask.create(v), 480L);
                }
            } else {
                if (v.primaryFeature == null) {
                    v.primaryScore = 100;
                    if (v.goodScoreFixed) {
                        v.setBatteryLevelStatus(v.primaryScore);
                        v.refreshTexts();
                    } else {
                        v.animateBackground(true);
                        v.startScoreChangeAnimation();
                        v.refreshTexts();
                        v.updateLayoutAnimation();
                    }
                }
            }
            v.ensureAnimators();
        }

        // Logged once per opened feature, because the flag is cleared first. The event is sent
        // when an action is visible and a primary feature exists (with IconRed), or when neither
        // holds (State None). Mixed cases send nothing.
        if (v.hasOpenedFeature) {
            v.hasOpenedFeature = false;
            if (!v.isAnyActionVisible() || v.primaryFeature == null) {
                if (!v.isAnyActionVisible() && v.primaryFeature == null) {
                    Analytics.logEvent("CleanCenter_Shown_ResultPage",
                        new String[]{"State", v.isAnyActionVisible() ? "Icon" : "None"});
                }
            } else {
                Analytics.logEvent("CleanCenter_Shown_ResultPage",
                    new String[]{"State", v.isAnyActionVisible() ? "Icon" : "None",
                        "IconRed", v.isAnyActionVisible() && v.primaryFeature != null
                            ? v.primaryFeature.name() : "none"});
            }
        }

        if (logEvent) {
            Map<String, String> params = new HashMap<>();
            // Score 85 or less gives Head, exactly 100 gives None. 86 to 99 gives Icon when an
            // action is visible, otherwise None with HeadRed.
            if (v.primaryScore <= 85) {
                params.put("State", "Head");
                params.put("HeadRed", v.primaryFeature != null ? v.primaryFeature.name() : "None");
            } else if (v.primaryScore == 100) {
                params.put("State", "None");
            } else if (v.isAnyActionVisible()) {
                params.put("State", "Icon");
                params.put("IconRed", v.primaryFeature != null ? v.primaryFeature.name() : "None");
            } else {
                params.put("State", "None");
                params.put("HeadRed", v.primaryFeature != null ? v.primaryFeature.name() : "None");
            }

            if (v.ringPaused) {
                params.put("EntryTime",
                    PreferenceStore.getInstance(AppHolder.context).getBoolean("clean_center_guide_shown", false)
                        ? "After Guide" : "Before Guide");
            }

            Analytics.logEvent("CleanCenter_Shown_Desktop", params);
        }

        // fadeDisabled applies to a single show only.
        v.fadeDisabled = false;

        // The launcher switches state only when the panel is the controller's current view.
        if (host.animationController.getCurrent() instanceof CleanCenterView) {
            host.setState(Launcher.LauncherState.CLEAN_CENTER);
        }
    }

    // ========== Hide ==========

    @Override
    public final void onAnimationStart() {
        // Stops screen events before the hide, so a later screen-on cannot restart the animators.
        EventBus.unregister(this);

        if (host.isCleanCenterShowing()) {
            host.animationController.hide(false, cleanCenterView);
        }

        // Returns to the workspace only when no view remains current.
        if (host.animationController.getCurrent() == null) {
            host.setState(Launcher.LauncherState.WORKSPACE);
        }

        cleanCenterView.ringPaused = false;

        CleanCenterView v = cleanCenterView;
        if (v.rotationEnabled) {
            String state;
            // Uses the same score bands as the show event: 100 is optimal, 85 or less is bad, and
            // 86 to 99 is split by action visibility.
            if (v.primaryScore == 100) {
                state = "optimal";
            } else if (v.primaryScore <= 85) {
                state = "bad";
            } else if (v.isAnyActionVisible()) {
                state = "suboptimal";
            } else {
                state = "issue";
            }

            if (v.isOptimized) {
                Analytics.logEvent("CleanCenter_Quit",
                    new String[]{"Type", "After Clean", "State", state});
            } else {
                Analytics.logEvent("CleanCenter_Quit",
                    new String[]{"Type", "Before Clean", "State", state});
            }
        }

        // Clearing rotationEnabled keeps a second hide from logging another quit before the next
        // show.
        v.rotationEnabled = false;
        v.isOptimized = false;
        v.hasOpenedFeature = false;
        v.stopAnimators();

        BatteryNotifier.setSuppressed(true);

        // Starts the five-minute window that onToggle checks before rescoring.
        lastQuitTime = System.currentTimeMillis();
    }

    // ========== EventListener ==========

    @Override
    public final void onEvent(String eventName, Event event) {
        // Any other event name is ignored.
        switch (eventName) {
            case "screen_off":
                cleanCenterView.stopAnimators();
                break;
            case "screen_on":
                cleanCenterView.ensureAnimators();
                break;
        }
    }

    // ========== Progress ==========

    @Override
    public final void onProgress(float progress) {
        if (PrefsHelper.navBarColorEnabled) {
            // Tint the navigation bar with the progress
            Activity activity = host;
            if (PrefsHelper.navBarColorEnabled) {
                // Progress 0..1 maps to a black bar alpha of 0..255; for example, 0.5 gives 127.
                int alpha = (int) (255 * progress);
                activity.getWindow().setNavigationBarColor(Color.argb(alpha, 0, 0, 0));
            }
        }

        // Reset gesture guide if fully closed
        if (Math.abs(progress) == 0.0F) {
            // Resets when the panel is fully closed; Math.abs also matches -0.0.
            host.gestureGuideTrigger.reset();
        }
    }

    @Override
    public final void onClose() {
        // Drops the screen listeners when the panel closes without going through onAnimationStart.
        EventBus.unregister(this);
    }
}

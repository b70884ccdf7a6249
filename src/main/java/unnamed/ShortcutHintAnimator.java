/*
 * Draws attention to desktop shortcut icons on the current workspace page by pulsing their scale.
 * animateShortcutHints checks three hints in a fixed order (theme, then wallpaper, then lucky) and
 * pulses at most one icon per call. Each hint is capped by a counter in PreferenceStore and is
 * dropped for the rest of the process once its shortcut has been launched or the cap is reached.
 * animateAllAppsHint pulses one fixed shortcut with no cap. Both methods skip the work when the
 * workspace or its current page is missing, or while a tip request is active.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.CellLayout;
import com.torteren.antivirus.boost.cleaner.desktop.Workspace;

public final class ShortcutHintAnimator {
    /**
     * These flags last for the process: once a flag becomes false it stays false, and when all
     * three are false animateShortcutHints does nothing.
     */
    private static boolean showWallpaperHint = true;
    private static boolean showThemeHint = true;
    private static boolean showLuckyHint = true;
    /**
     * Epoch milliseconds of the last theme or wallpaper pulse; the lucky pulse does not update it.
     * It starts at 0, so the first hour check passes.
     */
    private static long lastAnimTime;

    // Pulses each shortcut icon at most twice; the wallpaper and lucky hints wait an hour after the previous pulse.
    static void animateShortcutHints(Workspace paramWorkspace) {
        if ((showWallpaperHint) || (showThemeHint) || (showLuckyHint)) {
            if (paramWorkspace == null) {
                return;
            }
            CellLayout localCellLayout = (CellLayout) paramWorkspace.getCurrentPageView();
            if (localCellLayout == null) {
                return;
            }
            TipManager.TipRequest tipRequest = TipManager.getInstance().getTipRequest();
            // While a tip is active, no hint pulses and no counter or flag changes, because the
            // method returns before reading preferences.
            if (tipRequest.isActive()) {
                return;
            }
            PreferenceStore localPreferenceStore = PreferenceStore.getInstance(AppHolder.context);
            int shortcutIndex;
            if (showThemeHint) {
                // Once the stored launch flag is true, this hint is dropped for good.
                showThemeHint = !localPreferenceStore.getBoolean("theme_launched_from_shortcut", false) ? true : false;
                if (showThemeHint) {
                    shortcutIndex = localPreferenceStore.getInt("theme_icon_anim_time", 0);
                    // The counter holds the number of pulses already shown. Values 0 and 1 each
                    // allow one more pulse, so the icon pulses twice in total.
                    if (shortcutIndex < 2) {
                        // The theme icon pulses only once the tip request count is at least 5;
                        // below that, the call ends with nothing changed.
                        if (tipRequest.count >= 5) {
                            localPreferenceStore.putInt("theme_icon_anim_time", shortcutIndex + 1);
                            // The counter is written before the pulse, so a pulse is counted even
                            // when findShortcutView returns null and pulseView does nothing.
                            pulseView(localCellLayout.findShortcutView(IconHelper.getItemType(
                                    ConfigReader.read("theme", new String[]{"Application", "SellingPointFeature"}))));
                            lastAnimTime = System.currentTimeMillis();
                        }
                        // This return runs whether or not a pulse happened, so while the theme
                        // hint is under its cap the wallpaper and lucky hints are never reached.
                        return;
                    }
                    // The cap has been reached, so the flag is cleared and later calls skip this
                    // hint's preference reads.
                    showThemeHint = false;
                }
            }
            // For example, after a pulse at time T the wallpaper hint is skipped until T + 3600000
            // ms has passed.
            boolean bool2 = System.currentTimeMillis() - lastAnimTime > 3600000L;
            if ((showWallpaperHint) && (bool2)) {
                boolean bool1 = !localPreferenceStore.getBoolean("wallpaper_launched_from_shortcut", false);
                showWallpaperHint = bool1;
                if (showWallpaperHint) {
                    shortcutIndex = localPreferenceStore.getInt("wallpaper_icon_anim_time", 0);
                    if (shortcutIndex < 2) {
                        localPreferenceStore.putInt("wallpaper_icon_anim_time", shortcutIndex + 1);
                        lastAnimTime = System.currentTimeMillis();
                        pulseView(localCellLayout.findShortcutView(2));
                        return;
                    }
                    showWallpaperHint = false;
                }
            }
            // This is checked again for the lucky hint; reaching this line means no pulse has
            // happened during the current call.
            bool2 = System.currentTimeMillis() - lastAnimTime > 3600000L;
            if ((showLuckyHint) && (bool2)) {
                showLuckyHint = !localPreferenceStore.getBoolean("lucky_launched", false);
                if (showLuckyHint) {
                    shortcutIndex = localPreferenceStore.getInt("lucky_icon_anim_time", 0);
                    if (shortcutIndex < 2) {
                        // Unlike the other two hints, the lucky pulse does not set lastAnimTime,
                        // so it does not hold back later hints.
                        localPreferenceStore.putInt("lucky_icon_anim_time", shortcutIndex + 1);
                        pulseView(localCellLayout.findShortcutView(18));
                        return;
                    }
                    showLuckyHint = false;
                }
            }
        }
    }

    /**
     * Has no cap, flag or timer, so every call made while no tip is active pulses the same
     * shortcut again.
     */
    static void animateAllAppsHint(Workspace paramWorkspace) {
        if (paramWorkspace == null) {
            return;
        }
        CellLayout localCellLayout = (CellLayout) paramWorkspace.getCurrentPageView();
        if (localCellLayout == null) {
            return;
        }
        if (!TipManager.getInstance().getTipRequest().isActive()) {
            pulseView(localCellLayout.findShortcutView(36));
        }
    }

    private static void pulseView(final View view) {
        // A null view means no animation and no side effects.
        if (view == null) {
            return;
        }
        // Runs from 0 to 1 over 1000 ms with a repeat count of 2 and RESTART mode (1), so it plays
        // three times, about 3 s in all. The evaluator's output is applied to the view as its X
        // and Y scale.
        ValueAnimator localValueAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        localValueAnimator.setDuration(1000L);
        localValueAnimator.setRepeatCount(2);
        localValueAnimator.setRepeatMode(1);
        localValueAnimator.setEvaluator(new PulseEvaluator());
        localValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator) {
                float f = ((Float) paramAnonymousValueAnimator.getAnimatedValue()).floatValue();
                view.setScaleX(f);
                view.setScaleY(f);
            }
        });
        // Scale is forced to 1 at both start and end, so the icon returns to normal size whatever
        // values the pulse produced.
        localValueAnimator.addListener(new AnimationEndListener() {
            public final void onAnimationEnd(Animator paramAnonymousAnimator) {
                view.setScaleX(1.0F);
                view.setScaleY(1.0F);
            }

            public final void onAnimationStart(Animator paramAnonymousAnimator) {
                view.setScaleX(1.0F);
                view.setScaleY(1.0F);
            }
        });
        localValueAnimator.start();
    }
}

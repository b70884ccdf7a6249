/*
 * Runs after a drop. It asks the launcher to schedule a reveal with a delay argument of 300. Then,
 * if animation was requested, it runs a DropItemRunnable either at once or when an animator built
 * on the target view ends.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.animation.Animator;
import android.view.View;

import unnamed.AnimatorHelper;
import unnamed.DropItemRunnable;
import unnamed.DesktopShortcut;

public final class DropRevealRunnable implements Runnable {
    public final Workspace workspace;
    final boolean animate;
    final DesktopShortcut info;
    final View target;

    DropRevealRunnable(Workspace workspace, boolean flag, DesktopShortcut shortcutInfo, View view) {
        this.workspace = workspace;
        animate = flag;
        info = shortcutInfo;
        target = view;
    }

    @Override
    public void run() {
        workspace.launcher.scheduleRevealAfterDelay(true, 300);
        if (animate) {
            Runnable action = new DropItemRunnable(this, info, target);
            // With no view, no shortcut, or a shortcut that is still loading, no animator is built
            // and the drop action runs immediately.
            if (target == null || info == null || info.isLoading()) {
                action.run();
                return;
            }
            Animator blurIn = AnimatorHelper.createAnimator(target);
            blurIn.addListener(new DropAnimationListener(this, action));
            blurIn.start();
        }
    }
}

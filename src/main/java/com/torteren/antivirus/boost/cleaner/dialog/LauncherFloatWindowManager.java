package com.torteren.antivirus.boost.cleaner.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import unnamed.AbstractGuideView;
import unnamed.BaseFloatingView;
import unnamed.BaseOverlayView;
import unnamed.BoostTipView;
import unnamed.BoostType;
import unnamed.CardCallback;
import unnamed.CustomGuideView;
import unnamed.DialogAction;
import unnamed.FloatingWindowManager;
import unnamed.OffsetLayoutView;
import unnamed.SetAsHomeNotificationView;
import unnamed.SetAsHomeQuitAlertView;
import unnamed.SetAsHomeSecondaryView;
import unnamed.SlideTipView;
import unnamed.TipManager;
import unnamed.TipPayload;

/**
 * The launcher's windows drawn over the screen: one "normal guide" (the boost tip as an overlay,
 * or the full-screen set-as-home quit alert), one permission guide (the hint shown above a
 * system settings page, with the category tip for usage access) and the floating tip views.
 */
public final class LauncherFloatWindowManager {
    public enum NormalGuideType { OVERLAY, FULLSCREEN }

    /** Which hint to show: choosing the home app (TWO), confirming it (THREE), notification access (FOUR), usage access (FIVE). */
    public enum PermissionGuideType { GUIDE_TWO, GUIDE_THREE, GUIDE_FOUR, GUIDE_FIVE }

    /**
     * Created eagerly. The fields have no locking, so calls must stay on one thread.
     */
    private static final LauncherFloatWindowManager INSTANCE = new LauncherFloatWindowManager();

    private BaseOverlayView normalGuide;
    private NormalGuideType normalGuideType;
    private AbstractGuideView permissionGuide;
    private AbstractGuideView categoryTip;
    private boolean permissionGuideShowing;

    private LauncherFloatWindowManager() {
    }

    public static LauncherFloatWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * The application context keeps the window manager from holding an Activity.
     */
    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * From API 26, app overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is used before that.
     * Both need the draw-over-apps permission.
     */
    private static int overlayType() {
        return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    public void addFloatView(BaseFloatingView view) {
        FloatingWindowManager.getInstance().add(view);
    }

    public void removeFloatView(BaseFloatingView view) {
        FloatingWindowManager.getInstance().remove(view);
    }

    /**
     * Shows the normal guide, replacing one already shown. OVERLAY takes a BOOST_TIP request
     * (see BoostTipCardHandler); FULLSCREEN needs none.
     */
    public void showNormalGuide(Context context, NormalGuideType type, TipManager.TipRequest request) {
        // The old guide goes first, so at most one normal guide is on screen.
        dismissNormalGuide();
        final BaseOverlayView view;
        if (type == NormalGuideType.OVERLAY) {
            // The args must be BoostType, Integer, TipPayload, CardCallback in this order. A null
            // request or a different order throws here.
            Object[] args = request.args;
            view = new BoostTipView(context, (BoostType) args[0], (Integer) args[1], (TipPayload) args[2],
                    (CardCallback) args[3]);
        } else {
            view = new SetAsHomeQuitAlertView(context);
        }
        // If adding fails, nothing is recorded, and any previous guide is already gone.
        try {
            windowManager(context).addView(view, normalGuideParams(type));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        normalGuide = view;
        normalGuideType = type;
        view.onShown(new DialogAction() {
            @Override
            public void dismiss() {
                // A dismiss from a replaced view must not remove the guide shown after it.
                if (normalGuide == view) {
                    dismissNormalGuide();
                }
            }
        });
    }

    private static WindowManager.LayoutParams normalGuideParams(NormalGuideType type) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = overlayType();
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (type == NormalGuideType.FULLSCREEN) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Fullscreen covers the status bar area and takes all touches.
            params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP;
            // Touches outside the top strip reach the windows behind.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        return params;
    }

    /** Lays the normal guide out again after its content changed size. */
    public void relayoutNormalGuide() {
        if (normalGuide != null) {
            try {
                // normalGuideType is set together with normalGuide, so it matches the view shown.
                windowManager(normalGuide.getContext()).updateViewLayout(normalGuide, normalGuideParams(normalGuideType));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissNormalGuide() {
        if (normalGuide != null) {
            View view = normalGuide;
            // Cleared before removeView, so even a failed remove leaves no guide recorded. A later
            // dismiss also finds nothing to remove.
            normalGuide = null;
            try {
                windowManager(view.getContext()).removeView(view);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** Whether a normal or permission guide is on screen. */
    public boolean isGuideShowing() {
        // permissionGuideShowing can be set from outside, so it need not match whether
        // permissionGuide is set.
        return normalGuide != null || permissionGuideShowing;
    }

    /**
     * Shows the hint for the given settings page; animated fades it in. Usage access also gets
     * the category tip, pointing where the app is listed.
     */
    public void showPermissionGuide(Context context, PermissionGuideType type, boolean animated) {
        // Any previous hint and tip go at once, without animation.
        dismissPermissionGuide(false);
        dismissCategoryTip();
        // Built on the application context, since these windows show over other apps' settings
        // pages.
        Context app = context.getApplicationContext();
        switch (type) {
            case GUIDE_TWO:
                permissionGuide = new SetAsHomeNotificationView(app);
                break;
            case GUIDE_THREE:
                permissionGuide = new SetAsHomeSecondaryView(app);
                break;
            case GUIDE_FOUR:
                permissionGuide = new CustomGuideView(app);
                break;
            // Covers GUIDE_FIVE, usage access.
            default:
                permissionGuide = new SlideTipView(app);
                categoryTip = new OffsetLayoutView(app);
                FloatingWindowManager.getInstance().add(categoryTip);
                break;
        }
        // The showing flag is set only when the add succeeds; otherwise permissionGuide stays set
        // while showing is false.
        if (FloatingWindowManager.getInstance().add(permissionGuide)) {
            permissionGuideShowing = true;
            if (animated) {
                // Alpha goes to 0 before the fade, so the hint never shows at full opacity first.
                permissionGuide.setAlpha(0f);
                permissionGuide.animate().alpha(1f).setDuration(300).start();
            }
        }
    }

    public void dismissPermissionGuide(boolean animated) {
        // The fields are cleared first, so a hint shown during the fade-out stays. The end action
        // removes only the captured view.
        final AbstractGuideView view = permissionGuide;
        permissionGuide = null;
        permissionGuideShowing = false;
        // With no hint, nothing is removed, but showing is still reset.
        if (view == null) {
            return;
        }
        if (animated) {
            view.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    FloatingWindowManager.getInstance().remove(view);
                }
            }).start();
        } else {
            FloatingWindowManager.getInstance().remove(view);
        }
    }

    /** Hides the permission hint at once. */
    public void hidePermissionGuide() {
        dismissPermissionGuide(false);
    }

    public void setPermissionGuideShowing(boolean showing) {
        permissionGuideShowing = showing;
    }

    /** Removes the category tip shown with the usage access hint, leaving the hint. */
    public void dismissCategoryTip() {
        if (categoryTip != null) {
            FloatingWindowManager.getInstance().remove(categoryTip);
            categoryTip = null;
        }
    }

    /** Closes every guide and floating view, e.g. when a call comes in. */
    public void hideAll() {
        dismissNormalGuide();
        hidePermissionGuide();
        dismissCategoryTip();
        // Runs after the single dismissals and also removes views added through addFloatView.
        FloatingWindowManager.getInstance().removeAll();
    }
}

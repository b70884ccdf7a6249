package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * A hint floating above a system settings page while the user grants something (see
 * LauncherFloatWindowManager.showPermissionGuide). It sits at the bottom, or at the top where
 * the device's page needs the special layout; touches outside it reach the page. A sideways
 * swipe dismisses it unless swiping is off.
 */
public abstract class AbstractGuideView extends BaseFloatingView {
    /**
     * X of the finger at ACTION_DOWN, read again at ACTION_UP to tell a swipe.
     */
    private float downX;

    public AbstractGuideView(Context context) {
        super(context);
    }

    protected boolean shouldUseSpecialLayout() {
        return false;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected boolean isCancelable() {
        return true;
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams params = getDefaultWindowLayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Fills the width and is as tall as its content, at the bottom unless the special layout
        // puts it at the top.
        params.gravity = shouldUseSpecialLayout() ? Gravity.TOP : Gravity.BOTTOM;
        // Not focusable, so keys stay with the settings page; not touch modal, so touches outside
        // the hint reach the page beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        return params;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSwipeEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getRawX() - downX) > getWidth() / 3f) {
            dismiss();
        }
        // Consuming DOWN keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void dismiss() {
        FloatingWindowManager.getInstance().remove(this);
    }
}

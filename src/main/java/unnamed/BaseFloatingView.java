package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A view shown in its own window over the screen by FloatingWindowManager. Back goes to
 * onBackPressed when the view is cancelable.
 */
public abstract class BaseFloatingView extends FrameLayout implements DialogListener {
    public BaseFloatingView(Context context) {
        super(context);
        // Focusable in touch mode, so the window takes keys and Back reaches dispatchKeyEvent.
        setFocusableInTouchMode(true);
    }

    public abstract void dismiss();

    /** The window params to add this view with. */
    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        return getDefaultWindowLayoutParams();
    }

    /** Full screen, over other apps, taking key events. */
    public WindowManager.LayoutParams getDefaultWindowLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26 an overlay window must use TYPE_APPLICATION_OVERLAY. Older levels use
        // TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_NOT_FOCUSABLE is not set, so this window takes key focus away from the app below.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        return params;
    }

    /**
     * Off by default, so Back is ignored unless a subclass opts in.
     */
    protected boolean isCancelable() {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on key up. Back is consumed only when the view is cancelable and onBackPressed
        // returns true; otherwise the key is dispatched as usual.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && isCancelable() && onBackPressed()) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onShown(DialogAction dialogAction) {
    }
}

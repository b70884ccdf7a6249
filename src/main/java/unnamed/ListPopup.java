package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small menu shown beside an anchor view. A touch outside it goes to dismissListener when one is
 * set (which decides whether to close), else closes the menu.
 */
public class ListPopup {
    private final PopupWindow window;
    /** Gravity of the menu against its anchor, as PopupWindow.showAsDropDown takes it. */
    public int gravity = Gravity.TOP | Gravity.START;
    public View.OnClickListener dismissListener;

    public ListPopup(Context context) {
        this(context, null);
    }

    public ListPopup(Context context, View parent) {
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Colour 0 is fully transparent. A background is set so that outside-touch handling works
        // on older platform releases.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable and outside-touchable, so a touch outside the menu reaches the interceptor as
        // ACTION_OUTSIDE.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every other touch goes on to the window as usual.
                if (event.getAction() != MotionEvent.ACTION_OUTSIDE) {
                    return false;
                }
                // With a listener set, the menu stays open unless the listener closes it.
                if (dismissListener != null) {
                    dismissListener.onClick(view);
                } else {
                    dismiss();
                }
                // The touch is consumed, so it is not handled a second time.
                return true;
            }
        });
    }

    public void setContentView(View content) {
        window.setContentView(content);
    }

    /** Shows the menu below anchor, moved by the offsets in pixels. */
    public void showAt(View anchor, int xOffset, int yOffset) {
        window.showAsDropDown(anchor, xOffset, yOffset, gravity);
    }

    public void dismiss() {
        // Calling dismiss on a menu that is not showing does nothing.
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    /** Closes the menu, then runs after (also when it was not showing). */
    public void dismiss(Runnable after) {
        dismiss();
        // after must not be null; it runs even when nothing was closed.
        after.run();
    }
}

/*
 * Fills a dialog layout's title, message and two buttons, then adds itself to the window manager
 * with the same full-screen overlay params as the password windows. The attached flag pairs show
 * with dismiss, so repeated calls add or remove the view at most once. setContent needs the layout
 * inflated, since it looks its views up by id.
 */
package com.torteren.antivirus.boost.cleaner.applock.lockscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.R;

/**
 * A small dialog drawn over other apps (layout fw_lock_screen_dialog), used above the lock
 * window. A null title or cancel text hides that part.
 */
public class LockScreenDialogFloatWindow extends FrameLayout {
    public interface DialogButtonListener {
        void onConfirm();

        void onCancel();
    }

    private final WindowManager windowManager;
    private boolean attached;

    public LockScreenDialogFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setContent(CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText,
                           final DialogButtonListener listener) {
        TextView titleView = (TextView) findViewById(R.id.applock_dialog_title);
        titleView.setText(title);
        // A null title hides the title view; the message has no such rule.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.applock_dialog_message)).setText(message);
        Button ok = (Button) findViewById(R.id.applock_dialog_ok);
        ok.setText(okText);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        Button cancel = (Button) findViewById(R.id.applock_dialog_cancel);
        cancel.setText(cancelText);
        // A null cancel text hides the cancel button, leaving only confirm.
        cancel.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
    }

    public void show() {
        if (!attached) {
            windowManager.addView(this, PasswordFloatWindow.overlayParams());
            attached = true;
        }
    }

    public void dismiss() {
        if (attached) {
            // The flag is cleared before removeView, so if removal throws, the dialog still counts
            // as detached.
            attached = false;
            windowManager.removeView(this);
        }
    }
}

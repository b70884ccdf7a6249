/*
 * A root frame layout that brackets the restore of saved view state with calls to an optional
 * listener.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

/**
 * The launcher's root view; it tells its listener when saved view state is being restored.
 */
public class LauncherRootView extends FrameLayout {
    public interface StateListener {
        void onRestoreStarted();

        void onRestoreFinished();
    }

    /**
     * Null until set, and each call checks for that, so passing null turns the calls off.
     */
    private StateListener stateListener;

    public LauncherRootView(Context context) {
        super(context);
    }

    public LauncherRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        if (stateListener != null) {
            stateListener.onRestoreStarted();
        }
        // Children restore here, between the two listener calls, so the start call comes before
        // any child restores and the finish call comes after all of them.
        super.dispatchRestoreInstanceState(container);
        if (stateListener != null) {
            stateListener.onRestoreFinished();
        }
    }
}

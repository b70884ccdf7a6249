/*
 * Process-wide singleton that adds BaseFloatingView instances to the system WindowManager and
 * removes them. The shown list records which views it added: a view enters only after addView
 * succeeds and leaves before removeView, so the list decides whether a removal is attempted.
 */
package unnamed;

import android.content.Context;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds floating views to the window manager and removes them, keeping which are on screen.
 */
public final class FloatingWindowManager {
    private static final FloatingWindowManager INSTANCE = new FloatingWindowManager();

    private final List<BaseFloatingView> shown = new ArrayList<>();

    private FloatingWindowManager() {
    }

    public static FloatingWindowManager getInstance() {
        return INSTANCE;
    }

    private static WindowManager windowManager() {
        return (WindowManager) AppContextProvider.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** Shows the view unless it is already shown; returns whether it is on screen. */
    public boolean add(final BaseFloatingView view) {
        if (view == null) {
            return false;
        }
        if (shown.contains(view)) {
            return true;
        }
        try {
            // Uses the view's own layout params. If the window manager throws, the view stays
            // unlisted and false is returned.
            windowManager().addView(view, view.getLayoutParams());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
        shown.add(view);
        // The view gets an action whose dismiss removes it again, so it can close itself.
        view.onShown(new DialogAction() {
            @Override
            public void dismiss() {
                remove(view);
            }
        });
        return true;
    }

    public void remove(BaseFloatingView view) {
        // Views not in the list are ignored, so a second remove, or a remove for a view never
        // added, does nothing.
        if (view != null && shown.remove(view)) {
            try {
                windowManager().removeView(view);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowing(BaseFloatingView view) {
        return shown.contains(view);
    }

    /** Removes every floating view. */
    public void removeAll() {
        // Iterates over a copy because remove edits the list.
        for (BaseFloatingView view : new ArrayList<>(shown)) {
            remove(view);
        }
    }
}

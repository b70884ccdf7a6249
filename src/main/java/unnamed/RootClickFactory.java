package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Click handler of the score ring: calls handleOptimizeTap on the clean center it was created with.
 */
public final class RootClickFactory implements View.OnClickListener {
    private final CleanCenterView view;
    /**
     * Private; create is the only way in and returns it as a click listener.
     */
    private RootClickFactory(CleanCenterView view) {
        this.view = view;
    }
    public final void onClick(View source) {
        // Passes the tapped view along to handleOptimizeTap.
        CleanCenterView.handleOptimizeTap(this.view, source);
    }
    public static View.OnClickListener create(CleanCenterView view) {
        return new RootClickFactory(view);
    }
}

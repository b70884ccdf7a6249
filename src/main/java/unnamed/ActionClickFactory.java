package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Click handler of the action button: calls onOptimizeButtonClick on the clean center it was created with.
 */
public final class ActionClickFactory implements View.OnClickListener {
    private final CleanCenterView view;
    /**
     * Only create() builds it, binding the clean center whose button it serves.
     */
    private ActionClickFactory(CleanCenterView view) {
        this.view = view;
    }
    public final void onClick(View source) {
        // The clicked view is passed on with the bound clean center.
        CleanCenterView.onOptimizeButtonClick(this.view, source);
    }
    public static View.OnClickListener create(CleanCenterView view) {
        return new ActionClickFactory(view);
    }
}

package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Click handler of the boost button: calls onBoostClick on the clean center it was created with; the clicked view is ignored.
 */
public final class BoostClickFactory implements View.OnClickListener {
    private final CleanCenterView view;
    private BoostClickFactory(CleanCenterView view) {
        this.view = view;
    }
    /**
     * The clicked view is dropped; onBoostClick takes only the clean center.
     */
    public final void onClick(View source) {
        CleanCenterView.onBoostClick(this.view);
    }
    /**
     * Each call makes a new listener that keeps the clean center referenced.
     */
    public static View.OnClickListener create(CleanCenterView view) {
        return new BoostClickFactory(view);
    }
}

package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Click handler of the junk button: calls onJunkCleanerClick on the clean center it was created with.
 */
public final class JunkClickFactory implements View.OnClickListener {
    private final CleanCenterView view;
    private JunkClickFactory(CleanCenterView view) {
        this.view = view;
    }
    /**
     * Hands the static handler both the stored clean center and the clicked view.
     */
    public final void onClick(View source) {
        CleanCenterView.onJunkCleanerClick(this.view, source);
    }
    public static View.OnClickListener create(CleanCenterView view) {
        return new JunkClickFactory(view);
    }
}

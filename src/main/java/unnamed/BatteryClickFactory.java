package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Click handler of the battery button: calls onBatteryClick on the clean center it was created with.
 */
public final class BatteryClickFactory implements View.OnClickListener {
    private final CleanCenterView view;
    private BatteryClickFactory(CleanCenterView view) {
        this.view = view;
    }
    /**
     * The clicked view is passed on to onBatteryClick.
     */
    public final void onClick(View source) {
        CleanCenterView.onBatteryClick(this.view, source);
    }
    /**
     * Each call makes a new listener that keeps the clean center referenced as long as it lives.
     */
    public static View.OnClickListener create(CleanCenterView view) {
        return new BatteryClickFactory(view);
    }
}

package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;

/**
 * Click handler of the CPU button: calls onCpuCoolerClick on the clean center it was created with.
 */
public final class CpuClickFactory implements View.OnClickListener {
    private final CleanCenterView view;
    private CpuClickFactory(CleanCenterView view) {
        this.view = view;
    }
    public final void onClick(View source) {
        // Passes on the clicked view together with the clean center.
        CleanCenterView.onCpuCoolerClick(this.view, source);
    }
    public static View.OnClickListener create(CleanCenterView view) {
        // A new listener per call, bound to the given clean center.
        return new CpuClickFactory(view);
    }
}

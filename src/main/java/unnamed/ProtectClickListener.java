/*
 * Click listener holding one AntivirusActivity; each click on its view calls
 * AntivirusActivity.resumeScanIfReady for that activity, whichever view fired, and does nothing
 * else.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

public final class ProtectClickListener implements View.OnClickListener {
    private final AntivirusActivity activity;

    private ProtectClickListener(AntivirusActivity antivirusActivity) {
        this.activity = antivirusActivity;
    }

    public static View.OnClickListener create(AntivirusActivity antivirusActivity) {
        return new ProtectClickListener(antivirusActivity);
    }

    @Override
    public final void onClick(View view) {
        AntivirusActivity.resumeScanIfReady(this.activity);
    }
}

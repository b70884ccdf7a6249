/*
 * Handles the battery-protection tip's action button. It fades the tip out over 400 ms, records
 * the click and turns the screen locker on. If the AutoOpenWhenSwitchOn config value is true and
 * the lock service is off, it turns the service on too, then confirms with a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.torteren.antivirus.boost.cleaner.R;

final class LockerEnableClickListener implements View.OnClickListener {
  final BoostTipView tip;

  LockerEnableClickListener(BoostTipView tip) {
    this.tip = tip;
  }

  @Override public final void onClick(View view) {
    tip.setActive(false);
    EpgManager.markTipClicked(EpgManager.TipSource.BATTERY);
    ScreenLockState.setEnabled(true);
    if (ConfigReader.getBoolean(false, new String[] { "Application", "Locker", "AutoOpenWhenSwitchOn" }) && !LockServiceState.isEnabled()) {
      LockServiceState.setEnabled(true);
    }
    Toast.makeText(tip.getContext(), R.string.boost_battery_protection_tip_open_message, Toast.LENGTH_SHORT).show();
  }
}

/*
 * On any change of the observed content, re-evaluates the charging report placement through
 * AdStateUpdater.refreshChargingReport.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ChargingReportObserver extends ContentObserver {
    public ChargingReportObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        AdStateUpdater.refreshChargingReport();
    }
}

package unnamed;

/**
 * On screen off: re-checks the charging report placement, which shows only while the screen is
 * on.
 */
public final class ScreenOffListener implements ScreenStateListener {
    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
        // Refreshed on both screen changes so the report follows the screen state.
        AdStateUpdater.refreshChargingReport();
    }
}

package unnamed;

/**
 * On screen on: re-checks the charging report placement, which shows only while the screen is on.
 */
public final class ScreenOnListener implements ScreenStateListener {
    @Override
    public void onScreenOn() {
        // Refreshed on both screen changes so the report follows the screen state.
        AdStateUpdater.refreshChargingReport();
    }

    @Override
    public void onScreenOff() {
    }
}

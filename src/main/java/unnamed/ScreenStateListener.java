/*
 * Callback pair that ScreenStateMonitor invokes when the screen is treated as on or off.
 */
package unnamed;

public interface ScreenStateListener {
    public void onScreenOn();

    public void onScreenOff();
}

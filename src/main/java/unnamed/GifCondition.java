/*
 * Condition that passes the incoming state on only when that state is true and the settings
 * store's int under settingKey equals expectedValue.
 */
package unnamed;

public final class GifCondition extends BaseCondition {
    String key;
    private String settingKey;
    private int expectedValue;


    @Override
    final void applyState(boolean state) {
        super.applyState(
                state
                        ? expectedValue == PreferenceStore.forContext(AppHolder.settingsStore).getInt(settingKey)
                        : false
        );
    }
}

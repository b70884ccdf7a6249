package unnamed;

/**
 * The name the app's message assistant config extends; all of it is AlertSettings.
 */
public abstract class SmsConfigBase extends AlertSettings {
}

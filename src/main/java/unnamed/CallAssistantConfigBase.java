package unnamed;

/**
 * The name the app's config extends; all of it is CallAssistantConfig2.
 */
public abstract class CallAssistantConfigBase extends CallAssistantConfig2 {
}

package unnamed;

/**
 * The name the app's config extends; all of it is AbstractCallAssistantConfig.
 */
public abstract class CallAssistantConfigBase extends AbstractCallAssistantConfig {
}

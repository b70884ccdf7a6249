package unnamed;

/**
 * Another name for ProviderCaller.
 */
public final class ContentProviderCaller extends ProviderCaller {
}

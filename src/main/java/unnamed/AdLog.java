package unnamed;

/**
 * Another name for the ads library's Logger.
 */
public final class AdLog extends Logger {
}

package unnamed;

/**
 * Another name for AutopilotLibLog.
 */
public final class AutopilotDebugLog extends AutopilotLibLog {
}

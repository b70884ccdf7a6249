package unnamed;

/**
 * Another name for AutopilotLog2.
 */
public final class AutopilotDebugLog extends AutopilotLog2 {
}

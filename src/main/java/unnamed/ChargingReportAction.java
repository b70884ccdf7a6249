package unnamed;

/**
 * How the user left the charging report.
 */
public enum ChargingReportAction {
    /**
     * BACK for the back key, CLOSE_BTN for the close button.
     */
    BACK, CLOSE_BTN
}

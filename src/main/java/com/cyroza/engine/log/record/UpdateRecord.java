/*
 * Collects the fields of one update run through setters and writes them as one "#U"-tagged,
 * semicolon-separated line, while getDetail gives the short "action;url" form. Fields stay zero or
 * null until set, and nothing checks that any were set before serialize or getDetail is called.
 */
package com.cyroza.engine.log.record;

/**
 * The log record of one update run. action sums the steps begun: 1 library check, 2 config
 * check, 4 library download, 8 config download.
 */
public class UpdateRecord extends RecordBase {

    private long startTime;
    private int networkType;
    private String updateDir;
    /**
     * The step values are distinct powers of two, so each step is one bit of the sum: a library
     * check plus a library download is stored as 1 + 4 = 5.
     */
    private int action;
    private String url;
    private String errorCode;
    private String libMessage;
    private String libVersion;
    private long libCheckDuration;
    private long libInstallDuration;
    private String configMessage;
    private String configVersion;
    private long configCheckDuration;
    private long configInstallDuration;

    public final void setStartTime(long startTime) { this.startTime = startTime; }
    public final void setNetworkType(int networkType) { this.networkType = networkType; }
    public final void setUpdateDir(String updateDir) { this.updateDir = updateDir; }
    public final int getAction() { return action; }
    public final void setAction(int action) { this.action = action; }
    public final void setUrl(String url) { this.url = url; }
    public final String getErrorCode() { return errorCode; }
    public final void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public final void setLibMessage(String message) { this.libMessage = message; }
    public final void setLibVersion(String version) { this.libVersion = version; }
    public final void setLibCheckDuration(long ms) { this.libCheckDuration = ms; }
    public final void setLibInstallDuration(long ms) { this.libInstallDuration = ms; }
    public final void setConfigMessage(String message) { this.configMessage = message; }
    public final void setConfigVersion(String version) { this.configVersion = version; }
    public final void setConfigCheckDuration(long ms) { this.configCheckDuration = ms; }
    public final void setConfigInstallDuration(long ms) { this.configInstallDuration = ms; }

    /** The step summary "action;url", used as the detail of an exception record. */
    public final String getDetail() {
        // String concatenation writes a null url as the text "null", so a run with both checks and
        // no url set gives "3;null".
        return action + ";" + url;
    }

    @Override
    public String serialize() {
        // Writes 14 fields after the "#U" tag in this fixed order, with each version placed before
        // its message, so anything reading the line depends on this order. Unset strings appear as
        // the text "null" and unset numbers as 0.
        return "#U;" + startTime + ";" + networkType + ";" + updateDir + ";" + action + ";" + url + ";"
                + errorCode + ";" + libVersion + ";" + libMessage + ";" + libCheckDuration + ";"
                + libInstallDuration + ";" + configVersion + ";" + configMessage + ";"
                + configCheckDuration + ";" + configInstallDuration;
    }
}

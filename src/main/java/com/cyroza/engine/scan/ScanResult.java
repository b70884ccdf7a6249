package com.cyroza.engine.scan;

/**
 * The verdict on one ScanItem, with the item's data. Type and result type, elapsed and cost
 * time, timestamp and finish time are the same fields under two names.
 */
public class ScanResult extends ScanItem {

    /**
     * UNKNOWN until a verdict is set. The ordinal goes into logs and the cache's state column, so
     * the order of ResultType matters.
     */
    private ResultType type = ResultType.UNKNOWN;
    private String virusName;
    private String[] virusInfo;
    private long costTime;
    private long finishTime;

    public ScanResult() {
    }

    /**
     * Copies every field of the item, with the extras copied into this result's own map.
     */
    public ScanResult(ScanItem item) {
        copyFrom(item);
    }

    public final ResultType getType() { return type; }
    public final void setType(ResultType type) { this.type = type; }
    public final ResultType getResultType() { return type; }
    public final void setResultType(ResultType type) { this.type = type; }
    public final String getVirusName() { return virusName; }
    public final void setVirusName(String virusName) { this.virusName = virusName; }

    /** The parts of the virus name, see TextCodec. */
    public final String[] getVirusInfo() { return virusInfo; }
    public final void setVirusInfo(String[] virusInfo) { this.virusInfo = virusInfo; }
    public final long getCostTime() { return costTime; }
    public final void setCostTime(long ms) { this.costTime = ms; }
    public final void setElapsed(long ms) { this.costTime = ms; }
    public final long getFinishTime() { return finishTime; }
    public final void setFinishTime(long time) { this.finishTime = time; }
    public final void setTimestamp(long time) { this.finishTime = time; }

    /** 1 for a malicious verdict, else 0. */
    public final int getResultCode() { return type == ResultType.BLACK ? 1 : 0; }
    /**
     * This is the virus name field, the same one getVirusName reads.
     */
    public final String getResultName() { return virusName; }
    public final String getSourcePath() { return getPath(); }

    /** The verdict kind as reported in logs: the ResultType ordinal. */
    public final int getReportValue() { return type.ordinal(); }
}

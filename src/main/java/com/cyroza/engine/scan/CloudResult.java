package com.cyroza.engine.scan;

/**
 * The cloud's answer for one file: verdict 0 unknown, 1 (or other) black, 2 white, 3 grey,
 * 4 no record; the virus name; and the server's cost in ms.
 */
public final class CloudResult {

    private final byte verdict;
    private final String virusName;
    private final long costTime;

    /**
     * From a parsed answer, missing fields arrive as verdict 0, a null virus name and cost 0.
     */
    public CloudResult(byte verdict, String virusName, long costTime) {
        this.verdict = verdict;
        this.virusName = virusName;
        this.costTime = costTime;
    }

    public final byte getVerdict() { return verdict; }
    public final String getVirusName() { return virusName; }
    public final long getCostTime() { return costTime; }
}

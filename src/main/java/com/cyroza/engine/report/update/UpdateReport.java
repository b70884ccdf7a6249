package com.cyroza.engine.report.update;

import com.cyroza.engine.log.record.UpdateRecord;

/**
 * The URL updater's names for an UpdateRecord: flags is the action, the local database stands in
 * the library fields and the URL database in the config fields.
 */
public final class UpdateReport extends UpdateRecord {

    /**
     * Flags and action are one field, so setFlags overwrites the action and getFlags reads it
     * back.
     */
    public final int getFlags() { return getAction(); }
    public final void setFlags(int flags) { setAction(flags); }
    /**
     * Reads the record's detail; no setter in this class fills it.
     */
    public final String getErrorInfo() { return getDetail(); }
    public final void setLocalStatus(String status) { setLibMessage(status); }
    public final void setLocalVersion(String version) { setLibVersion(version); }
    /**
     * Times are in ms and go into the library check and install durations.
     */
    public final void setLocalQueryTime(long ms) { setLibCheckDuration(ms); }
    public final void setLocalDownloadTime(long ms) { setLibInstallDuration(ms); }
    public final void setUrlStatus(String status) { setConfigMessage(status); }
    public final void setUrlVersion(String version) { setConfigVersion(version); }
    public final void setUrlQueryTime(long ms) { setConfigCheckDuration(ms); }
    public final void setUrlDownloadTime(long ms) { setConfigInstallDuration(ms); }
}

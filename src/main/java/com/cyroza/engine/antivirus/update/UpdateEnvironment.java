/*
 * Abstract base an updater is handed: subclasses supply the update directory, path and cache-path
 * resolution, record reporting and flushing, and engine preparation, built over the context passed
 * in.
 */
package com.cyroza.engine.antivirus.update;

import android.content.Context;

import com.cyroza.engine.log.record.RecordBase;

/**
 * Where an updater finds its directories and URLs and sends its records.
 */
public abstract class UpdateEnvironment {

    protected final Context context;

    public UpdateEnvironment(Context context) {
        this.context = context;
    }

    public abstract String getUpdateDir();

    public abstract String resolvePath(String type);

    public abstract void reportResult(RecordBase result);

    public abstract String resolveCachePath(String name);

    public abstract void flushReports();

    public abstract void prepareEngine();
}

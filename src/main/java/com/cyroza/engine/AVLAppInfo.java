package com.cyroza.engine;

import com.cyroza.engine.content.AvAppInfo;

/**
 * The verdict of one scanned app or APK file as AVLEngine.Scan returns it. A danger level above
 * 0 means a virus was found.
 */
public final class AVLAppInfo {

    private final AvAppInfo info;

    /**
     * Keeps the object rather than copying its values, so later changes to it show through the
     * getters.
     */
    AVLAppInfo(AvAppInfo info) {
        this.info = info;
    }

    public final String getAppName() {
        return info.getAppName();
    }

    public final String getPackageName() {
        return info.getPackageName();
    }

    public final String getPath() {
        return info.getPath();
    }

    /** Null or empty when clean. */
    public final String getVirusName() {
        return info.getVirusName();
    }

    /**
     * The risk level; AVLEngine.scan sets it to 0 or 1 from the virus name.
     */
    public final int getDangerLevel() {
        return info.getRiskLevel();
    }
}

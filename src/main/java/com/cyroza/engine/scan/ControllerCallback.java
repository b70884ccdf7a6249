package com.cyroza.engine.scan;

/** What a controller is initialized with: the source of the apps it scans. */
public interface ControllerCallback {

    /**
     * AppSource returns itself here.
     */
    AppSource getSource();
}

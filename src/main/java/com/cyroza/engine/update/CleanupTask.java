package com.cyroza.engine.update;

import java.io.File;

/** Prunes the download cache of an ability after a load. */
final class CleanupTask implements Runnable {

    private final EngineLoader owner;
    private final File dir;

    /**
     * Both values are passed unchanged to EngineLoader.pruneCache when the task runs.
     */
    CleanupTask(EngineLoader owner, File dir) {
        this.owner = owner;
        this.dir = dir;
    }

    @Override
    public final void run() {
        EngineLoader.pruneCache(owner, dir);
    }
}

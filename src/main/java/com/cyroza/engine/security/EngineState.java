package com.cyroza.engine.security;

/**
 * Whether an engine update is running; a second update is not started meanwhile.
 */
public final class EngineState {

    private static final EngineState INSTANCE = new EngineState();

    /**
     * volatile so that a change made on the updating thread is seen by readers on other threads
     * without locking.
     */
    private volatile boolean updating;

    public static EngineState getInstance() {
        return INSTANCE;
    }

    public final void onUpdateStart() {
        updating = true;
    }

    public final void onUpdateEnd() {
        updating = false;
    }

    public final boolean isUpdating() {
        return updating;
    }
}

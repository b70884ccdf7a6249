package com.cyroza.engine.scan;

import java.util.List;

/**
 * A source of ScanItems. collect() and getItems() are one method under two names; an
 * implementation overrides one of them.
 */
public interface AppSource extends ControllerCallback {

    /**
     * With neither method overridden, collect and getItems call each other until
     * StackOverflowError.
     */
    default List collect() {
        return getItems();
    }

    default List getItems() {
        return collect();
    }

    /**
     * A source serves as its own controller callback.
     */
    @Override
    default AppSource getSource() {
        return this;
    }
}

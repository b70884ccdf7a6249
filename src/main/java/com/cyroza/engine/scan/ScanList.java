/*
 * Item source that returns the very list it was built with, without copying it.
 */
package com.cyroza.engine.scan;

import java.util.List;

/**
 * list holder
 *
 */
public final class ScanList implements AppSource {
    private List items;

    public ScanList(List items) {
        this.items = items;
    }

    @Override
    public List getItems() {
        return items;
    }
}

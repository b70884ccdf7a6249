/*
 * Wraps one path as an AppSource. collect returns a new one-element list on each call, holding a
 * ScanItem with only the path set.
 */
package com.cyroza.engine.scan;

import java.util.ArrayList;
import java.util.List;

/** One file as a source of a single item. */
public final class SingleFileSource implements AppSource {

    private final String path;

    public SingleFileSource(String path) {
        this.path = path;
    }

    @Override
    public List collect() {
        List items = new ArrayList(1);
        ScanItem item = new ScanItem();
        item.setPath(path);
        items.add(item);
        return items;
    }
}

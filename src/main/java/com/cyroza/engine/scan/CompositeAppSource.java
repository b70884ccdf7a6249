/*
 * Merges several AppSource instances into one, returning their collected items concatenated in
 * list order; a null or empty source list yields an immutable empty list.
 */
package com.cyroza.engine.scan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 组合资源项来源
 */
public final class CompositeAppSource implements AppSource {

    private final List sources;

    public CompositeAppSource(List sources) {
        this.sources = sources;
    }

    @Override
    public List collect() {
        if (sources == null || sources.isEmpty()) {
            return Collections.emptyList();
        }
        List result = new ArrayList();
        Iterator it = sources.iterator();
        while (it.hasNext()) {
            AppSource source = (AppSource) it.next();
            // No de-duplication is done, so an APK reached by two sources appears twice.
            result.addAll(source.collect());
        }
        return result;
    }
}

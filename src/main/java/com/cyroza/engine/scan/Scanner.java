/*
 * Contract for scanners: scanning a single item or a batch, and cancelling or resuming work in
 * progress.
 */
package com.cyroza.engine.scan;

import java.util.List;

/**
 * 扫描接口
 */
public interface Scanner {

    ScanResult scan(ScanItem item);

    List scanAll(List items);

    void cancel();

    void resume();
}

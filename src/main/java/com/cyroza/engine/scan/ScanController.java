package com.cyroza.engine.scan;

/**
 * A scan engine controller (local, cloud, or both in parallel). The subclasses name their
 * methods differently, so each operation below stands under all its names and a subclass
 * overrides one of them: scan/scanFile; scanTimed/scanWithDelay/scanFileTimed;
 * getName/getEngineName; isRunning/isScanning; invalidate/putResult/putPending;
 * applyFilter/initialize/init.
 */
public abstract class ScanController {

    /** The result cache of a local controller. */
    protected ResultSink resultSink;
    /** The result cache of a cloud controller. */
    protected ResultSink resultStore;
    /** The filter of a local controller: items it does not accept count as white unscanned. */
    protected ItemFilter filter;
    /** The filter of a cloud controller. */
    protected ItemFilter TAG;

    /**
     * Each name calls the next in its group. If a subclass overrides no name of a group, calling
     * it recurses until StackOverflowError.
     */
    public ScanResult scan(ScanItem item) {
        return scanFile(item);
    }

    public ScanResult scanFile(ScanItem item) {
        return scan(item);
    }

    /** Scans and pads the call to the configured minimum time. */
    public ScanResult scanTimed(ScanItem item) {
        return scanWithDelay(item);
    }

    public ScanResult scanWithDelay(ScanItem item) {
        return scanFileTimed(item);
    }

    public ScanResult scanFileTimed(ScanItem item) {
        return scanTimed(item);
    }

    public String getName() {
        return getEngineName();
    }

    public String getEngineName() {
        return getName();
    }

    public boolean isRunning() {
        return isScanning();
    }

    public boolean isScanning() {
        return isRunning();
    }

    /** Marks the item as timed out: a later batch reports it as TIMEOUT without scanning. */
    public void invalidate(ScanItem item) {
        putResult(item);
    }

    public void putResult(ScanItem item) {
        putPending(item);
    }

    public void putPending(ScanItem item) {
        invalidate(item);
    }

    /** Prepares the controller (cache, filter) for the given installed apps. */
    public boolean applyFilter(InstalledAppSource source) {
        return initialize(source);
    }

    public boolean initialize(InstalledAppSource source) {
        return init(source);
    }

    /**
     * The default accepts any callback and reports success, so applyFilter and initialize end here
     * unless overridden.
     */
    public boolean init(ControllerCallback callback) {
        return true;
    }

    /** Scans the items of the source on the controller's own threads, reporting to the listener. */
    public abstract void start(AppSource source, ScanListener listener);

    public abstract void stop();
}

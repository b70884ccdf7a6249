/*
 * Builder that fills a ParallelScanner through its package-level fields. build checks that
 * context, config, both controllers and the truster are set, and throws IllegalArgumentException
 * for the first one missing. Each setter returns the builder for chaining, and build returns the
 * same instance every time.
 */
package com.cyroza.engine.scan;

import android.content.Context;

import com.cyroza.engine.scan.config.ScanRule;

/**
 * parallel scanner builder
 *
 */
public final class ScannerBuilder {

    private final ParallelScanner scanner;

    public ScannerBuilder(Context context) {
        scanner = new ParallelScanner();
        // The context is set here, so build's context check fails only when a null context was
        // passed in.
        scanner.context = context;
    }

    public ParallelScanner build() {
        if (scanner.context == null) {
            throw new IllegalArgumentException("context is unset");
        }
        if (scanner.config == null) {
            throw new IllegalArgumentException("scanner config is unset");
        }
        if (scanner.localController == null) {
            throw new IllegalArgumentException("first controller is unset");
        }
        if (scanner.cloudController == null) {
            throw new IllegalArgumentException("second controller is unset");
        }
        if (scanner.truster == null) {
            throw new IllegalArgumentException("output truster is unset");
        }

        // ensure to init tags
        if ("local".equals(scanner.localController.getName())) {
            // local scanner goes first
            scanner.localTag = 1;
            // These tags are the SparseArray keys used when results are merged. The first
            // controller gets key 1 only when its name is local; for example, a first controller
            // named cloud gets key 2 and the second controller gets key 1.
            scanner.cloudTag = 2;
        } else {
            // cloud scanner goes first
            scanner.localTag = 2;
            scanner.cloudTag = 1;
        }

        return scanner;
    }

    /**
     * output truster
     */
    public ScannerBuilder setOutputTruster(OutputTruster truster) {
        this.scanner.truster = truster;
        return this;
    }

    /**
     * first controller
     */
    public ScannerBuilder setFirstController(ScanController controller) {
        // Stored in the localController field whatever its kind; ParallelScanner.scan and
        // ScanWorker check the actual type.
        this.scanner.localController = controller;
        return this;
    }

    /**
     * scanner config
     */
    public ScannerBuilder setScannerConfig(ScanRule config) {
        this.scanner.config = config;
        return this;
    }

    /**
     * second controller
     */
    public ScannerBuilder setSecondController(ScanController controller) {
        this.scanner.cloudController = controller;
        return this;
    }

}

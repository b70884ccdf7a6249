package com.cyroza.engine.scan.config;

/** The scan options of a local engine config: mode, category and output bits. */
public final class ScanFilter {

    private final int option;
    private final int category;
    private final int output;

    /**
     * Immutable; the three values are stored as given, without checks.
     */
    public ScanFilter(int option, int category, int output) {
        this.option = option;
        this.category = category;
        this.output = output;
    }

    public int getOption() { return option; }
    public int getCategory() { return category; }
    public int getOutput() { return output; }
}

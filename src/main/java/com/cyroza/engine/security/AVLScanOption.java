package com.cyroza.engine.security;

/**
 * Options of one scan: mode, category and output bits, and the range (bit 0x1 installed apps,
 * bit 0x10 the given paths).
 */
public final class AVLScanOption {

    private int scanMode;
    private int scanCategoryOption;
    private int scanOutputOption;
    private int scanRange;

    public final void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    public final void setScanCategoryOption(int option) {
        this.scanCategoryOption = option;
    }

    public final void setScanOutputOption(int option) {
        this.scanOutputOption = option;
    }

    /**
     * Bits combine, e.g. 0x11 covers both installed apps and the given paths.
     */
    public final void setScanRange(int scanRange) {
        this.scanRange = scanRange;
    }

    public final int getScanRange() {
        return scanRange;
    }

    /**
     * Identifies the options that shape a verdict, so cached results are reused only for equal
     * mode, category and output; e.g. mode 0, category 4143, output 0 gives "0_102f_0".
     */
    public final String getOptionHash() {
        // The range is not part of the hash, so a verdict is shared between an installed app and a
        // path. The '_' separators keep e.g. 1,23,4 apart from 12,3,4.
        return Integer.toHexString(scanMode) + "_" + Integer.toHexString(scanCategoryOption) + "_"
                + Integer.toHexString(scanOutputOption);
    }
}

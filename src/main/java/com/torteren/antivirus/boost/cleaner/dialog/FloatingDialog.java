package com.torteren.antivirus.boost.cleaner.dialog;

/**
 * Look shared by the floating dialogs.
 */
public final class FloatingDialog {
    /** The dimmed backdrop behind a floating dialog's card. */
    public static final int BACKGROUND_COLOR = 0x99000000;

    /**
     * No instances; the class only holds constants.
     */
    private FloatingDialog() {
    }
}

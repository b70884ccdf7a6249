/*
 * Lookup table that turns a connection state into the case number 1 to 4 that
 * ThemeDissertationActivity switches on, indexed by the state value minus one.
 */
package com.torteren.antivirus.boost.cleaner.customize.activity;

import unnamed.CustomizeBaseActivity;

final class ThemeDissertationStateCases {
    static final int[] stateOrdinalMap = new int[CustomizeBaseActivity.ConnectionState.values().length];

    static {
        // Each assignment is guarded, so a constant absent at run time leaves its slot at 0, which
        // the switches treat as default.
        try {
            stateOrdinalMap[CustomizeBaseActivity.ConnectionState.THEME - 1] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateOrdinalMap[CustomizeBaseActivity.ConnectionState.OTHER - 1] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateOrdinalMap[CustomizeBaseActivity.ConnectionState.SAME - 1] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateOrdinalMap[CustomizeBaseActivity.ConnectionState.LOCAL - 1] = 4;
        } catch (NoSuchFieldError e) {
        }

    }
}

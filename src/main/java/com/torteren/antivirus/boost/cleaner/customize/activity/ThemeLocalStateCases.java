/*
 * Lookup table for ThemeLocalActivity's switches, mapping state value minus one to case 1, 2 or 3
 * for NONE, THEME and SAME; any other state, or a constant absent at run time, keeps 0 and falls
 * to default.
 */
package com.torteren.antivirus.boost.cleaner.customize.activity;

import unnamed.CustomizeBaseActivity;

final class ThemeLocalStateCases {
    static final int[] stateOrdinalMap = new int[CustomizeBaseActivity.ConnectionState.values().length];

    static {
        try {
            stateOrdinalMap[CustomizeBaseActivity.ConnectionState.NONE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateOrdinalMap[CustomizeBaseActivity.ConnectionState.THEME - 1] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            stateOrdinalMap[CustomizeBaseActivity.ConnectionState.SAME - 1] = 3;
        } catch (NoSuchFieldError e) {
        }

    }
}

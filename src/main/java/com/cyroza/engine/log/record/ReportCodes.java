package com.cyroza.engine.log.record;

/**
 * Update error codes: the step ("1" library, "2" config) followed by the error ("0201" I/O,
 * "0202" bad URL), e.g. "20201". "00000" means success.
 */
public class ReportCodes {

    public static String combine(String step, String error) {
        // Plain concatenation: step "2" and error "0202" give "20202".
        return step + error;
    }
}

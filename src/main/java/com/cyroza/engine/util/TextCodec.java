package com.cyroza.engine.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a virus name "Category/Platform.Family.variant[kind]" into its parts, e.g.
 * "Trojan/Android.SmsPay.a[exp]" gives {"Trojan", "Android", "SmsPay", "a", "exp"}. A name of
 * another form gives a single part, the name itself.
 */
public final class TextCodec {

    /**
     * Groups are reluctant, so extra dots go to the variant. "Trojan/Android.Sms.Pay.a[exp]" gives
     * family "Sms" and variant "Pay.a".
     */
    private static final Pattern NAME = Pattern.compile("^(.+?)/(.+?)\\.(.+?)\\.(.+?)\\[(.+?)\\]$");

    private TextCodec() {
    }

    public static String[] parse(String virusName) {
        if (virusName == null) {
            // Null in gives null out, not an empty array.
            return null;
        }
        Matcher m = NAME.matcher(virusName);
        if (!m.find()) {
            return new String[] {virusName};
        }
        return new String[] {m.group(1), m.group(2), m.group(3), m.group(4), m.group(5)};
    }

    public static String[] decode(String virusName) {
        return parse(virusName);
    }
}

/*
 * Parses text config values and falls back to a default on empty or malformed input.
 */
package com.cyroza.engine.scan.config;

import android.text.TextUtils;

final class ConfigParser {
   // Falls back to Integer.decode so hex and octal forms are accepted too
   public static int parseIntOr(String text, int fallback) {
      if(!TextUtils.isEmpty(text)) {
         try {
            fallback = Integer.parseInt(text);
         } catch (NumberFormatException e) {
            try {
               fallback = Integer.decode(text).intValue();
            } catch (NumberFormatException e1) {
               ;
            }
         }
      }

      return fallback;
   }

   /**
    * No `decode` fallback here, so "0x10" returns the fallback.
    */
   public static long parseLongOr(String text, long fallback) {
      if(!TextUtils.isEmpty(text)) {
         try {
            fallback = Long.parseLong(text);
         } catch (NumberFormatException e) {
            ;
         }
      }

      return fallback;
   }

   /**
    * Empty or null text reads as true; any text other than "true" (ignoring case) reads as false.
    */
   public static boolean parseBoolean(String text) {
      return TextUtils.isEmpty(text) ? true : Boolean.parseBoolean(text);
   }
}

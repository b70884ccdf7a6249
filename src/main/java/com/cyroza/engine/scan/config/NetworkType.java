/*
 * Network types, each tied to a lowercase text value used to look it up.
 */
package com.cyroza.engine.scan.config;

public enum NetworkType {
   MOBILE_2G("2g"),
   MOBILE_3G("3g"),
   MOBILE_4G("4g"),
   WIFI("wifi"),
   ALWAYS("always");

   private final String value;

   private NetworkType(String value) {
      this.value = value;
   }

   /**
    * Exact, case-sensitive match; unmatched or null text gives null.
    */
   public static NetworkType fromValue(String text) {
      NetworkType[] types = values();
      int count = types.length;

      for(int i = 0; i < count; ++i) {
         NetworkType type = types[i];
         if(type.value.equals(text)) {
            return type;
         }
      }

      return null;
   }
}

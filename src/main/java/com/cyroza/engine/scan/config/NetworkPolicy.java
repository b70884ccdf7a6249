/*
 * Network policy levels, each tied to a lowercase text value used to look it up.
 */
package com.cyroza.engine.scan.config;

public enum NetworkPolicy {
   OFF("off"),
   MOBILE_2G("2g"),
   MOBILE_3G("3g"),
   MOBILE_4G("4g"),
   WIFI("wifi"),
   ALWAYS("always");

   private final String value;

   private NetworkPolicy(String value) {
      this.value = value;
   }

   /**
    * Exact, case-sensitive match on the text value; "WIFI", null or unknown text gives null.
    */
   public static NetworkPolicy fromValue(String text) {
      NetworkPolicy[] policies = values();
      int count = policies.length;

      for(int i = 0; i < count; ++i) {
         NetworkPolicy policy = policies[i];
         if(policy.value.equals(text)) {
            return policy;
         }
      }

      return null;
   }
}

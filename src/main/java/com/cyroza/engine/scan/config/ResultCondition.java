/*
 * Scan result conditions that link rules and rules can list, each looked up by its lowercase text.
 */
package com.cyroza.engine.scan.config;

public enum ResultCondition {
   FAILURE("failure"),
   TIMEOUT("timeout"),
   UNKNOWN("unknown"),
   WHITE("white"),
   BLACK("black"),
   GREY("grey"),
   ALL("all");

   private String value;

   private ResultCondition(String value) {
      this.value = value;
   }

   /**
    * Returns null for unmatched or null text, so callers must handle a missing condition.
    */
   public static ResultCondition fromValue(String text) {
      ResultCondition[] conditions = values();
      int count = conditions.length;

      for(int i = 0; i < count; ++i) {
         ResultCondition condition = conditions[i];
         if(condition.value.equals(text)) {
            return condition;
         }
      }

      return null;
   }
}

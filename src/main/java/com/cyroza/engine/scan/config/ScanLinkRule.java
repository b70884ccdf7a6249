/*
 * A named link between two configs, with the result conditions it applies to and an optional
 * policy. `ScanDatabase.isConsistent` requires that `fromName` and `toName` each name a registered
 * scanner config or file-config path.
 */
package com.cyroza.engine.scan.config;

import java.util.EnumSet;

public final class ScanLinkRule {
   private final String name;
   /**
    * Starts empty; conditions can only be added, and duplicates are ignored.
    */
   private final EnumSet conditions = EnumSet.noneOf(ResultCondition.class);
   private String fromName;
   private String toName;
   private ScanPolicy policy;

   public ScanLinkRule(String name) {
      this.name = name;
   }

   public String getName() {
      return this.name;
   }

   public void setPolicy(ScanPolicy policy) {
      this.policy = policy;
   }

   /**
    * Only conditions added through `addCondition` match; nothing is implied by others.
    */
   public boolean hasCondition(ResultCondition condition) {
      return this.conditions.contains(condition);
   }

   public void setFromName(String fromName) {
      this.fromName = fromName;
   }

   public void addCondition(ResultCondition condition) {
      this.conditions.add(condition);
   }

   public void setToName(String toName) {
      this.toName = toName;
   }

   public String getFromName() {
      return this.fromName;
   }

   public String getToName() {
      return this.toName;
   }

   public ScanPolicy getPolicy() {
      return this.policy;
   }
}

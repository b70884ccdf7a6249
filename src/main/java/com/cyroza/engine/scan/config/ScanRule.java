/*
 * A named rule with result conditions, a pattern, a description, a policy, a priority and a
 * timeout. `ScanDatabase.isConsistent` requires that both the pattern and the description name a
 * registered scanner config or file-config path.
 */
package com.cyroza.engine.scan.config;

import java.util.EnumSet;

public final class ScanRule {
   private final String name;
   /**
    * Starts empty and only grows through `addCondition`; `hasCondition` matches only added values.
    */
   private final EnumSet conditions = EnumSet.noneOf(ResultCondition.class);
   private String pattern;
   private String description;
   private ScanPolicy policy;
   private int priority;
   /**
    * Written by `setTimeoutMs`; no method here reads it back.
    */
   private long timeoutMs;

   public ScanRule(String name) {
      this.name = name;
   }

   public String getName() {
      return this.name;
   }

   public void setPriority(int priority) {
      this.priority = priority;
   }

   public void setTimeoutMs(long timeoutMs) {
      this.timeoutMs = timeoutMs;
   }

   public void setPolicy(ScanPolicy policy) {
      this.policy = policy;
   }

   /**
    * Must match a registered config name for the owning database to count as consistent.
    */
   public void setPattern(String pattern) {
      this.pattern = pattern;
   }

   public boolean hasCondition(ResultCondition condition) {
      return this.conditions.contains(condition);
   }

   public void addCondition(ResultCondition condition) {
      this.conditions.add(condition);
   }

   public String getPattern() {
      return this.pattern;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getDescription() {
      return this.description;
   }

   public ScanPolicy getPolicy() {
      return this.policy;
   }

   public int getPriority() {
      return this.priority;
   }
}

/*
 * Network settings for a scan: an on/off switch, a timeout, a maximum size and a set of network
 * types. Unset numbers stay 0 and the type set starts empty.
 */
package com.cyroza.engine.scan.config;

import java.util.EnumSet;

public final class NetworkSettings {
   private boolean enabled;
   private int timeout;
   private final EnumSet types = EnumSet.noneOf(NetworkType.class);
   private int maxSize;

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public void setTimeout(int timeout) {
      this.timeout = timeout;
   }

   public void addType(NetworkType type) {
      this.types.add(type);
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public int getTimeout() {
      return this.timeout;
   }

   /**
    * True only for types added through `addType`; the set never shrinks.
    */
   public boolean hasType(NetworkType type) {
      return this.types.contains(type);
   }

   public void setMaxSize(int maxSize) {
      this.maxSize = maxSize;
   }

   public int getMaxSize() {
      return this.maxSize;
   }
}

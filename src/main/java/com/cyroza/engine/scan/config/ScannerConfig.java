/*
 * Named scanner settings: an enabled switch, a size limit, a filter and a policy.
 * `LocalScanController` uses the switch to decide whether to build its result cache, the limit to
 * skip large files, and the policy's minimum scan time in `scanWithDelay`.
 */
package com.cyroza.engine.scan.config;

public final class ScannerConfig {
   private final String name;
   /**
    * Stays 0 until set; with 0 the controller treats every file longer than 0 bytes as too large
    * and marks it GREY.
    */
   private long sizeLimit;
   private boolean enabled;
   private ScanFilter filter;
   private ScanPolicy stats;

   public ScannerConfig(String name) {
      this.name = name;
   }

   public String getName() {
      return this.name;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   // 0 means no limit
   public void setSizeLimitMb(long megabytes) {
      if(megabytes == 0L) {
         this.sizeLimit = Long.MAX_VALUE;
      } else {
         // Example: 2 gives 2,097,152 bytes.
         this.sizeLimit = megabytes * 1024L * 1024L;
      }

   }

   public void setFilter(ScanFilter filter) {
      this.filter = filter;
   }

   public void setStats(ScanPolicy stats) {
      this.stats = stats;
   }

   public long getSizeLimit() {
      return this.sizeLimit;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public ScanFilter getFilter() {
      return this.filter;
   }

   /**
    * May be null when `setStats` was never called; the controller calls into it on every scan
    * path.
    */
   public ScanPolicy getStats() {
      return this.stats;
   }
}

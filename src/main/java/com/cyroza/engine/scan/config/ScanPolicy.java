/*
 * Scan policy: a set of flag bits plus minimum and maximum scan times.
 * `LocalScanController.scanWithDelay` reads the minimum as a duration in milliseconds.
 */
package com.cyroza.engine.scan.config;

public final class ScanPolicy {
   private int flags;
   private long minScanTime;
   private long maxScanTime;

   public long getMinScanTime() {
      return this.minScanTime;
   }

   public void addFlag(int flag) {
      // Flags accumulate by OR and cannot be cleared.
      this.flags |= flag;
   }

   public void setMinScanTime(long minScanTime) {
      this.minScanTime = minScanTime;
   }

   public long getMaxScanTime() {
      return this.maxScanTime;
   }

   public void setMaxScanTime(long maxScanTime) {
      this.maxScanTime = maxScanTime;
   }

   public boolean hasFlag(int flag) {
      // True if any bit is shared: after `addFlag(4)`, `hasFlag(6)` is true and `hasFlag(2)` is
      // false.
      return (this.flags & flag) != 0;
   }
}

package com.cyroza.engine.scan.config;

public final class ScanStats {
   private int flags;
   private long minScanTime;
   private long elapsed;

   public long getMinScanTime() {
      return this.minScanTime;
   }

   /**
    * Flags accumulate with OR and are never cleared; hasFlag is true if any bit of its argument is
    * set.
    */
   public void addFlag(int flag) {
      this.flags |= flag;
   }

   public void setMinScanTime(long minScanTime) {
      this.minScanTime = minScanTime;
   }

   public long getElapsed() {
      return this.elapsed;
   }

   public void setElapsed(long elapsed) {
      this.elapsed = elapsed;
   }

   public boolean hasFlag(int flag) {
      return (this.flags & flag) != 0;
   }
}

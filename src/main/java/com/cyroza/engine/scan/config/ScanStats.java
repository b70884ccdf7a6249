package com.cyroza.engine.scan.config;

public final class ScanStats {
   private int flags;
   private long bytesScanned;
   private long elapsed;

   public long getBytesScanned() {
      return this.bytesScanned;
   }

   /**
    * Flags accumulate with OR and are never cleared; hasFlag is true if any bit of its argument is
    * set.
    */
   public void addFlag(int flag) {
      this.flags |= flag;
   }

   public void setBytesScanned(long bytesScanned) {
      this.bytesScanned = bytesScanned;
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

/*
 * Fills in a `LocalScanController` field by field and checks its required parts when `build` is
 * called. Context, engine and config must be set; a thread count of zero or less is replaced with
 * 3.
 */
package com.cyroza.engine.scan;

import android.content.Context;

import com.cyroza.engine.scan.config.ScannerConfig;

public final class LocalScannerBuilder {
   /**
    * One controller per builder, so calling `build` twice returns the same instance.
    */
   private final LocalScanController scanner = new LocalScanController((byte) 0);

   public LocalScannerBuilder(Context context) {
      this.scanner.context = context;
   }

   public LocalScanController build() {
      // Checks run in this order, and the first unset part found names the exception.
      if(this.scanner.context == null) {
         throw new IllegalArgumentException("context is unset");
      } else if(this.scanner.scanImpl == null) {
         throw new IllegalArgumentException("scanner impl is unset");
      } else if(this.scanner.scanConfig == null) {
         throw new IllegalArgumentException("scanner config is unset");
      } else {
         // Example: `setThreadCount(0)` or `setThreadCount(-2)` gives 3 pool threads.
         if(this.scanner.threadCount <= 0) {
            this.scanner.threadCount = 3;
         }

         return this.scanner;
      }
   }

   public LocalScannerBuilder setThreadCount(int threadCount) {
      this.scanner.threadCount = threadCount;
      return this;
   }

   public LocalScannerBuilder setScanImpl(Engine scanImpl) {
      this.scanner.scanImpl = scanImpl;
      return this;
   }

   public LocalScannerBuilder setConfig(ScannerConfig config) {
      this.scanner.scanConfig = config;
      return this;
   }

   public LocalScannerBuilder setCacheEnabled(boolean cacheEnabled) {
      this.scanner.cacheEnabled = cacheEnabled;
      return this;
   }
}

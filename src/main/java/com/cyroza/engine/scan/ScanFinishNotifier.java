/*
 * Clears the controller's result cache on a new thread, started by `ScanTaskRunner` once a run
 * completes or is stopped.
 */
package com.cyroza.engine.scan;

final class ScanFinishNotifier implements Runnable {
   final LocalScanController controller;

   private ScanFinishNotifier(LocalScanController controller) {
      this.controller = controller;
   }

   ScanFinishNotifier(LocalScanController controller, byte marker) {
      this(controller);
   }

   @Override
   public void run() {
      // Does nothing when no cache was built in `init`.
      if(this.controller.resultSink != null) {
         this.controller.resultSink.clear();
      }

   }
}

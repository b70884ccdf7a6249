/*
 * Scans one app through the manager's ScanControl, given either as installed PackageInfo or as a
 * string from the enumerator's file callback. It then filters and reports the result and takes
 * part in the shared countdown to the session's finish.
 */
package com.cyroza.engine.antivirus;

import android.content.pm.PackageInfo;

import com.cyroza.engine.content.AvAppInfo;
import com.cyroza.engine.security.AVLScanOption;

/**
 * Task begin single app scan
 */
final class SingleAppScanTask implements Runnable {

  /**
   * Internal scan manager
   */
  final ScanManager manager;
  private PackageInfo packageInfo = null;
  private String packageName = null;
  private AVLScanOption option;
  

  public SingleAppScanTask(ScanManager manager, PackageInfo info, AVLScanOption opt) {
    this.manager = manager;
    this.packageInfo = info;
    this.option = opt;
  }
  public SingleAppScanTask(ScanManager manager, String packageName, AVLScanOption opt) {
    this.manager = manager;
    this.packageName = packageName;
    this.option = opt;
  }

  @Override
  public final void run() {
    // Use the finisher for real scan
    AvAppInfo item = this.manager.finisher.scan(this.option,
        this.packageInfo, this.packageName);
    // A stop returns here before the pending count is decremented, so a stopped session never
    // finishes through this task.
    if (this.manager.stopped) {
    	return;
    }
    		
    if (item != null) {
      // Check filter if is
      item = this.manager.config.filter(item, this.option);
      if (this.manager.stopped) {
        return;
      }
      
      // Notify scanned
      this.manager.finisher.reportFound(item);
    }

    // Finish only if no task is remain
    this.manager.scannedCount++;
    // The finish reports scannedCount, which counts only completed SingleAppScanTasks and not the
    // enumerating task.
    if (this.manager.pendingTasks.decrementAndGet() == 0) {
      this.manager.executor.shutdown();
      this.manager.finisher.finish(this.manager.scannedCount);
    }
  }
}

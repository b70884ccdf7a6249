/*
 * Relays ScanEventHandler events to an AVLScanListener, dropping each one when the listener is
 * null. Names and hashes come from the "appName" and "md5" properties, and the other details come
 * from the ScanItem and ScanResult getters.
 */
package com.cyroza.engine.antivirus;

import com.cyroza.engine.AVLScanListener;
import com.cyroza.engine.scan.ScanEventHandler;
import com.cyroza.engine.scan.ScanItem;
import com.cyroza.engine.scan.ScanResult;

/**
 * Scan callback which relay all callbacks to inner AVLScanListener.
 */
public final class ScanListenerAdapter extends ScanEventHandler {
  /**
   * The AVLScanListener
   */
  private AVLScanListener listener = null;
  
  /**
   * Constructor.
   */
  public ScanListenerAdapter(AVLScanListener listener) {
    this.listener = listener;
  }
  
  @Override
  public final void onStart() {
    if (this.listener != null) {
      this.listener.scanStart();
    }
  }

  @Override
  public final void onCount(int count) {
    if (this.listener != null) {
      this.listener.scanCount(count);
    }
  }

  @Override
  public final void onPending(ScanItem item) {
    if (this.listener != null) {
      String appName = item.getProperty("appName");
      String packageName = item.getPackageName();
      String path = item.getPath();
      
      // The name comes only from the "appName" property, with no fallback to the package name if
      // it is absent.
      this.listener.scanSingleIng(appName);
      this.listener.scanSingleIngEx(packageName, path);
    }
  }

  @Override
  public final void onResult(ScanResult result) {
    if (this.listener != null) {
      String appName = result.getProperty("appName");
      String md5 = result.getProperty("md5");
      // The plain and extended end callbacks get the same values, and the extended one adds the
      // package name.
      this.listener.scanSingleEnd(
          result.getResultCode(), result.getResultName(), result.getSourcePath(), appName, md5);
      this.listener.scanSingleEndEx(
          result.getResultCode(), result.getResultName(), result.getSourcePath(), appName, md5, result.getPackageName());
    }
  }

  @Override
  public final void onDone() {
    if (this.listener != null) {
      this.listener.scanFinished();
    }
  }

  /**
   * onAbort maps to scanStop, while onFinish below maps to onCrash rather than to scanFinished,
   * which onDone sends.
   */
  @Override
  public final void onAbort() {
    if (this.listener != null) {
      this.listener.scanStop();
    }
  }
  
  @Override
  public final void onFinish(){ 
    if (this.listener != null) {
      this.listener.onCrash();
    }
  }
}

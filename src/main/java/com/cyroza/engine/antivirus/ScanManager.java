/*
 * Runs and stops scans on a thread pool. scanList checks authorization and, if no pool is live,
 * creates a new executor, pending counter and ScanControl, then starts a PackageScanTask. That
 * task and the SingleAppScanTasks it spawns use these package-private fields. The task that brings
 * the pending count to zero shuts the executor down, which is also what lets a new scan start.
 */
package com.cyroza.engine.antivirus;

import android.content.Context;

import com.cyroza.engine.security.AVLA;
import com.cyroza.engine.security.AVLScanOption;
import com.cyroza.engine.util.concurrent.NamedThreadPoolExecutor;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scan manager which manage the whole scan and stop operations.
 */
public final class ScanManager implements ScanRunner {

  /**
   * Internal fields
   */
  final Context context;
  /**
   * SingleAppScanTask applies this to each scanned item before the item is reported.
   */
  final ScanOptionFilter config;
  NamedThreadPoolExecutor executor;
  volatile AtomicInteger pendingTasks;
  int scannedCount = 0;
  ScanControl finisher;
  
  boolean stopped = false;
  private Thread scanThread = null;
  private final long timeLimit;
  private int maxThreads = 2;
  
  /**
   * Constructor.
   * 
   * @param context
   */
  public ScanManager(Context context, ScanOptionFilter config) {
    this.context = context;
    this.config = config;
    this.timeLimit = 0;
  }

  /**
   * The count goes up before execute, so a task that finishes at once cannot bring it to zero
   * while more work is still being queued. Returns the new count, or -1 for a null command.
   */
  final int submitTask(Runnable command) {
    if (command != null) {
      int remain = this.pendingTasks.incrementAndGet();
      this.executor.execute(command);
      return remain;
    } else {
      return -1;
    }
  }
  
  /**
   * Stops the running scan rather than counting anything. It sets stopped, interrupts the single
   * runner thread if it is alive, stops the finisher and shuts down the pool. Returns 0, or -1
   * when no scan is running.
   */
  @Override
  public final int getPendingCount() {
    if (this.executor == null || this.executor.isShutdown()) {
      return -1;
    }
    this.stopped = true;
    if(this.scanThread != null && this.scanThread.isAlive()) {
      this.scanThread.interrupt();
    }
    this.finisher.stop();
    this.executor.shutdown();
    
    return 0;
  }
  
  @Override
  public final int scanAll(ScanCallback callback, ScanFilter filter,
      AVLScanOption opt, int reserved) {
    // Range 1 selects installed apps in PackageScanTask, and no path list is passed.
    opt.setScanRange(1);
    return this.scanList(callback, filter, opt, null, reserved);
  }

  @Override
  public final int scanList(ScanCallback callback, ScanFilter filter,
      AVLScanOption opt, List pathList, int reserved) {
    // Check for authorization
    if (AVLA.getInstance().checkKey() <= 0) {
      return -2;
    }

    // Only start when no scan is running
    if (this.executor == null || this.executor.isShutdown()) {
      new StringBuilder("scanAll: mMaxThreadNum=").append(this.maxThreads);
      
      this.executor = new NamedThreadPoolExecutor(this.maxThreads, 500, "AVLScanManager");
      
      this.pendingTasks = new AtomicInteger(0);
      this.scannedCount = 0;
      this.stopped = false;
      this.finisher = new ScanControlImpl(this.context);
      
      // The constructor sets timeLimit to 0, so this step is skipped and the finisher keeps its
      // own minimum interval.
      if (this.timeLimit > 0) {
        this.finisher.setMinInterval(this.timeLimit);
      }
      
      if (callback != null) {
        this.finisher.setCallback(callback);
      }
      
      if (filter != null) {
        this.finisher.setFilter(filter);
      }
      else {
        // A CachedScanFilter is used when no filter is given.
        this.finisher.setFilter(new CachedScanFilter(this.context));
      }

      PackageScanTask task = new PackageScanTask(this, opt, pathList, reserved);
      // maxThreads starts at 2, so the task normally goes through the pool.
      if (this.maxThreads == 1){
	      if(this.scanThread != null && this.scanThread.isAlive()) {
	        this.scanThread.interrupt();
	      }
	      
	      task.cancel();
	      this.scanThread = new Thread(task);
	      this.scanThread.start();
      }
      else {
        this.submitTask(task);
      }
      
      return 0;
    }
    
    return -1;
  }

}

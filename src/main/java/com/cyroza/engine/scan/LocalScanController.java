/*
 * Scans one item through a local engine, or runs a whole scan of an item source on a thread pool.
 * A single `scan` call tries the result cache first, then the size limit, then the optional
 * filter, and only then the engine. Each path stamps the elapsed time and the finish time on the
 * result. `init` must run before `start` or `scan`, because it builds the cache and the filter
 * those paths read. `start` hands the pool to a `ScanTaskRunner`, which calls back into `scan` for
 * each item. `isRunning` reports on that runner.
 */
package com.cyroza.engine.scan;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.engine.event.EventBus;
import com.cyroza.engine.scan.ScanEvent;
import com.cyroza.engine.scan.config.ScannerConfig;
import com.cyroza.engine.util.EngineLog;
import com.cyroza.engine.util.TextCodec;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fields without modifiers are filled in directly by `LocalScannerBuilder` and read by
 * `ScanTaskRunner` in the same package.
 */
public final class LocalScanController extends ScanController {
   Context context;
   ScannerConfig scanConfig;
   Engine scanImpl;
   int threadCount;
   AppSource fileSource;
   boolean cacheEnabled;
   private ScanTaskRunner scanTask;
   /**
    * Keyed by item key, so putting an item whose key is already present replaces the earlier
    * entry; it is emptied at the start of each run.
    */
   final Map results = Collections.synchronizedMap(new HashMap());
   /**
    * Set by `stop` and cleared again by `start`, so a controller can be stopped and then run
    * again.
    */
   final AtomicBoolean stopped = new AtomicBoolean(false);
   private ControllerCallback callback;

   private LocalScanController() {
   }

   /**
    * Package-visible entry point used by `LocalScannerBuilder`; the byte argument is ignored.
    */
   LocalScanController(byte marker) {
      this();
   }

   @Override
   public ScanResult scan(ScanItem item) {
      long startTime = System.currentTimeMillis();
      // An item without a key gets one derived from its path, so cache lookups and `putResult`
      // have a key to use.
      if(TextUtils.isEmpty(item.getKey())) {
         item.setKey(ScanItem.keyOf(item.getPath()));
      }

      // Engine identity values go into the item's extras before the cache lookup, so the cache can
      // see which engine and signature library the item is checked against.
      item.putExtra("scanHash", this.scanImpl.getLibPath());
      item.putExtra("engineVer", this.scanImpl.getEngineVersion());
      item.putExtra("siglibVer", this.scanImpl.getSiglibVersion());
      long endTime;
      if(this.resultSink != null) {
         ScanResult cached = this.resultSink.lookup(item);
         if(cached != null) {
            String virusName = cached.getVirusName();
            // A cached entry is classed by its virus name: empty gives GREY, a name starting with
            // "White" gives WHITE, and any other name gives BLACK with decoded virus info.
            if(TextUtils.isEmpty(virusName)) {
               cached.setType(ResultType.GREY);
            } else if(virusName.startsWith("White")) {
               cached.setType(ResultType.WHITE);
            } else {
               cached.setType(ResultType.BLACK);
               cached.setVirusInfo(TextCodec.decode(virusName));
            }

            PackageResolver.fillDetails(this.context, cached, this.scanConfig.getStats());
            endTime = System.currentTimeMillis();
            cached.setElapsed(endTime - startTime);
            cached.setTimestamp(endTime);
            Object[] logArgs = new Object[]{cached.getPath(), cached.getExtra("md5"), cached.getVirusName()};
            // A cache hit returns here, before the size check, the filter and the engine.
            return cached;
         }
      }

      ScanResult result;
      // `File.length` returns 0 for a missing file, so such a path is not skipped here. With a 10
      // MB limit (10,485,760 bytes), a file of 10,485,761 bytes becomes GREY without being
      // scanned, and that result is not stored in the cache.
      if(new File(item.getPath()).length() > this.scanConfig.getSizeLimit()) {
         result = new ScanResult(item);
         result.setType(ResultType.GREY);
         PackageResolver.fillDetails(this.context, result, this.scanConfig.getStats());
         endTime = System.currentTimeMillis();
         result.setElapsed(endTime - startTime);
         result.setTimestamp(endTime);
         EngineLog.log("LocalScanController", "local scan, input file is larger  , skip ");
      } else {
         if(this.filter != null) {
            // The item's package details are completed before the filter decides, so the filter
            // sees them.
            PackageResolver.completeInfo(this.context, item);
            // Items the filter lets through unscanned count as white
            if(!this.filter.needsScan(item)) {
               result = new ScanResult(item);
               result.setType(ResultType.WHITE);
               PackageResolver.fillDetails(this.context, result, this.scanConfig.getStats());
               endTime = System.currentTimeMillis();
               result.setElapsed(endTime - startTime);
               result.setTimestamp(endTime);
               if(this.resultSink != null) {
                  this.resultSink.store(result);
               }

               EventBus.post(new ScanEvent(item.getPath(), item.getName()));
               Object[] logArgs = new Object[]{result.getPath(), result.getExtra("md5")};
               return result;
            }
         }

         // Reached only on a cache miss, for a file within the limit that the filter (if any)
         // wants scanned; the engine's result is cached.
         result = this.scanImpl.scan(item);
         PackageResolver.fillDetails(this.context, result, this.scanConfig.getStats());
         if(this.resultSink != null) {
            this.resultSink.store(result);
         }

         endTime = System.currentTimeMillis();
         result.setElapsed(endTime - startTime);
         result.setTimestamp(endTime);
      }

      return result;
   }

   @Override
   public void stop() {
      this.stopped.set(true);
      if(this.scanTask != null) {
         this.scanTask.stop();
      }

   }

   @Override
   public void start(AppSource source, ScanListener listener) {
      // Resets the stop flag before the runner exists, so a fresh run does not see a stop left
      // over from the last one. The cast requires that any result sink set here be a
      // `LocalScanCache`.
      this.stopped.set(false);
      if(this.resultSink != null) {
         ((LocalScanCache)this.resultSink).setEngineVer(this.scanImpl.getEngineVersion());
         ((LocalScanCache)this.resultSink).setSiglibVer(this.scanImpl.getSiglibVersion());
      }

      this.fileSource = source;
      this.results.clear();
      LinkedBlockingDeque deque = new LinkedBlockingDeque();
      // The runner itself takes one pool thread for its message loop until the run ends. With the
      // builder's default of 3 threads, 2 remain for items, and the rest wait in the unbounded
      // deque.
      ThreadPoolExecutor executor = new ThreadPoolExecutor(this.threadCount, this.threadCount, 0L, TimeUnit.MILLISECONDS, deque);
      this.scanTask = new ScanTaskRunner(this, executor, listener);
      executor.execute(this.scanTask);
   }

   @Override
   public boolean init(ControllerCallback callback) {
      // The cache is built only when the config is enabled; otherwise `resultSink` keeps whatever
      // it held before, and the cache steps in `scan` are skipped while it is null.
      if(this.scanConfig.isEnabled()) {
         LocalScanCacheBuilder cacheBuilder = new LocalScanCacheBuilder(this.context);
         cacheBuilder.setEngineVer(this.scanImpl.getEngineVersion()).setSiglibVer(this.scanImpl.getSiglibVersion());
         this.resultSink = cacheBuilder.build();
      }

      // The package filter is tied to the builder's `cacheEnabled` flag, not to the config.
      if(this.cacheEnabled) {
         this.filter = new PackageAwareFilter(this.context);
      }

      this.callback = callback;
      // Always reports success.
      return true;
   }

   @Override
   public ScanResult scanWithDelay(ScanItem item) {
      long startTime = System.currentTimeMillis();
      // The minimum is read from the stats' minScanTime value; 0 turns the padding off. An
      // interrupt ends the sleep early and the result is still returned.
      long minDuration = this.scanConfig.getStats().getMinScanTime();
      ScanResult result = this.scan(item);
      // Example: with a minimum of 500 ms and a scan that took 120 ms, the thread sleeps 380 ms.
      long elapsed = System.currentTimeMillis() - startTime;
      // Sleep so that the call takes at least the configured time
      if(minDuration != 0L && elapsed < minDuration) {
         try {
            Thread.sleep(minDuration - elapsed);
         } catch (InterruptedException e) {
            ;
         }
      }

      return result;
   }

   @Override
   public String getEngineName() {
      return "local";
   }

   @Override
   public void putResult(ScanItem item) {
      this.results.put(item.getKey(), item);
   }

   @Override
   public boolean isRunning() {
      // False before the first `start`, and false again once the runner's loop has exited and it
      // is marked finished.
      return this.scanTask != null && !this.scanTask.isFinished();
   }
}

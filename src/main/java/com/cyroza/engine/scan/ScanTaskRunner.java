/*
 * Drives one scan run. It runs first as a task on the controller's pool, takes a snapshot of the
 * source's items, and turns that pool thread into a `Looper` thread with a `SafeHandler`. Messages
 * handled in `handleMessage` hand each item to the same pool as a `ScanTask`. They also relay
 * per-item start and result events to the listener and count results until all are in. When the
 * run completes or is stopped, it notifies the listener, starts the cache-clearing notifier, quits
 * the looper and shuts the pool down. `finished` is set through listener callbacks; `running` is
 * set by the loop thread.
 */
package com.cyroza.engine.scan;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

final class ScanTaskRunner implements Handler.Callback, ScanCallback, Runnable {
   final LocalScanController controller;
   private ThreadPoolExecutor executor;
   private ScanListener listener;
   private List pendingFiles;
   private int completedCount;
   /**
    * Volatile because `stop` and `isFinished` read these flags from threads other than the loop
    * thread.
    */
   private volatile boolean finished;
   private volatile boolean running;
   private SafeHandler workHandler;

   public ScanTaskRunner(LocalScanController controller, ThreadPoolExecutor executor, ScanListener listener) {
      this.controller = controller;
      this.executor = executor;
      this.listener = listener;
      // Registers as the listener's callback, so the listener's `onAllFilesDone` and `onFinished`
      // calls set `finished` here.
      listener.setCallback(this);
   }

   private void startNotifier() {
      ScanFinishNotifier notifier = new ScanFinishNotifier(this.controller, (byte) 0);
      (new Thread(notifier)).start();
   }

   private void shutdownExecutor() {
      if(this.workHandler != null) {
         if(Build.VERSION.SDK_INT >= 18) {
            // `quitSafely` still handles messages already due; plain `quit` on older releases
            // drops everything pending.
            this.workHandler.getLooper().quitSafely();
         } else {
            this.workHandler.getLooper().quit();
         }
      }

      // `shutdown` accepts no new tasks, but tasks already queued still run.
      this.executor.shutdown();
   }

   public void stop() {
      if(this.running) {
         // The handler is created on the runner thread; wait for it
         while(this.workHandler == null) {
            try {
               Thread.sleep(20L);
            } catch (InterruptedException e) {
               ;
            }
         }

         this.workHandler.postStop();
      } else if(!this.finished) {
         this.listener.onFinished();
         return;
      }

   }

   @Override
   public void onScanCallbackDone() {
   }

   @Override
   public void onAllFilesDone() {
      this.finished = true;
   }

   @Override
   public void onFinished() {
      this.finished = true;
   }

   public boolean isFinished() {
      // True only after the loop has exited and a finish callback has arrived.
      return !this.running && this.finished;
   }

   @Override
   public boolean handleMessage(Message message) {
      switch(message.what) {
      // start: hand every item to the executor
      case 10001:
         this.listener.onFileList(this.pendingFiles);
         this.listener.onFileCount(this.pendingFiles.size());
         // An empty list completes at once, because no result message would ever reach the count.
         if(this.pendingFiles.isEmpty()) {
            if(this.workHandler != null) {
               this.workHandler.postComplete();
            }
         } else {
            // `index` is each item's position in `pendingFiles`; the start message sends it back
            // in `arg1`.
            this.completedCount = 0;
            int index = 0;
            Iterator iterator = this.pendingFiles.iterator();

            while(iterator.hasNext()) {
               ScanItem item = (ScanItem)iterator.next();
               ScanTask task = new ScanTask(this.controller, item, index, this.workHandler);
               this.executor.execute(task);
               ++index;
            }
         }
         break;
      // an item started
      case 10002:
         int position = message.arg1;
         ScanItem startedItem = (ScanItem)this.pendingFiles.get(position);
         this.listener.onScanStarted(startedItem);
         break;
      // an item finished
      case 10003:
         ScanResult result = (ScanResult)message.obj;
         this.listener.onScanResult(result);
         ++this.completedCount;
         // With 4 items, the fourth result message posts completion, and it is posted only once.
         if(this.completedCount == this.pendingFiles.size() && this.workHandler != null) {
            this.workHandler.postComplete();
         }
         break;
      // all items done
      case 10004:
         this.listener.onCompleted();
         this.startNotifier();
         this.shutdownExecutor();
         break;
      // stopped
      case 10005:
         this.listener.onFinished();
         this.startNotifier();
         this.shutdownExecutor();
      }

      // Returning false leaves the message to the handler's own `handleMessage` as well.
      return false;
   }

   @Override
   public void run() {
      this.running = true;
      this.finished = false;
      this.pendingFiles = new ArrayList();
      // The source is read when the runner starts; a null list is treated as empty.
      List items = this.controller.fileSource.getItems();
      if(items != null) {
         this.pendingFiles.addAll(items);
      }

      Looper.prepare();
      Looper looper = Looper.myLooper();
      this.workHandler = new SafeHandler(looper, this);
      this.workHandler.postStart();
      // Blocks this pool thread until `shutdownExecutor` quits the looper; only then does
      // `running` become false.
      Looper.loop();
      this.running = false;
   }
}

/*
 * Coordinates adapters for one vendor SDK. It tracks initialization and keeps two maps keyed by
 * adapter id: pending requests in loadingAdapters and created ads in loadedAdapters. Every entry
 * point posts its work to mainHandler, so state changes run on the main looper in posting order.
 * Subclasses implement doInitialize and requestAdapter and report back through onInitSuccess or
 * onInitFailure, and through createAdapter or onLoadFailed. The manager then calls the reload,
 * reset and onReady hooks.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SingleInstanceAdapterManager {

  /**
   * The manager casts factories to AdAdapter to notify success or failure, so each factory must
   * also be an AdAdapter.
   */
  public interface AdapterFactory {

    AdapterCallbacks create(VendorAdConfig adConfig);
  }

  /**
   * Created callbacks are cast to CachedAd, so they must be CachedAd instances.
   */
  public interface AdapterCallbacks {

    void show();

    void resume();

    void close();

    void pause();
  }
  protected static Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * True when assertions are disabled for this class. createAdapter's thread check runs only when
   * assertions are on and Logger.isDebug() is true.
   */
  private static final boolean assertionsOff = !SingleInstanceAdapterManager.class
      .desiredAssertionStatus();
  public boolean initialized = false;
  private boolean initializing = false;
  private Map<String, AdapterFactory> loadingAdapters = new HashMap();
  private Map<String, AdapterCallbacks> loadedAdapters = new HashMap();

  public abstract void doInitialize(Application application, Handler handler,
      Runnable callback);

  public abstract void reload();

  public abstract void onReady();

  public abstract void requestAdapter(AdapterFactory factory);

  public abstract void reset();

  /**
   * The first call sets initializing and runs doInitialize on handler, passing callbackHandler and
   * runnable for the subclass to hand to onInitSuccess or onInitFailure. A later call only posts
   * runnable to callbackHandler. That includes a call made while initialization is still in
   * progress, whose runnable runs at once rather than after initialization completes.
   */
  public final void initialize(final Application application, final Handler handler,
      final Handler callbackHandler, final Runnable runnable) {

    mainHandler.post(new Runnable() {
      public final void run() {
        if (initializing || initialized) {
          if (callbackHandler != null && runnable != null) {
            callbackHandler.post(runnable);
          }
        } else {
          initializing = true;
          handler.post(new Runnable() {
            public final void run() {
              doInitialize(application, callbackHandler, runnable);
            }
          });
        }
      }
    });
  }

  protected final void onInitSuccess(final Handler handler, final Runnable runnable) {
    mainHandler.post(new Runnable() {
      public final void run() {

        Logger.debug("AcbSingleInstanceAdapterManager",
            getClass().getSimpleName() + " initialize success");
        initializing = false;
        initialized = true;
        if (handler != null && runnable != null) {
          handler.post(runnable);
        }
      }
    });
  }

  /**
   * Clears initializing as well, so a later initialize call starts over.
   */
  protected final void onInitFailure(final Handler handler, final Runnable runnable) {
    mainHandler.post(new Runnable() {
      public final void run() {

        Logger.debug("AcbSingleInstanceAdapterManager",
            getClass().getSimpleName() + " initialize failed");
        initializing = false;
        initialized = false;
        if (handler != null && runnable != null) {
          handler.post(runnable);
        }
      }
    });
  }

  /**
   * The subclass calls this when the SDK has the ad. It builds the adapter with the pending
   * factory, moves the id from loadingAdapters to loadedAdapters, and passes it as a one-element
   * list to the factory's notifySuccess. An id that is no longer pending, for example after
   * cancelLoad, is ignored.
   */
  protected final void createAdapter(final String adapterId) {
    mainHandler.post(new Runnable() {
      public final void run() {
        VendorAdConfig adConfig = null;
        if (loadingAdapters.containsKey(adapterId)) {
          if (Logger.isDebug() && !assertionsOff && Looper.getMainLooper() != Looper.myLooper()) {
            throw new AssertionError(
                SingleInstanceAdapterManager.this.getClass().getSimpleName()
                    + ".getVendorConfig() should call in MainThread!");
          }
          if (loadingAdapters.containsKey(adapterId)) {
            adConfig = ((AdAdapter) loadingAdapters.get(adapterId)).adConfig;
          } else if (loadedAdapters.containsKey(adapterId)) {
            adConfig = ((CachedAd) loadedAdapters.get(adapterId)).getAdConfig();
          }
          AdapterCallbacks callbacks = loadingAdapters.get(adapterId).create(adConfig);
          // Stored before notifySuccess and before removal from loadingAdapters, so the id is in
          // both maps while listeners are notified.
          loadedAdapters.put(adapterId, callbacks);
          List list = new ArrayList();
          list.add((CachedAd) callbacks);
          ((AdAdapter) loadingAdapters.get(adapterId)).notifySuccess(list);
          loadingAdapters.remove(adapterId);
        }
      }
    });
  }

  /**
   * Calls onReady only when an adapter is loaded under s.
   */
  public final void attachCallbacks(final String s, final AdapterCallbacks callbacks) {
    mainHandler.post(new Runnable() {
      public final void run() {
        if (loadedAdapters.containsKey(s)) {
          onReady();
        }
      }
    });
  }

  /**
   * The Handler binds to the caller's looper, so requestAdapter runs back on the calling thread.
   * The load fails with code 10 if the id is already pending or loaded, and with code 6 before
   * initialization. Otherwise the factory is recorded as pending first, so createAdapter and
   * onLoadFailed can find it.
   */
  public final void loadAdapter(final String adapterId, final AdapterFactory factory) {
    final Handler handler = new Handler();
    mainHandler.post(new Runnable() {
      public final void run() {
        if (initialized) {
          if (loadingAdapters.containsKey(adapterId) || loadedAdapters.containsKey(adapterId)) {
            ((AdAdapter) factory).notifyFailed(new AdFailure(10,
                factory.getClass().getSimpleName() + " already loaded."));
          } else {
            loadingAdapters.put(adapterId, factory);
            handler.post(new Runnable() {
              public final void run() {
                requestAdapter(factory);
              }
            });
          }
        } else {
          Logger.warn(factory.getClass().getSimpleName() + " has not initialized");
          ((AdAdapter) factory).notifyFailed(new AdFailure(6,
              factory.getClass().getSimpleName() + " has not initialized"));
        }
      }
    });
  }

  /**
   * Notifies the factory, then drops the id from both maps. An id that is not pending, such as
   * after cancelLoad, is ignored.
   */
  protected final void onLoadFailed(final String adapterId, final AdFailure error) {
    mainHandler.post(new Runnable() {
      public final void run() {
        if (loadingAdapters.containsKey(adapterId)) {

          Logger.error("AcbSingleInstanceAdapterManager",
              loadingAdapters.get(adapterId).getClass().getSimpleName()
                  + " load failed: "
                  + error.message);
          ((AdAdapter) loadingAdapters.get(adapterId)).notifyFailed(error);
          loadingAdapters.remove(adapterId);
          loadedAdapters.remove(adapterId);
        }
      }
    });
  }

  /**
   * show, pause, resume and close forward to the loaded adapter and ignore unknown ids.
   */
  protected final void show(final String s) {
    mainHandler.post(new Runnable() {
      public final void run() {
        if (loadedAdapters.containsKey(s)) {
          loadedAdapters.get(s).show();
        }
      }
    });
  }

  /**
   * Removing a loaded adapter triggers reload; an unknown id does nothing.
   */
  public final void removeAdapter(final String s, final AdapterCallbacks callbacks) {
    mainHandler.post(new Runnable() {
      public final void run() {
        if (loadedAdapters.containsKey(s)) {
          loadedAdapters.remove(s);
          reload();
        }
      }
    });
  }

  /**
   * Removes the entry only if it still holds this same factory, so a cancel from an older factory
   * leaves a newer request for the same id alone. reset runs only after an actual removal.
   */
  public final void cancelLoad(final String adapterId, final AdapterFactory factory) {
    mainHandler.post(new Runnable() {
      public final void run() {
        Logger.debug("AcbSingleInstanceAdapterManager",
            factory.getClass().getSimpleName() + " cancelled");
        if (loadingAdapters.containsKey(adapterId) && loadingAdapters.get(adapterId) == factory) {
          loadingAdapters.remove(adapterId);
          reset();
        }
      }
    });
  }

  protected final void pause(final String s) {
    mainHandler.post(new Runnable() {
      public final void run() {
        if (loadedAdapters.containsKey(s)) {
          loadedAdapters.get(s).pause();
        }
      }
    });
  }

  protected final void resume(final String s) {
    mainHandler.post(new Runnable() {
      public final void run() {
        if (loadedAdapters.containsKey(s)) {
          loadedAdapters.get(s).resume();
        }
      }
    });
  }

  protected final void close(final String s) {
    mainHandler.post(new Runnable() {
      public final void run() {
        if (loadedAdapters.containsKey(s)) {
          loadedAdapters.get(s).close();
        }
      }
    });
  }

}

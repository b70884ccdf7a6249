/*
 * Holds the home screen's model: the installed launcher apps in store and the desktop items in
 * workspaceItems, mirrored from PackageManager and the LauncherProvider rows. Public calls and
 * package broadcasts post their work to one static worker thread, so loads, inserts, updates and
 * deletes run one at a time in posting order. The lists, also read from other threads, are read
 * and changed under the static lock. startLoader loads the app list before the desktop, because
 * the desktop load uses it to drop uninstalled icons and to find icons and titles. Results reach
 * the launcher through runOnLauncher on the main thread.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace;
import com.torteren.antivirus.boost.cleaner.model.DefaultAppFilter;
import com.torteren.antivirus.boost.cleaner.weather.widget.WeatherClockWidget;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * The home-screen model: the installed apps (store) and the items placed on the desktop, kept in
 * LauncherProvider. Loading and database work run on one worker thread; results are bound to the
 * launcher in callbacks on the main thread.
 */
public class AppModel implements BroadcastCallback, ThemeObserver.Callback {
    /**
     * Static, so every model shares it; guards store, workspaceItems and the two loaded flags
     * between the worker and other threads.
     */
    public static final Object lock = new Object();
    /**
     * Started as soon as the class loads; worker's initializer below needs this looper, and the
     * static block runs before it because of the field order.
     */
    public static final HandlerThread workerThread = new HandlerThread("launcher-loader");
    static {
        workerThread.start();
    }
    /**
     * One queue for all model work: every posted load, insert, update and delete runs alone, in
     * the order it was posted.
     */
    static final Handler worker = new Handler(workerThread.getLooper());
    /** Binds waiting for the launcher; dropped when another launcher binds. */
    public static final ArrayList<Runnable> deferredBindRunnables = new ArrayList<>();

    /**
     * Posts binds to the main thread, where the launcher's views may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AllAppsList store = new AllAppsList();
    /**
     * Weak so a finished launcher can be collected; runOnLauncher compares this field at run time
     * to drop work queued for an earlier launcher.
     */
    public WeakReference<Launcher> callbacks;
    /**
     * Set by loadAllApps after its query and cleared by resetLoadedState(false); while true,
     * loadAllApps skips the package query.
     */
    public boolean allAppsLoaded;
    /**
     * Set at the end of loadWorkspace; while true, the provider is not read again.
     */
    public boolean workspaceLoaded;

    private final Context context;
    private final IconCache iconCache;
    private final DefaultAppFilter appFilter;
    private final AppSettings settings;
    /** Items placed on the desktop, folders and their contents; guarded by lock. */
    final ArrayList<ItemBase> workspaceItems = new ArrayList<>();

    /** Called with the view of an item once it is bound. */
    public interface ModelChangeListener {
        /**
         * Called on the main thread by addItem with the view that launcher.bindItem returned.
         */
        void onItemBindComplete(View view);
    }

    /** Tests an item; container is the folder holding it, or the item itself. */
    public interface ItemMatcher {
        /**
         * filterItems never passes a null component: items without one are skipped before the
         * matcher is asked.
         */
        boolean matches(ItemBase container, ItemBase item, ComponentName component);
    }

    public interface ScreenCallback {
        void onScreenLoaded(long screenId);
    }

    /** The installed apps with a launcher activity. */
    public static final class AllAppsList {
        /**
         * Filled by loadAllApps and packageAdded and shrunk by packageRemoved; change it only
         * under lock.
         */
        public final ArrayList<RiskItem> items = new ArrayList<>();
    }

    public AppModel(AppInfoManager app, IconCache iconCache, DefaultAppFilter appFilter) {
        // The context comes from AppInfoManager.getAppContext(); only the settings are taken from
        // the app argument.
        this.context = AppInfoManager.getAppContext();
        this.iconCache = iconCache;
        // A null filter falls back to a fresh DefaultAppFilter, so appFilter is never null.
        this.appFilter = appFilter == null ? new DefaultAppFilter() : appFilter;
        this.settings = app.settings;
    }

    public static Looper getWorkerLooper() {
        return workerThread.getLooper();
    }

    /** Items of the desktop and hotseat take -100 / -101 as container; folder items their folder's id. */
    public static int getContainerType(int container) {
        // Negative values pass through and any other becomes 0: -100 stays -100, -101 stays -101,
        // a folder id such as 42 gives 0.
        return container < 0 ? container : 0;
    }

    /** The launch intent of an installed package, or null. */
    public static Intent lookupPackage(String packageName) {
        // PackageManager returns null when the package is not installed or has no launcher
        // activity.
        return AppInfoManager.getAppContext().getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /** Keeps the unread count of component in the badge store; false when it could not be written. */
    public static boolean saveBadge(Context context, ComponentName component, int count) {
        // commit writes at once and reports success, so the caller waits for the write; one count
        // per component, a later call overwrites it.
        return context.getSharedPreferences("badge_counts", Context.MODE_PRIVATE).edit()
                .putInt(component.flattenToShortString(), count).commit();
    }

    /** Loads the app list ahead of the first launcher. */
    public void preload() {
        // If a load has already finished, loadAllApps returns at once, so a later startLoader does
        // not query packages again.
        worker.post(new Runnable() {
            @Override
            public void run() {
                loadAllApps();
            }
        });
    }

    /** Marks the model unloaded; with keepAllApps false the app list is loaded again too. */
    public void resetLoadedState(boolean keepAllApps) {
        // Under lock so a load on the worker sees both flags change as one step.
        synchronized (lock) {
            workspaceLoaded = false;
            if (!keepAllApps) {
                allAppsLoaded = false;
            }
        }
    }

    /** Loads what is not loaded yet and binds the desktop to the launcher. */
    public void startLoader() {
        // One task keeps the order: the desktop load needs store filled, and the bind copies both
        // lists after they are loaded. Each load returns early when its flag is set, so a second
        // call only binds again.
        worker.post(new Runnable() {
            @Override
            public void run() {
                loadAllApps();
                loadWorkspace();
                bindWorkspace();
            }
        });
    }

    public void unbindItemsOnMainThread() {
        // The launcher is taken now; the posted runnable clears that launcher's pages even if
        // another has bound in between.
        final Launcher old = callbacks == null ? null : callbacks.get();
        if (old != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (old.workspace != null) {
                        old.workspace.removeAllPages();
                    }
                }
            });
        }
    }

    public List<RiskItem> getAllApps() {
        synchronized (lock) {
            // A copy, so callers can iterate while the worker changes store.
            return new ArrayList<>(store.items);
        }
    }

    public List<RiskItem> getInstalledApps() {
        return getAllApps();
    }

    /** The items on the desktop (and in its folders) now. */
    public List<ItemBase> getWorkspaceItems() {
        synchronized (lock) {
            // A copy of the top-level items; folder contents are reached through each folder's
            // items list.
            return new ArrayList<>(workspaceItems);
        }
    }

    /**
     * Places item on the first free cell of the desktop, keeps it in the provider and binds it;
     * listener then gets its view.
     */
    public void addItem(Context context, final ItemBase item, int itemType, final ModelChangeListener listener) {
        // Set on the calling thread before posting; the item's place is chosen later on the
        // worker.
        item.itemType = itemType;
        worker.post(new Runnable() {
            @Override
            public void run() {
                // placeOnDesktop scans workspaceItems, so placing, storing and listing run under
                // one lock; the item then counts as used for the next placement.
                synchronized (lock) {
                    placeOnDesktop(item);
                    insert(item);
                    workspaceItems.add(item);
                }
                // Bound after the lock is released, on the main thread, and only if the launcher
                // bound now is still there then.
                runOnLauncher(new LauncherTask() {
                    @Override
                    public void run(Launcher launcher) {
                        View view = launcher.bindItem(item);
                        if (listener != null) {
                            listener.onItemBindComplete(view);
                        }
                    }
                });
            }
        });
    }

    /** Keeps the place item has now (container, screen, cell) in the provider. */
    public void moveItem(final ItemBase item) {
        // Values are read now on the calling thread; changes made to item before the worker runs
        // are not written.
        final ContentValues values = new ContentValues();
        values.put(ProviderUris.Items.CONTAINER, item.container);
        values.put(ProviderUris.Items.SCREEN, item.screen);
        values.put(ProviderUris.Items.CELL_X, item.cellX);
        values.put(ProviderUris.Items.CELL_Y, item.cellY);
        worker.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    context.getContentResolver().update(ProviderUris.Items.getContentUri(item.id), values, null, null);
                }
            }
        });
    }

    /** Keeps all of item (its title among them) in the provider. */
    public void updateItem(final ItemBase item) {
        final ContentValues values = new ContentValues();
        // Like moveItem, the values are taken now, before the task is posted.
        item.writeValues(values);
        worker.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    context.getContentResolver().update(ProviderUris.Items.getContentUri(item.id), values, null, null);
                }
            }
        });
    }

    /** Like addItem, but item keeps the container, screen and cell it was given. */
    public void addItemAt(final ItemBase item, int itemType) {
        // The type is set now; container, screen and cell are stored as given, without
        // placeOnDesktop.
        item.itemType = itemType;
        worker.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    insert(item);
                    workspaceItems.add(item);
                }
                runOnLauncher(new LauncherTask() {
                    @Override
                    public void run(Launcher launcher) {
                        launcher.bindItem(item);
                    }
                });
            }
        });
    }

    /** Deletes item (and a folder's contents) from the provider. */
    public void deleteItem(final ItemBase item) {
        // delete also removes item from workspaceItems; no bind is posted to the launcher here.
        worker.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    delete(item);
                }
            }
        });
    }

    /** Returns the items that matcher accepts, looking inside folders too. */
    public static ArrayList<ItemBase> filterItems(Collection<ItemBase> items, ItemMatcher matcher) {
        ArrayList<ItemBase> found = new ArrayList<>();
        for (ItemBase item : items) {
            // Inside a folder only the children are tested, never the folder itself; a folder with
            // two matching shortcuts adds those two shortcuts.
            if (item instanceof FeatureInfo) {
                for (DesktopShortcut child : ((FeatureInfo) item).items) {
                    ComponentName cn = child.getComponentName();
                    if (cn != null && matcher.matches(item, child, cn)) {
                        found.add(child);
                    }
                }
            } else {
                ComponentName cn = item.getComponentName();
                if (cn != null && matcher.matches(item, item, cn)) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    /** Locale or profile changes: labels and apps may differ, so everything is loaded again. */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both flags are cleared, so startLoader queries the apps and reads the provider again
        // before binding.
        resetLoadedState(false);
        startLoader();
    }

    @Override
    public void onPackageAdded(final String packageName) {
        worker.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker after any load posted earlier, so a startLoader queued first
                // fills store before this runs.
                packageAdded(packageName);
            }
        });
    }

    @Override
    public void onPackageChanged(String packageName) {
        // A changed package is handled as an add: new activities are listed and get icons, ones
        // already present stay.
        onPackageAdded(packageName);
    }

    @Override
    public void onPackageRemoved(final String packageName) {
        worker.post(new Runnable() {
            @Override
            public void run() {
                packageRemoved(packageName);
            }
        });
    }

    // ---- worker thread ----

    private List<RiskItem> queryApps(String packageName) {
        // Asks for MAIN/LAUNCHER activities of one package, or of all with null; appFilter decides
        // with this app's package name, and each kept app loads its icon from iconCache, so the
        // call is slow and runs on the worker.
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageName != null) {
            main.setPackage(packageName);
        }
        ArrayList<RiskItem> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            ComponentName cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            if (!appFilter.shouldShowApp(cn, context.getPackageName())) {
                continue;
            }
            RiskItem app = new RiskItem(cn, info.loadLabel(pm));
            app.iconBitmap = iconCache.getIcon(app);
            apps.add(app);
        }
        return apps;
    }

    void loadAllApps() {
        // The check and the swap below take the lock, but the query between them runs without it,
        // so readers are not blocked while icons load.
        synchronized (lock) {
            if (allAppsLoaded) {
                return;
            }
        }
        List<RiskItem> apps = queryApps(null);
        synchronized (lock) {
            // store is replaced as a whole with the new result.
            store.items.clear();
            store.items.addAll(apps);
            allAppsLoaded = true;
        }
    }

    void loadWorkspace() {
        synchronized (lock) {
            if (workspaceLoaded) {
                return;
            }
            // Cleared first so a second load does not list items twice.
            workspaceItems.clear();
            ContentResolver cr = context.getContentResolver();
            Cursor c = cr.query(ProviderUris.Items.CONTENT_URI, null, null, null, null);
            ArrayList<FeatureInfo> folders = new ArrayList<>();
            ArrayList<DesktopShortcut> folderChildren = new ArrayList<>();
            // The installed set comes from store; startLoader runs loadAllApps first, since with
            // store empty every application row below would be deleted.
            HashSet<ComponentName> installed = new HashSet<>();
            for (RiskItem app : store.items) {
                installed.add(app.componentName);
            }
            // Stays true only when the cursor is null or has no rows, which marks a first start;
            // rows that readItem skips still count as present.
            boolean empty = true;
            if (c != null) {
                try {
                    while (c.moveToNext()) {
                        empty = false;
                        ItemBase item = readItem(c);
                        if (item == null) {
                            continue;
                        }
                        // An app icon whose activity is gone (uninstalled while not running) goes.
                        if (item.itemType == ItemBase.ITEM_TYPE_APPLICATION
                                && !installed.contains(item.getComponentName())) {
                            // The item was not added to workspaceItems yet, so only its provider
                            // row goes.
                            delete(item);
                            continue;
                        }
                        // Folders and their children are gathered apart so contents can be
                        // attached after all rows are read, whatever order the rows come in.
                        if (item instanceof FeatureInfo) {
                            folders.add((FeatureInfo) item);
                        } else if (item.isInFolder() && item instanceof DesktopShortcut) {
                            folderChildren.add((DesktopShortcut) item);
                        }
                        // Folder children are left out of workspaceItems; they live only in their
                        // folder's items list.
                        if (!item.isInFolder()) {
                            workspaceItems.add(item);
                        }
                    }
                } finally {
                    c.close();
                }
            }
            // Each child goes to the folder whose id equals its container; a child whose folder
            // row is missing joins no list and is not bound.
            for (DesktopShortcut child : folderChildren) {
                for (FeatureInfo folder : folders) {
                    if (folder.id == child.container) {
                        folder.items.add(child);
                    }
                }
            }
            if (empty) {
                // First start: the weather clock across the first page's top row, the feature
                // icons the desktop's hints and the clean center look for (all apps, boost,
                // themes, wallpapers), then an icon for every app, filling the pages in order.
                ItemBase clock = new ItemBase();
                clock.itemType = ItemBase.ITEM_TYPE_CUSTOM_WIDGET;
                clock.title = new WeatherClockWidget().getTitle();
                // Takes the full row width; with nothing placed yet, placeOnDesktop gives it cell
                // 0,0 of the first screen.
                clock.spanX = settings.columns;
                placeOnDesktop(clock);
                insert(clock);
                workspaceItems.add(clock);
                // Each feature is added to workspaceItems before the next is placed, so each takes
                // the next free cell.
                for (String type : new String[]{"all.apps", "boost", "theme", "wallpaper"}) {
                    IconHelper feature = new IconHelper(type);
                    feature.title = IconHelper.getTitle(context, type);
                    placeOnDesktop(feature);
                    insert(feature);
                    workspaceItems.add(feature);
                }
                // App icons follow in store order; when a screen fills, placeOnDesktop moves on to
                // the next screen id.
                for (RiskItem app : store.items) {
                    DesktopShortcut shortcut = new DesktopShortcut(app);
                    placeOnDesktop(shortcut);
                    insert(shortcut);
                    workspaceItems.add(shortcut);
                }
            }
            // Set even when the cursor was null, so the provider is not read again until
            // resetLoadedState.
            workspaceLoaded = true;
        }
    }

    private ItemBase readItem(Cursor c) {
        // The type column picks the class; unknown types and intents that fail to parse give null,
        // and the caller skips that row without deleting it.
        int type = c.getInt(c.getColumnIndexOrThrow(ProviderUris.Items.ITEM_TYPE));
        ItemBase item;
        if (type == ItemBase.ITEM_TYPE_APPLICATION || type == ItemBase.ITEM_TYPE_SHORTCUT) {
            DesktopShortcut shortcut = new DesktopShortcut();
            String uri = c.getString(c.getColumnIndexOrThrow(ProviderUris.Items.INTENT));
            try {
                // A null intent column leaves intent null.
                shortcut.intent = uri == null ? null : Intent.parseUri(uri, 0);
            } catch (URISyntaxException e) {
                return null;
            }
            item = shortcut;
        } else if (type == ItemBase.ITEM_TYPE_FOLDER) {
            item = new FeatureInfo();
        } else if (type == ItemBase.ITEM_TYPE_APPWIDGET) {
            // The row gives only the widget id; the provider component stays null.
            item = new AppInfoItem(c.getInt(c.getColumnIndexOrThrow(ProviderUris.Items.APPWIDGET_ID)), null);
        } else if (type == ItemBase.ITEM_TYPE_CUSTOM_WIDGET) {
            item = new ItemBase();
        } else if (type == IconHelper.ITEM_TYPE_FEATURE) {
            // No type column is read for feature icons; their type is looked up from the saved
            // title.
            item = new IconHelper(IconHelper.typeForTitle(context,
                    c.getString(c.getColumnIndexOrThrow(ProviderUris.Items.TITLE))));
        } else {
            return null;
        }
        item.id = c.getLong(c.getColumnIndexOrThrow(ProviderUris.Items.ID));
        item.itemType = type;
        item.title = c.getString(c.getColumnIndexOrThrow(ProviderUris.Items.TITLE));
        item.container = c.getLong(c.getColumnIndexOrThrow(ProviderUris.Items.CONTAINER));
        item.screen = c.getLong(c.getColumnIndexOrThrow(ProviderUris.Items.SCREEN));
        item.cellX = c.getInt(c.getColumnIndexOrThrow(ProviderUris.Items.CELL_X));
        item.cellY = c.getInt(c.getColumnIndexOrThrow(ProviderUris.Items.CELL_Y));
        item.spanX = c.getInt(c.getColumnIndexOrThrow(ProviderUris.Items.SPAN_X));
        item.spanY = c.getInt(c.getColumnIndexOrThrow(ProviderUris.Items.SPAN_Y));
        item.flags = c.getInt(c.getColumnIndexOrThrow(ProviderUris.Items.FLAGS));
        if (item instanceof DesktopShortcut) {
            // The icon comes from the loaded app list, and a stored title wins over the app's
            // label; an app missing from store leaves the shortcut without an icon.
            RiskItem app = findApp(item.getComponentName());
            if (app != null) {
                ((DesktopShortcut) item).iconBitmap = app.iconBitmap;
                if (item.title == null) {
                    item.title = app.title;
                }
            }
        }
        return item;
    }

    private RiskItem findApp(ComponentName cn) {
        // Linear search over store; returns the first app with that component, or null.
        for (RiskItem app : store.items) {
            if (app.componentName.equals(cn)) {
                return app;
            }
        }
        return null;
    }

    /** Sets container, screen and cell of item to the first free cell of the desktop; lock held. */
    private void placeOnDesktop(ItemBase item) {
        // Runs under lock from every caller, since it reads workspaceItems.
        int columns = settings.columns;
        int rows = settings.rows;
        item.container = ItemBase.CONTAINER_DESKTOP;
        // Screens are tried from FIRST_SCREEN_ID upward with no upper bound; a full screen moves
        // the search to the next id.
        for (long screen = Workspace.FIRST_SCREEN_ID; ; screen++) {
            // Marks the cells each desktop item on this screen covers, clipped to the grid: an
            // item at 3,0 with spanX 2 on a 4-column grid marks only column 3.
            boolean[][] used = new boolean[columns][rows];
            for (ItemBase other : workspaceItems) {
                if (other.container == ItemBase.CONTAINER_DESKTOP && other.screen == screen) {
                    for (int x = other.cellX; x < other.cellX + other.spanX && x < columns; x++) {
                        for (int y = other.cellY; y < other.cellY + other.spanY && y < rows; y++) {
                            if (x >= 0 && y >= 0) {
                                used[x][y] = true;
                            }
                        }
                    }
                }
            }
            // Row by row, left to right: on a 4-column grid with 0,0 to 3,0 taken, the item gets
            // 0,1.
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < columns; x++) {
                    if (!used[x][y]) {
                        item.screen = screen;
                        item.cellX = x;
                        item.cellY = y;
                        return;
                    }
                }
            }
        }
    }

    private void insert(ItemBase item) {
        ContentValues values = new ContentValues();
        item.writeValues(values);
        // Widget items add their widget id; a LauncherWidgetInfo takes it from its host view.
        if (item instanceof AppInfoItem) {
            values.put(ProviderUris.Items.APPWIDGET_ID, ((AppInfoItem) item).appWidgetId);
        } else if (item instanceof LauncherWidgetInfo) {
            values.put(ProviderUris.Items.APPWIDGET_ID, ((LauncherWidgetInfo) item).hostView.getAppWidgetId());
        }
        Uri row = context.getContentResolver().insert(ProviderUris.Items.CONTENT_URI, values);
        if (row != null) {
            // The new row id is the last path segment of the returned uri; when insert returns
            // null, the item keeps the id it had.
            item.id = Long.parseLong(row.getLastPathSegment());
        }
    }

    private void delete(ItemBase item) {
        ContentResolver cr = context.getContentResolver();
        // Folder contents are separate rows, found by their container column holding the folder's
        // id.
        cr.delete(ProviderUris.Items.getContentUri(item.id), null, null);
        if (item instanceof FeatureInfo) {
            cr.delete(ProviderUris.Items.CONTENT_URI, ProviderUris.Items.CONTAINER + "=?",
                    new String[]{String.valueOf(item.id)});
        }
        // Only top-level items are in workspaceItems, so for a folder child this leaves the list
        // unchanged.
        workspaceItems.remove(item);
    }

    void packageRemoved(String packageName) {
        final HashSet<ComponentName> gone = new HashSet<>();
        final ArrayList<RiskItem> unlisted = new ArrayList<>();
        synchronized (lock) {
            // Walks backwards so removing by index does not skip the next app.
            for (int i = store.items.size() - 1; i >= 0; i--) {
                RiskItem app = store.items.get(i);
                if (packageName.equals(app.getPackageName())) {
                    gone.add(app.componentName);
                    unlisted.add(store.items.remove(i));
                }
            }
            // Iterates a copy because delete removes from workspaceItems.
            for (ItemBase item : new ArrayList<>(workspaceItems)) {
                if (item instanceof FeatureInfo) {
                    FeatureInfo folder = (FeatureInfo) item;
                    // A copy again, since children are removed from the folder while looping.
                    for (DesktopShortcut child : new ArrayList<>(folder.items)) {
                        if (packageName.equals(child.getPackageName())) {
                            gone.add(child.getComponentName());
                            folder.items.remove(child);
                            // Children are not in workspaceItems, so their row is deleted directly
                            // rather than through delete.
                            context.getContentResolver().delete(ProviderUris.Items.getContentUri(child.id), null, null);
                        }
                    }
                } else if (item.itemType == ItemBase.ITEM_TYPE_APPLICATION && packageName.equals(item.getPackageName())) {
                    gone.add(item.getComponentName());
                    delete(item);
                }
            }
        }
        // The launcher is told only when something went: every removed component leaves its views
        // and the unlisted apps leave the drawer.
        if (!gone.isEmpty()) {
            runOnLauncher(new LauncherTask() {
                @Override
                public void run(Launcher launcher) {
                    launcher.bindComponentsRemoved(gone, ActionSheetCallback.getDefault());
                    launcher.allAppsView.removeApps(unlisted);
                }
            });
        }
    }

    void packageAdded(String packageName) {
        final ArrayList<ItemBase> added = new ArrayList<>();
        final ArrayList<RiskItem> listed = new ArrayList<>();
        // Queried before taking the lock, since icon loading is slow.
        List<RiskItem> apps = queryApps(packageName);
        synchronized (lock) {
            for (RiskItem app : apps) {
                // Apps already in store are not listed twice, but still get the desktop check
                // below.
                if (!store.items.contains(app)) {
                    store.items.add(app);
                    listed.add(app);
                }
                boolean shown = false;
                // An app counts as shown if any top-level item or any folder child has its
                // component.
                for (ItemBase item : workspaceItems) {
                    if (app.componentName.equals(item.getComponentName())) {
                        shown = true;
                    }
                    if (item instanceof FeatureInfo) {
                        for (DesktopShortcut child : ((FeatureInfo) item).items) {
                            if (app.componentName.equals(child.getComponentName())) {
                                shown = true;
                            }
                        }
                    }
                }
                // A missing icon goes to the first free cell, as in addItem, and is bound below.
                if (!shown) {
                    DesktopShortcut shortcut = new DesktopShortcut(app);
                    placeOnDesktop(shortcut);
                    insert(shortcut);
                    workspaceItems.add(shortcut);
                    added.add(shortcut);
                }
            }
        }
        // Nothing is posted when the package brought neither a new app nor a new icon.
        if (!added.isEmpty() || !listed.isEmpty()) {
            runOnLauncher(new LauncherTask() {
                @Override
                public void run(Launcher launcher) {
                    for (ItemBase item : added) {
                        launcher.bindItem(item);
                    }
                    launcher.allAppsView.addApps(listed);
                }
            });
        }
    }

    private void bindWorkspace() {
        final ArrayList<ItemBase> items;
        final ArrayList<RiskItem> apps;
        // Copies under lock so the main thread binds fixed lists while the worker goes on.
        synchronized (lock) {
            items = new ArrayList<>(workspaceItems);
            apps = new ArrayList<>(store.items);
        }
        runOnLauncher(new LauncherTask() {
            @Override
            public void run(Launcher launcher) {
                launcher.bindItems(items);
                launcher.bindAllApps(apps);
            }
        });
    }

    private interface LauncherTask {
        void run(Launcher launcher);
    }

    /** Runs task on the main thread with the bound launcher, if it is still there. */
    private void runOnLauncher(final LauncherTask task) {
        // Captured now: a task queued for one launcher never runs on another bound later.
        final WeakReference<Launcher> bound = callbacks;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Removes itself when run, so the list holds only binds still waiting.
                synchronized (deferredBindRunnables) {
                    deferredBindRunnables.remove(this);
                }
                Launcher launcher = bound == null ? null : bound.get();
                // Runs only if that same reference is still bound and its launcher is alive and
                // not destroyed; otherwise the work is dropped.
                if (launcher != null && bound == callbacks && !launcher.isDestroyed()) {
                    task.run(launcher);
                }
            }
        };
        // Listed before posting, so a bind is in the list from the moment it is queued until it
        // runs.
        synchronized (deferredBindRunnables) {
            deferredBindRunnables.add(r);
        }
        handler.post(r);
    }
}

package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.app.Dialog;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.boost.BoostActivity;
import com.torteren.antivirus.boost.cleaner.customize.activity.CustomizeActivity;
import com.torteren.antivirus.boost.cleaner.boost.animation.AnimatedBubbleTextView;
import com.torteren.antivirus.boost.cleaner.cpucooler.CpuCoolerActivity;
import com.torteren.antivirus.boost.cleaner.junkclean.JunkCleanAnimationActivity;
import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;
import com.torteren.antivirus.boost.cleaner.actionsheet.ActionSheetContainer;
import com.torteren.antivirus.boost.cleaner.desktop.AlternativeDropTargetBar;
import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;
import com.torteren.antivirus.boost.cleaner.desktop.CellLayout;
import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;
import com.torteren.antivirus.boost.cleaner.desktop.DragLayer;
import com.torteren.antivirus.boost.cleaner.desktop.LauncherRootView;
import com.torteren.antivirus.boost.cleaner.desktop.ScreenManagerHint;
import com.torteren.antivirus.boost.cleaner.desktop.ScreenManagerLayer;
import com.torteren.antivirus.boost.cleaner.desktop.Workspace;
import com.torteren.antivirus.boost.cleaner.desktop.folder.FolderIcon;
import com.torteren.antivirus.boost.cleaner.desktop.wallpaper.WallpaperLayout;
import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolder;
import com.torteren.antivirus.boost.cleaner.desktop.hideapps.HideAppsFeatureView;
import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsContainerView;
import com.torteren.antivirus.boost.cleaner.desktop.search.SearchBar;
import com.torteren.antivirus.boost.cleaner.desktop.search.SearchLayoutContainer;
import com.torteren.antivirus.boost.cleaner.desktop.search.SearchLayout;
import com.torteren.antivirus.boost.cleaner.desktop.welcome.WelcomeActivity;
import com.torteren.antivirus.boost.cleaner.view.AdvancedPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The home screen. It binds itself to the model (AppInfoManager.bindTheme), which loads the
 * installed apps and the desktop items and hands them back here as icons on the workspace; a tap
 * on an icon starts its app.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener {
    public enum LauncherState {
        WORKSPACE, WORKSPACE_OVERVIEW, ALL_APPS, ALL_APPS_SPRING_LOADED, WIDGETS_SPRING_LOADED, CLEAN_CENTER
    }

    /** Steps of the set-as-home guide. */
    public static final class Stage {
        public static final int FIRST = 1;
        public static final int SECOND = 2;
        public static final int THIRD = 3;
        public static final int FOURTH = 4;

        private Stage() {
        }

        public static int[] values() {
            return new int[]{FIRST, SECOND, THIRD, FOURTH};
        }
    }

    /** How a state change is shown. */
    public static final class AnimationType {
        public static final int DEFAULT = 0;
        public static final int ANIMATED = 1;
        public static final int IMMEDIATE = 2;

        private AnimationType() {
        }
    }

    /** The launcher's side of the set-as-home flow: it asks the system to make this app the home app. */
    public static final class ActivityHandle implements SetAsHomeManager.Callback {
        private final Launcher launcher;

        public ActivityHandle(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onStart(boolean tryAgain) {
            // A result of 0 means nothing was asked, so the flow ends at once.
            if (SetAsHomeLauncher.requestDefault(launcher, 0, tryAgain) == 0) {
                SetAsHomeManager.getInstance().stop();
            }
        }

        @Override
        public void onStop2() {
        }
    }

    public interface IndexListener {
        void onIndexChanged(int index);
    }

    /** Follows an overlay (the clean center) sliding over the desktop. */
    public interface AnimationListener {
        void onToggle(boolean loggingEnabled);

        void onAnimationStart();

        void onProgress(float progress);

        void onClose();
    }

    /** Where a pending add (shortcut or widget from outside) goes once its result comes back. */
    public static final class PendingAdd {
        /**
         * A value of -1 means the place is not set yet. The spans default to a single cell, 1 by
         * 1.
         */
        public long container = -1;
        public long screen = -1;
        public int cellX = -1;
        public int cellY = -1;
        public int spanX = 1;
        public int spanY = 1;
        public int dropX = -1;
        public int dropY = -1;
        public DragSource dragSource;
    }

    private static final String PREF_WELCOME_DONE = "launcher_welcome_done";
    /**
     * Must differ from REQUEST_CREATE_SHORTCUT (1) and REQUEST_BIND_APPWIDGET (11), since
     * onActivityResult tells results apart by request code alone.
     */
    private static final int REQUEST_WELCOME = 20;

    public Handler handler;
    public Workspace workspace;
    /** The dock: a row of app icons under the pages, kept as the pages change. */
    public CellLayout hotseat;
    public DragLayer dragLayer;
    public DragController dragController;
    public AppModel appModel;
    public AdvancedPageIndicator advancedPageIndicator;
    /** The sizes of the desktop on this device. */
    public CleanCenterLayout deviceProfile;
    public AlternativeDropTargetBar dropTargetBar;
    public SharedFolder sharedFolder;
    public HideAppsFeatureView hideAppsView;
    /** The action sheet of a long-pressed icon, while shown. */
    public ActionSheetContainer actionSheet;
    /** Pending long-presses of the views shown (the folder's cells), dropped when the launcher pauses. */
    private final ArrayList<Cancellable> cancellables = new ArrayList<>();
    /**
     * Filled in before an outside shortcut or widget is requested, and read back when its result
     * arrives. resetPendingAdd puts back the defaults of PendingAdd.
     */
    public final PendingAdd dragInfo = new PendingAdd();
    public LauncherState state = LauncherState.WORKSPACE;
    public boolean isRestoring;
    public boolean isInitialized;
    public boolean isDragEnabled = true;
    public int currentScreen;
    public final OverlayController overlayController = new OverlayController(this);
    /** Battery notices while the screen is on. */
    public final BatteryReceiver batteryReceiver = new BatteryReceiver();
    /** Unread counts onto the desktop's app icons, and the feature badges onto its feature icons. */
    final EventListener badgeListener = (name, event) -> workspace.mapOverItems((info, view, parent) -> {
        if (view instanceof BubbleTextView) {
            ((BubbleTextView) view).setBadgeCount(BadgeNotifier.getCount(info.getComponentName()));
            // Only feature icons carry badge text. A null badge clears any text shown.
            if (info instanceof IconHelper) {
                BadgeInfo badge = BadgeNotifier.getBadge(((IconHelper) info).featureType);
                ((BubbleTextView) view).setBadgeText(badge == null ? null : badge.text);
            }
        }
        return false;
    });
    /** The stack of views shown over the desktop (drawer, clean center, screen manager ...). */
    public final ViewStateManager animationController = new ViewStateManager();
    public final StackStateController stackStateController = new StackStateController(animationController);
    public WallpaperLayout wallpaperLayout;
    public ScreenManagerHint screenManagerHint;
    /** The clean center's view while it is in the window, else null. */
    public View cleanCenterView;
    /** Follows the clean center: its CleanCenterController. */
    public AnimationListener cleanCenterListener;
    /** Runs the clean center's timed reveal steps. */
    public Handler advanceHandler;
    public final GestureGuideTrigger gestureGuideTrigger = new GestureGuideTrigger();
    /** Picks the tip shown when the user comes back to the desktop (greeting, phone master, recent apps). */
    public DesktopTipsManager desktopTipsManager;
    /** The desktop's page transition effect, kept while the screen manager shows. */
    public int transitionEffect;
    /** Moves the desktop between its states (normal, overview, spring-loaded). */
    public OverviewScaleController cellLayoutHelper;
    public AccelerometerListener accelerometerListener;
    public final ScreenManagerState screenManagerState = new ScreenManagerState(this);
    /** The desktop shrunk for a drag from the drawer; the drawer starts it with flag 1 (clear the stack). */
    public final SpringLoadedState allAppsPage = new SpringLoadedState(this) {
        @Override
        public String getDescription() {
            return "AllAppsSpringLoaded";
        }
    };
    // ---- drawer and search ----
    /** The desktop search bar and the search page its tap pushes on the view stack. */
    public SearchBar searchBar;
    public SearchLayoutContainer searchLayoutContainer;
    /** The app drawer, pushed on the view stack by showWidgets, with its search bar. */
    public AllAppsContainerView allAppsView;
    /** Predicts the apps the drawer lists first; none predicts in this build, so it stays null. */
    public PredictionModel predictionModel;
    /** The list of the drawer's current controller, which predicted apps go to. */
    public final AllAppsHolder allAppsHolder = new AllAppsHolder();

    public interface PredictionModel {
        List<AppInfo> getPredictedApps();
    }

    public static final class AllAppsHolder {
        public AppsAdapter appList;
    }
    /** Result codes of a shortcut made by another app and of the user's leave to bind a widget. */
    public static final int REQUEST_CREATE_SHORTCUT = 1;
    public static final int REQUEST_BIND_APPWIDGET = 11;
    /** Desktop settings changed the grid: the pages are made again at its size and the items bound anew. */
    private final EventListener gridListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Event event) {
            // The dock always keeps one row, as wide as the desktop's columns. Resetting the
            // loaded state makes the loader bind every item again onto the resized pages.
            AppSettings settings = AppInfoManager.getInstance().settings;
            workspace.setGridSize(settings.columns, settings.rows);
            hotseat.setGridSize(settings.columns, 1);
            appModel.resetLoadedState(true);
            appModel.startLoader();
        }
    };
    /** The launcher settings' switch: the dock's labels show or hide. */
    private final EventListener hotseatLabelListener = (name, event) -> workspace.updateHotseat();
    /**
     * AppWidgetHost tells this host's widgets apart by this id across restarts. Changing it loses
     * the widgets bound under the old id.
     */
    private static final int APPWIDGET_HOST_ID = 1024;
    public AppWidgetHost appWidgetHost;
    public AppWidgetHelper appWidgetHelper;
    /** The provider of the widget waiting for the leave to bind it. */
    public AppWidgetProviderInfo pendingWidgetInfo;
    /** Run once after the first draw: the icons are drawn again from their items. */
    public final Runnable updateCellRunnable = new Runnable() {
        @Override
        public void run() {
            workspace.mapOverItems(new Workspace.ItemOperator() {
                @Override
                public boolean apply(ItemBase info, View view, View parent) {
                    if (view instanceof BubbleTextView) {
                        ((BubbleTextView) view).refreshIcon();
                    }
                    return false;
                }
            });
        }
    };

    /** The launcher a view of it runs in. */
    public static Launcher getLauncher(Context context) {
        // Peels ContextWrapper layers, such as themed contexts, until the Launcher is reached. A
        // chain that ends in another kind of context fails the cast with ClassCastException.
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    /**
     * Same lookup as getLauncher.
     */
    public static Launcher getInstance(Context context) {
        return getLauncher(context);
    }

    /**
     * Same lookup as getLauncher.
     */
    public static Launcher from(Context context) {
        return getLauncher(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        AppInfoManager app = AppInfoManager.getInstance();

        // The drop targets read it as they are inflated.
        Point smallest = new Point();
        Point largest = new Point();
        // Gives the smallest and largest sizes the app's display area takes across rotations. The
        // desktop profile sizes itself from both.
        getWindowManager().getDefaultDisplay().getCurrentSizeRange(smallest, largest);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        deviceProfile = new CleanCenterLayout(this, app.settings, smallest, largest, metrics.widthPixels,
                metrics.heightPixels, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Must come after deviceProfile is built, because inflating this layout creates the drop
        // targets that read it.
        setContentView(R.layout.launcher);
        LauncherRootView root = (LauncherRootView) findViewById(R.id.launcher);
        root.setStateListener(new RootViewListener(this));
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        advancedPageIndicator = (AdvancedPageIndicator) findViewById(R.id.page_indicator);
        dropTargetBar = (AlternativeDropTargetBar) findViewById(R.id.drop_target_bar);
        advanceHandler = handler;
        // The clean center is inflated with dragLayer as parent so it gets that layout's params,
        // then added by hand. It stays hidden until opened.
        CleanCenterView cleanCenter = (CleanCenterView) getLayoutInflater().inflate(R.layout.clean_center, dragLayer, false);
        cleanCenter.setVisibility(View.GONE);
        dragLayer.addView(cleanCenter);
        cleanCenterView = cleanCenter;
        cleanCenterListener = new CleanCenterController(cleanCenter, this);
        workspace.launcher = this;
        workspace.iconCache = app.themeDatabase;
        workspace.setGridSize(app.settings.columns, app.settings.rows);
        hotseat = (CellLayout) findViewById(R.id.hotseat);
        hotseat.setGridSize(app.settings.columns, 1);
        // Keeps currentScreen in step with the pages. bindItems reads it to stay on the same page
        // when items are bound again.
        workspace.setPageListener(new Workspace.PageListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
                currentScreen = page;
                advancedPageIndicator.setPages(page, pageCount);
            }
        });
        dragController = new DragController(this);
        batteryReceiver.activity = this;
        ScreenStateMonitor.getInstance().addListener(batteryReceiver);
        // Called once by hand so the receiver starts in its screen-on state. onDestroy pairs it
        // with onScreenOff and takes the receiver off the monitor.
        batteryReceiver.onScreenOn();
        EventBus.register("badge_changed", badgeListener);
        stackStateController.active = true;
        stackStateController.update(false);
        wallpaperLayout = (WallpaperLayout) findViewById(R.id.wallpaper_layout);
        screenManagerHint = (ScreenManagerHint) findViewById(R.id.hint_dot_drawable);
        cellLayoutHelper = new OverviewScaleController(this, workspace);
        accelerometerListener = new AccelerometerListener(this);
        appWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        // The host must listen for its widgets to get updates. onDestroy stops it.
        appWidgetHost.startListening();
        appWidgetHelper = new AppWidgetHelper(this);
        sharedFolder = (SharedFolder) findViewById(R.id.shared_folder);
        hideAppsView = (HideAppsFeatureView) findViewById(R.id.hide_apps_view);
        searchBar = (SearchBar) findViewById(R.id.search_bar);
        searchLayoutContainer = (SearchLayoutContainer) findViewById(R.id.search_layout_container);
        actionSheet = new ActionSheetContainer(this);
        dragController.addDropTarget(workspace);
        dragController.addDropTarget(sharedFolder);
        dropTargetBar.setup(this, dragController);
        allAppsView = (AllAppsContainerView) findViewById(R.id.apps_view);
        allAppsView.setSearchBarController(new AppsListener(this));
        workspace.getViewTreeObserver().addOnDrawListener(new LauncherDrawListener(this));
        desktopTipsManager = new DesktopTipsManager(this);

        // bindTheme makes this activity the model's callback. When it returns no model, the shared
        // launcherModel is used instead.
        AppModel bound = app.bindTheme(this);
        appModel = bound != null ? bound : app.launcherModel;
        appModel.startLoader();
        EventBus.register("desktop_grid_changed", gridListener);
        EventBus.register("hotseat_app_label_visibility_changed", hotseatLabelListener);

        // The welcome shows only on a fresh start, not on recreation with saved state, and until
        // it once returns RESULT_OK. Otherwise the default-home check is posted so it runs after
        // onCreate has finished.
        if (savedInstanceState == null && !PreferenceStore.getDefault().getBoolean(PREF_WELCOME_DONE, false)) {
            startActivityForResult(new Intent(this, WelcomeActivity.class), REQUEST_WELCOME);
        } else {
            handler.post(new SetDefaultCheckRunnable(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A welcome that is cancelled leaves the flag unset, so the next fresh start shows it
        // again.
        if (requestCode == REQUEST_WELCOME && resultCode == RESULT_OK) {
            PreferenceStore.getDefault().putBoolean(PREF_WELCOME_DONE, true);
            handler.post(new SetDefaultCheckRunnable(this));
        } else if (requestCode == REQUEST_CREATE_SHORTCUT && resultCode == RESULT_OK && data != null) {
            completeAddShortcut(data);
        } else if (requestCode == REQUEST_BIND_APPWIDGET) {
            // The result may come without data, and -1 then stands for no widget id. The target
            // page is marked drop-pending and the result is handled on a later pass of the main
            // loop.
            int appWidgetId = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            CellLayout layout = workspace.getOrCreateScreen(dragInfo.screen);
            layout.setDropPending(true);
            handler.post(new WidgetResultRunnable(this, resultCode, appWidgetId, layout));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back on the desktop: its feature icons may pulse a hint.
        ShortcutHintAnimator.animateShortcutHints(workspace);
        ShortcutHintAnimator.animateAllAppsHint(workspace);
        // A newer version on offer: the update tip, once for that version.
        UpdateStatusChecker.showTipIfNewer(this);
        // Back from the system's home chooser or settings: whether this app became the home app.
        if (SetAsHomeManager.getInstance().active) {
            handler.post(new SetAsHomeGuideRunnable(this));
        }
        showDesktopTipIfNeeded();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The home key while home: back to the desktop, on its home page.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            if (isCleanCenterShowing()) {
                closeCleanCenter();
            }
            showWorkspace(workspace.getHomePage(), true, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost thing first: the open folder, then the clean center, then the
        // top of the view stack.
        if (sharedFolder.isOpen()) {
            sharedFolder.close();
            return;
        }
        if (isCleanCenterShowing()) {
            closeCleanCenter();
            return;
        }
        StackEntry top = animationController.stack.peek();
        if (top != null) {
            // The top view may take back itself first (the drawer's search, the search page's query).
            if (!top.view.isOverlay()) {
                animationController.finish(top, true);
            }
        } else if (state != LauncherState.WORKSPACE) {
            showWorkspace(-1, true, null);
        }
    }

    public void addCancellable(Cancellable cancellable) {
        cancellables.add(cancellable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pending long-press is cancelled so none fires after the user has left the
        // launcher.
        for (Cancellable cancellable : cancellables) {
            cancellable.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        AppInfoManager app = AppInfoManager.peekInstance();
        // Unbinds the model only if it still calls back to this activity. A newer Launcher bound
        // before this one is destroyed keeps its binding.
        if (app != null && appModel != null && appModel.callbacks != null && appModel.callbacks.get() == this) {
            app.bindTheme(null);
        }
        cleanCenterListener.onClose();
        // This also drops the clean center's timed steps and the delayed reveal, since
        // advanceHandler is this same handler.
        handler.removeCallbacksAndMessages(null);
        batteryReceiver.onScreenOff();
        ScreenStateMonitor.getInstance().listeners.remove(batteryReceiver);
        EventBus.unregister(badgeListener);
        appWidgetHost.stopListening();
        EventBus.unregister(gridListener);
        EventBus.unregister(hotseatLabelListener);
        super.onDestroy();
    }

    // ---- binding from the model ----

    /** Shows the desktop items, replacing what was shown. */
    public void bindItems(List<ItemBase> items) {
        // Binding replaces everything, so both the pages and the dock are emptied first.
        workspace.removeAllPages();
        hotseat.removeAllViews();
        for (ItemBase item : items) {
            bindItem(item);
        }
        // At least one page always exists, so the snap below has a valid index.
        if (workspace.getChildCount() == 0) {
            workspace.addNewScreen();
        }
        // A new launcher opens on the home page.
        workspace.snapToPage(isInitialized ? Math.min(currentScreen, workspace.getChildCount() - 1) : workspace.getHomePage());
        isInitialized = true;
        // The badges kept before the desktop was shown.
        LauncherFlushRunnable.getInstance().run();
    }

    /** Makes the view of item and puts it on its page; returns the view (null if not shown). */
    public View bindItem(ItemBase item) {
        View view;
        if (item instanceof DesktopShortcut) {
            // The boost feature icon is the one the boost and clean center animate.
            BubbleTextView icon = item instanceof IconHelper && ((IconHelper) item).featureType == 3
                    ? new AnimatedBubbleTextView(this) : new BubbleTextView(this);
            icon.applyShortcutInfo((DesktopShortcut) item, workspace.iconCache, false);
            view = icon;
        } else if (item instanceof FeatureInfo) {
            FolderIcon folder = new FolderIcon(this);
            folder.bind((FeatureInfo) item);
            view = folder;
        } else if (item.itemType == ItemBase.ITEM_TYPE_CUSTOM_WIDGET) {
            // The weather clock: its own views take the taps.
            view = getLayoutInflater().inflate(R.layout.weather_clock, workspace, false);
            // The weather clock gets no launcher click or long-click listeners. It is shown only
            // on the desktop, never in the dock.
            return item.container == ItemBase.CONTAINER_DESKTOP && workspace.addInScreen(view, item) ? view : null;
        } else {
            return null;
        }
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        // The desktop is tried first, then the dock. Any other container, or a cell the page
        // refuses, leaves the view unshown and returns null.
        if (item.container == ItemBase.CONTAINER_DESKTOP && workspace.addInScreen(view, item)) {
            return view;
        }
        if (item.container == ItemBase.CONTAINER_HOTSEAT && hotseat.addViewToCellLayout(view, item)) {
            workspace.updateHotseat();
            return view;
        }
        return null;
    }

    /** The given activities were uninstalled: their icons go. */
    public void bindComponentsRemoved(HashSet<ComponentName> components, ActionSheetCallback user) {
        workspace.removeItemsByComponentName(components, user);
    }

    /** Shows item again, e.g. after its icon changed. */
    public void refreshShortcut(ItemBase item) {
        if (item instanceof DesktopShortcut) {
            Workspace.updateItem(workspace, (DesktopShortcut) item);
        }
    }

    // ---- items ----

    @Override
    public void onClick(View v) {
        if (v instanceof ScreenManagerLayer) {
            // A page tapped in the screen manager: the desktop shows again on that page.
            screenManagerState.targetPage = workspace.indexOfChild((View) v.getParent());
            animationController.finishIfTop(true, screenManagerState);
            return;
        }
        // The bar itself and its voice and secondary icons all open the same search page.
        if (v == searchBar || v.getId() == R.id.voice_icon || v.getId() == R.id.secondary_icon) {
            openSearch();
            return;
        }
        launchItem(v);
    }

    /** The search page, with the search bar's trending word as its hint. */
    public void openSearch() {
        Map<String, Object> extras = new HashMap<>();
        extras.put(SearchLayout.EXTRA_HINT, searchBar.getDisplayTrendingWord());
        animationController.startAnimation(searchLayoutContainer, 0, extras);
    }

    /** Starts the app of a tapped icon. */
    public void launchItem(View v) {
        Object tag = v.getTag();
        // IconHelper is tested before DesktopShortcut because a feature icon can be both. Tested
        // the other way round, it would start its plain intent instead of its feature screen.
        if (tag instanceof IconHelper) {
            openFeature(v, (IconHelper) tag);
        } else if (tag instanceof DesktopShortcut) {
            startActivitySafely(v, ((DesktopShortcut) tag).intent, tag);
        } else if (tag instanceof RiskItem) {
            startActivitySafely(v, ((RiskItem) tag).getIntent(), tag);
        } else if (tag instanceof FeatureInfo && !sharedFolder.isOpen()) {
            sharedFolder.open((FeatureInfo) tag);
        }
    }

    /**
     * A tap on a desktop feature icon opens the screen of its feature type: the app list for all
     * apps (36), the boost screen for boost (3), the customize screen on its themes tab for themes
     * (1) and on its wallpapers tab for wallpapers (2); the icon's hint then stops. Lucky has no screen in this
     * build, so its icon says so.
     */
    public boolean openFeature(View v, IconHelper item) {
        switch (item.featureType) {
            case 36:
                showWidgets(true, false, null);
                return true;
            case 3:
                return startActivitySafely(v, new Intent(this, BoostActivity.class), item);
            case 1:
            case 2:
                // The launched-from-shortcut flag is written before the screen starts, under one
                // key for themes and another for wallpapers.
                PreferenceStore.getInstance(AppHolder.context).putBoolean(
                        item.featureType == 1 ? "theme_launched_from_shortcut" : "wallpaper_launched_from_shortcut", true);
                return startActivitySafely(v, new Intent(this, CustomizeActivity.class)
                        .putExtra(CustomizeActivity.EXTRA_TAB, item.featureType == 1 ? CustomizeActivity.TAB_THEMES : 0), item);
            default:
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                return false;
        }
    }

    /** Starts intent in a new task; says so and returns false when it cannot be started. */
    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        if (intent == null) {
            return false;
        }
        // addFlags changes the caller's Intent in place, so a shortcut's stored intent keeps this
        // flag after the launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public boolean launchIntentSafely(View v, Intent intent, Object tag) {
        return startActivitySafely(v, intent, tag);
    }

    /** Opens the system's details page of the app of component (of user). */
    public void startApplicationDetailsActivity(ComponentName component, ActionSheetCallback user) {
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", component.getPackageName(), null));
        startActivitySafely(null, details, component);
    }

    /** Asks the system to uninstall the app of component; flags without bit 1 mark a system app. */
    public void uninstallApp(ComponentName component, int flags, ActionSheetCallback user) {
        if ((flags & 1) == 0) {
            Toast.makeText(this, R.string.uninstall_system_app, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent uninstall = new Intent(Intent.ACTION_DELETE,
                Uri.fromParts("package", component.getPackageName(), component.getClassName()));
        uninstall.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivitySafely(null, uninstall, component);
    }

    /**
     * Long-press on a desktop icon: the drag starts and the icon's action sheet shows. On an empty
     * spot of the desktop it opens the screen manager.
     */
    @Override
    public boolean onLongClick(View v) {
        // A long-press on the page itself, not on an icon, opens the screen manager only from the
        // plain desktop with nothing on the view stack.
        if (v instanceof CellLayout && state == LauncherState.WORKSPACE && animationController.isStackEmpty()) {
            showScreenManager();
            return true;
        }
        if (!isDragEnabled || state != LauncherState.WORKSPACE || dragController.isDragging()
                || !(v.getTag() instanceof ItemBase)) {
            return false;
        }
        ItemBase item = (ItemBase) v.getTag();
        // The drag is held at the centre of the pressed view.
        workspace.startDrag(v, new Point(v.getWidth() / 2, v.getHeight() / 2), workspace, new DragOptions());
        ComponentName component = item.getComponentName();
        // Items without a component, such as folders, get one made from this package and the
        // view's class, so the action lookup still has a name to use.
        if (component == null) {
            component = new ComponentName(getPackageName(), v.getClass().getName());
        }
        try {
            List<String> names = ShortcutInfo.getActions(item, this);
            if (names != null) {
                List<ShortcutItem> actions = ShortcutHelper.queryShortcuts(component, names, item.owner);
                // Posted so the action sheet appears after the long-press has returned and the
                // drag is under way.
                handler.post(ActionSheetLauncher.create(actionSheet, component, actions, item.owner, handler, v));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An app that is gone has no actions.
        }
        // The long-press is consumed even when no actions were found, because the drag has already
        // started.
        return true;
    }

    public void dismissActionSheet() {
        actionSheet.dismiss();
    }

    /** The apps of folder go to the desktop, each on the first free cell, and the folder goes. */
    public void detachItem(FeatureInfo folder) {
        // Removing the folder's view also deletes the folder from the model. It is skipped when
        // the folder is not on screen.
        if (workspace.getViewForItemId(folder.id) != null) {
            removeItem(folder, null);
        }
        // The loop walks a copy because folder.remove changes folder.items while it runs.
        for (DesktopShortcut item : new ArrayList<>(folder.items)) {
            folder.remove(item);
            // An id of -1 makes the model add the app as a new item.
            item.id = -1;
            appModel.addItem(this, item, item.itemType, null);
        }
    }

    /** A feature listed among the apps is taken off the list. */
    public void removeFromAppDrawer(RiskItem item) {
        // The model's store is changed only under AppModel.lock.
        synchronized (AppModel.lock) {
            appModel.store.items.remove(item);
        }
    }

    /** The end of a drag begun in the app list: back to the app list. */
    public void openAllAppsFromSpringLoaded() {
        if (state == LauncherState.ALL_APPS_SPRING_LOADED) {
            showWidgets(true, false, null);
        }
    }

    /** Takes item off the desktop and out of the model; view may be null. */
    public boolean removeItem(ItemBase item, View view) {
        // An item inside a folder is also taken out of its folder's list, found as the folder
        // whose id equals the item's container.
        if (item.isInFolder()) {
            for (ItemBase other : appModel.getWorkspaceItems()) {
                if (other instanceof FeatureInfo && other.id == item.container) {
                    ((FeatureInfo) other).items.remove(item);
                }
            }
        }
        if (view == null) {
            view = workspace.getViewForItemId(item.id);
        }
        // The view is detached only when its parent is a ViewGroup. The model delete below happens
        // either way, and the method always returns true.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        appModel.deleteItem(item);
        return true;
    }

    // ---- shortcuts and widgets from outside ----

    /** Forgets where the last outside item was to go. */
    public void resetPendingAdd() {
        dragInfo.container = -1;
        dragInfo.screen = -1;
        dragInfo.cellX = -1;
        dragInfo.cellY = -1;
        dragInfo.spanX = 1;
        dragInfo.spanY = 1;
        dragInfo.dropX = -1;
        dragInfo.dropY = -1;
        dragInfo.dragSource = null;
    }

    /** The shortcut another app made (ACTION_CREATE_SHORTCUT's result) goes on the desktop. */
    void completeAddShortcut(Intent data) {
        ShortcutInstaller.ShortcutInfo info = new ShortcutInstaller.ShortcutInfo(data, this);
        if (info.launchIntent == null) {
            return;
        }
        DesktopShortcut shortcut = new DesktopShortcut();
        shortcut.title = info.label;
        shortcut.intent = info.launchIntent;
        // The model puts it on the first free cell.
        resetPendingAdd();
        appModel.addItem(this, shortcut, ItemBase.ITEM_TYPE_SHORTCUT, new ItemBindCompleteListener(workspace, appModel));
    }

    /** Asks the user's leave to bind appWidgetId to the provider; the answer comes as requestCode. */
    public void bindWidget(int appWidgetId, ComponentName provider, AppWidgetProviderInfo info, int requestCode) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider);
        // The profile extra names the user profile of the provider, for example a work profile, so
        // the right provider is bound.
        if (info != null) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, info.getProfile());
        }
        startActivityForResult(intent, requestCode);
    }

    /** Puts the bound widget appWidgetId on the cells the pending add names. */
    public void addWidget(int appWidgetId, ItemInfo info, AppWidgetHostView hostView, AppWidgetProviderInfo providerInfo) {
        if (hostView == null) {
            hostView = appWidgetHost.createView(this, appWidgetId, providerInfo);
        }
        // A LauncherWidgetInfo passed in is reused and filled in. Any other info is replaced by a
        // new one.
        LauncherWidgetInfo widget = info instanceof LauncherWidgetInfo ? (LauncherWidgetInfo) info : new LauncherWidgetInfo();
        widget.itemType = ItemBase.ITEM_TYPE_APPWIDGET;
        widget.componentName = providerInfo.provider;
        widget.providerInfo = providerInfo;
        widget.container = ItemBase.CONTAINER_DESKTOP;
        // The place comes from the pending add, so it must still be set when the bind result
        // arrives.
        widget.screen = dragInfo.screen;
        widget.cellX = dragInfo.cellX;
        widget.cellY = dragInfo.cellY;
        widget.spanX = dragInfo.spanX;
        widget.spanY = dragInfo.spanY;
        widget.hostView = hostView;
        workspace.addInScreen(hostView, widget);
        appModel.addItemAt(widget, ItemBase.ITEM_TYPE_APPWIDGET);
        // Reset only after the place was copied, so the next outside item cannot reuse it.
        resetPendingAdd();
    }

    /** The answer to bindWidget: the widget goes on the desktop, or its id is given back. */
    public void handleWidgetResult(int resultCode, int appWidgetId) {
        // The widget is added only on RESULT_OK with a provider waiting and a real id. Otherwise a
        // real id is handed back to the host so it does not stay allocated.
        if (resultCode == RESULT_OK && pendingWidgetInfo != null && appWidgetId != -1) {
            addWidget(appWidgetId, null, null, pendingWidgetInfo);
        } else if (appWidgetId != -1) {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
        }
        // Cleared in every case, so a later result cannot add the same provider.
        pendingWidgetInfo = null;
    }

    // ---- states ----

    public void setState(LauncherState state) {
        this.state = state;
    }

    /** On the desktop with nothing dragged. */
    public boolean isIdle() {
        return state == LauncherState.WORKSPACE && !dragController.isDragging();
    }

    public boolean isAllAppsShowing() {
        return state == LauncherState.ALL_APPS;
    }

    /** The drawer shows over the hidden desktop layers, growing from pivot (x, y) when given. */
    public void transitionToAppsOrWidgets(LauncherState toState, boolean animated, int[] pivot) {
        // The state is set first, so checks such as isAllAppsShowing already see the drawer during
        // the change.
        setState(toState);
        allAppsView.onTransitionPrepare(true);
        allAppsView.setVisibility(View.VISIBLE);
        setLayersVisibility(View.INVISIBLE);
        if (animated) {
            if (pivot != null) {
                allAppsView.setPivotX(pivot[0]);
                allAppsView.setPivotY(pivot[1]);
            }
            // The drawer fades in from alpha 0 and 90 % scale over 200 ms, growing out of the
            // pivot when one is given.
            allAppsView.setAlpha(0f);
            allAppsView.setScaleX(0.9f);
            allAppsView.setScaleY(0.9f);
            allAppsView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).start();
        }
        // Reported as finished right away, not when the fade ends.
        allAppsView.onTransitionEnd(false);
    }

    /** The desktop's layers: its pages, page indicator, dock and search bar. */
    public void setLayersVisibility(int visibility) {
        workspace.setVisibility(visibility);
        hotseat.setVisibility(visibility);
        advancedPageIndicator.setVisibility(visibility);
        searchBar.setVisibility(visibility);
    }

    /** The launcher takes a new touch action: it is not restoring and no drag is going on. */
    public boolean isInteractive() {
        return !isRestoring && !dragController.isDragging();
    }

    public int getCurrentScreenIndex() {
        return workspace.getCurrentPage();
    }

    /** No room for a dropped item on the desktop page (or the dock, for hotseat): the user is told. */
    public static void onToggle(boolean hotseat) {
        // Static, and uses the application context, so it works without a launcher instance.
        Toast.makeText(AppContext.getContext(), R.string.out_of_space, Toast.LENGTH_SHORT).show();
    }

    /** All installed apps, for the drawer. */
    public void bindAllApps(List<RiskItem> apps) {
        allAppsView.setApps(apps);
    }

    /** Back to the desktop, on page (or the page shown when page is -1). */
    public void showWorkspace(int page, boolean animated, Runnable onComplete) {
        setState(LauncherState.WORKSPACE);
        // The drawer is torn down only when it is actually visible. Otherwise only the desktop
        // itself is restored.
        if (allAppsView.getVisibility() == View.VISIBLE) {
            allAppsView.onTransitionPrepare(false);
            allAppsView.setVisibility(View.GONE);
            setLayersVisibility(View.VISIBLE);
            allAppsView.onTransitionEnd(true);
        }
        restoreWorkspaceState(animated);
        workspace.setVisibility(View.VISIBLE);
        if (animated) {
            workspace.setAlpha(0f);
            workspace.animate().alpha(1f).setDuration(200).start();
        } else {
            workspace.setAlpha(1f);
        }
        // A negative page leaves the desktop on the page it shows.
        if (page >= 0) {
            workspace.snapToPage(page);
        }
        if (onComplete != null) {
            // Runs at once, before the 200 ms fade-in ends.
            onComplete.run();
        }
    }

    // ---- the clean center ----

    public boolean isCleanCenterShowing() {
        // Judged by the view stack's current view, not by whether cleanCenterView is visible.
        return animationController.getCurrent() instanceof CleanCenterView;
    }

    /** Opens the clean center, unless the user turned it off, with the memory level read now. */
    public void openCleanCenter() {
        if (DesktopPrefs.isCleanCenterEnabled()) {
            ScoreManager.getInstance().update();
            cleanCenterListener.onToggle(false);
        }
    }

    /** How far (0 to 1) a swipe has pulled the clean center over the desktop. */
    public void onCleanCenterProgress(float progress) {
        cleanCenterListener.onProgress(progress);
    }

    public void closeCleanCenter() {
        // Closing starts the close animation, then pulls the progress back to 0.
        cleanCenterListener.onAnimationStart();
        cleanCenterListener.onProgress(0f);
    }

    /** The junk clean screen; from names where it was opened, for its feedback. */
    public void startJunkClean(View v, String from) {
        FeedbackPrefs.INSTANCE.setSource(from);
        startActivitySafely(v, new Intent(this, JunkCleanAnimationActivity.class), null);
    }

    public void startCpuCoolerActivity(View v) {
        startActivitySafely(v, new Intent(this, CpuCoolerActivity.class), null);
    }

    /** The battery is saved as the result page opens: its battery card. */
    public void startBatteryAutoCleanActivity(View v) {
        ResultPageActivity.start(this, ResultPageActivity.TYPE_BATTERY, false);
    }

    // ---- desktop tips and the set-as-default check ----

    public void startBoostPlusActivity(View v) {
        startActivitySafely(v, new Intent(this, BoostActivity.class), null);
    }

    /** A full-screen view over the desktop (the greeting, the recent apps card). */
    public void addOverlay(View view) {
        dragLayer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeOverlay(View view) {
        dragLayer.removeView(view);
    }

    /** Back on the desktop: shows the tip the rules of desktopTipsManager pick, if any. */
    void showDesktopTipIfNeeded() {
        DesktopTipsManager tips = desktopTipsManager;
        if (!tips.shouldShowDesktopTips()) {
            return;
        }
        switch (tips.showType) {
            case SCREEN_GREETING:
                ScreenGreetingView greeting = new ScreenGreetingView(this, tips);
                greeting.setupViews(AdHelper.getFirstAd("Greeting"));
                tips.greetingView = greeting;
                addOverlay(greeting);
                break;
            case PHONE_MASTER:
                showPhoneMasterDialog(tips);
                break;
            case SMART_ASSISTANT:
                RecentAppsPopup popup = new RecentAppsPopup(this, tips);
                tips.exitCardView = popup;
                addOverlay(popup);
                popup.onShown(null);
                break;
        }
        // Recorded after the tip is shown. A phone master tip counts both under desktop_tips and
        // under phone_master.
        tips.onDesktopTipShown(tips.showType);
        recordTipShown(tips.desktopTipsConfig.settings, "desktop_tips", tips.showType.code);
        if (tips.showType == DesktopTipsManager.DesktopTipType.PHONE_MASTER) {
            recordTipShown(tips.phoneMasterConfig.settings, "phone_master", tips.currentPhoneMasterType.code);
        }
    }

    /** The time, today's count and the type of the last show, as the tips' rules read them. */
    private static void recordTipShown(PreferenceStore store, String prefix, int type) {
        long now = System.currentTimeMillis();
        // A new day restarts the count from 0. For example, a last show yesterday with count 3
        // stores 1, while a second show today stores 2. The default time of 0 is never the same
        // day as now, so the first show stores 1.
        int today = TimeUtils.isSameDay(store.getLong(prefix + "_last_show_time", 0L), now)
                ? store.getInt(prefix + "_today_show_times", 0) : 0;
        store.putInt(prefix + "_today_show_times", today + 1);
        store.putLong(prefix + "_last_show_time", now);
        store.putInt(prefix + "_last_show_type", type);
    }

    /** The phone master's exit dialog: one action for the type its rules picked, and a close button. */
    private void showPhoneMasterDialog(final DesktopTipsManager tips) {
        final PhoneMasterConfig.PhoneMasterType type = tips.currentPhoneMasterType;
        View content = getLayoutInflater().inflate(R.layout.phone_master_dialog, null);
        ((TextView) content.findViewById(R.id.phone_master_message))
                .setText(getResources().getStringArray(R.array.phone_master_messages)[type.code]);
        content.findViewById(R.id.phone_master_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case JUNK_CLEANER:
                        tips.onJunkCleanerClick(v);
                        break;
                    case CPU_COOLER:
                        tips.onCpuCoolerClick(v);
                        break;
                    case BOOST:
                        tips.onBoostClick(v);
                        break;
                    // Battery and any type not listed above both take the battery action.
                    default:
                        tips.onBatteryClick(v);
                        break;
                }
            }
        });
        content.findViewById(R.id.phone_master_close).setOnClickListener(new CloseClickListener(tips));
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setOnKeyListener(ExitDialogBackKeyListener.create(tips));
        tips.exitDialog = dialog;
        dialog.show();
    }

    /** Not the home app: the set-as-home flow opens the system's home chooser or settings. */
    public void showSetAsDefaultWarning() {
        SetAsHomeManager.getInstance().start(new ActivityHandle(this), SetAsHomeManager.SetAsHomeState.OPENING);
    }

    /** Back from the set-as-home flow: a try-again guide if this app is still not the home app. */
    public void showSetAsHomeGuide() {
        SetAsHomeManager.getInstance().showGuide(this);
    }

    /** This app is the home app: a set-as-home flow still running has nothing left to ask. */
    void onDefaultLauncherSet() {
        // Stops the set-as-home flow only when one is running.
        if (SetAsHomeManager.getInstance().active) {
            SetAsHomeManager.getInstance().stop();
        }
    }

    /** The screen manager shows, over an empty view stack only. */
    public void showScreenManager() {
        animationController.startView(screenManagerState, 0, null);
    }


    /** The drawer, where a spring-loaded drag starts, is showing. */
    public boolean isEffectsShowing() {
        return state == LauncherState.ALL_APPS;
    }

    /** A drag from the widget list keeps the desktop spring-loaded for the widget list. */
    public boolean isSettingsShowing() {
        return state == LauncherState.WIDGETS_SPRING_LOADED;
    }

    /** The desktop back at full size, without the screen manager's pages, layers, hint and sensor. */
    private void restoreWorkspaceState(boolean animated) {
        // The animation back to full size runs only when the desktop is not already normal.
        if (workspace.getState() != Workspace.State.NORMAL) {
            cellLayoutHelper.animateToState(workspace.getState(), Workspace.State.NORMAL, -1, animated, null);
        }
        workspace.setPageEditingEnabled(false);
        workspace.setOverviewMode(false);
        workspace.setPageMovingEnabled(true);
        advancedPageIndicator.setStyle(AdvancedPageIndicator.Style.DOT, false);
        screenManagerHint.setState(ScreenManagerHint.HintState.HIDDEN);
        accelerometerListener.unregister();
    }

    /** After delay ms, the desktop shows again if another state (a drag, the app list) is left over. */
    public void scheduleRevealAfterDelay(final boolean animate, int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when the activity is gone, or when the desktop already shows by the time
                // the delay ends.
                if (!isDestroyed() && state != LauncherState.WORKSPACE) {
                    showWorkspace(-1, animate, null);
                }
            }
        }, delay);
    }

    public static boolean isFeatureEnabled() {
        return AppInfoManager.isFeatureEnabled();
    }

    /** Opens the app list (the drawer on the view stack); onComplete runs once it is the shown state. */
    public void showWidgets(boolean animated, boolean resetPage, Runnable onComplete) {
        Map<String, Object> extras = new HashMap<>();
        // The drawer reads these keys when it starts. "no.animation" is the inverse of animated.
        extras.put("update.predicted.apps", true);
        extras.put("no.animation", !animated);
        // The drawer's current list is taken before the drawer starts, so predicted apps go to the
        // list it actually shows.
        allAppsHolder.appList = allAppsView.appsAdapter.getAdapter();
        if (resetPage) {
            allAppsView.appsAdapter.resetPosition();
        }
        animationController.startAnimation(allAppsView, 0, extras);
        if (onComplete != null) {
            // Runs right after the drawer is started, without waiting for its animation.
            onComplete.run();
        }
    }

    /** The desktop's feature folders (the game center among them) are shown again from their items. */
    public void refreshBanners() {
        workspace.mapOverItems(new Workspace.ItemOperator() {
            @Override
            public boolean apply(ItemBase info, View view, View parent) {
                // Only folder icons bound to a FeatureInfo are bound again. Every other view is
                // left as it is.
                if (view instanceof FolderIcon && info instanceof FeatureInfo) {
                    ((FolderIcon) view).bind((FeatureInfo) info);
                }
                return false;
            }
        });
    }
}

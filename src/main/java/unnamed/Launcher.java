package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;
import com.torteren.antivirus.boost.cleaner.desktop.DragLayer;
import com.torteren.antivirus.boost.cleaner.desktop.LauncherRootView;
import com.torteren.antivirus.boost.cleaner.desktop.Workspace;
import com.torteren.antivirus.boost.cleaner.desktop.folder.FolderIcon;
import com.torteren.antivirus.boost.cleaner.desktop.welcome.WelcomeActivity;
import com.torteren.antivirus.boost.cleaner.view.AdvancedPageIndicator;

import java.util.HashSet;
import java.util.List;

/**
 * The home screen. It binds itself to the model (AppInfoManager.bindTheme), which loads the
 * installed apps and the desktop items and hands them back here as icons on the workspace; a tap
 * on an icon starts its app.
 */
public class Launcher extends Activity implements View.OnClickListener {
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
    private static final int REQUEST_WELCOME = 20;

    public Handler handler;
    public Workspace workspace;
    public DragLayer dragLayer;
    public DragController dragController;
    public AppModel appModel;
    public AdvancedPageIndicator advancedPageIndicator;
    public final PendingAdd dragInfo = new PendingAdd();
    public LauncherState state = LauncherState.WORKSPACE;
    public boolean isRestoring;
    public boolean isInitialized;
    public boolean isDragEnabled = true;
    public int currentScreen;
    public final OverlayController overlayController = new OverlayController(this);
    /** Battery notices while the screen is on (issue 22). */
    public final BatteryReceiver batteryReceiver = new BatteryReceiver();
    /** Unread counts onto the desktop icons (issue 22). */
    final EventListener badgeListener = (name, event) -> workspace.mapOverItems((info, view, parent) -> {
        if (view instanceof BubbleTextView) {
            ((BubbleTextView) view).setBadgeCount(BadgeNotifier.getCount(info.getComponentName()));
        }
        return false;
    });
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
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    public static Launcher getInstance(Context context) {
        return getLauncher(context);
    }

    public static Launcher from(Context context) {
        return getLauncher(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        AppInfoManager app = AppInfoManager.getInstance();

        setContentView(R.layout.launcher);
        LauncherRootView root = (LauncherRootView) findViewById(R.id.launcher);
        root.setStateListener(new RootViewListener(this));
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) findViewById(R.id.workspace);
        advancedPageIndicator = (AdvancedPageIndicator) findViewById(R.id.page_indicator);
        workspace.launcher = this;
        workspace.iconCache = app.themeDatabase;
        workspace.setGridSize(app.settings.columns, app.settings.rows);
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
        batteryReceiver.onScreenOn();
        EventBus.register("badge_changed", badgeListener);
        workspace.getViewTreeObserver().addOnDrawListener(new LauncherDrawListener(this));

        AppModel bound = app.bindTheme(this);
        appModel = bound != null ? bound : app.launcherModel;
        appModel.startLoader();

        if (savedInstanceState == null && !PreferenceStore.getDefault().getBoolean(PREF_WELCOME_DONE, false)) {
            startActivityForResult(new Intent(this, WelcomeActivity.class), REQUEST_WELCOME);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WELCOME && resultCode == RESULT_OK) {
            PreferenceStore.getDefault().putBoolean(PREF_WELCOME_DONE, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The home key while home: back to the desktop.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            showWorkspace(-1, true, null);
        }
    }

    @Override
    public void onBackPressed() {
        if (state != LauncherState.WORKSPACE) {
            showWorkspace(-1, true, null);
        }
    }

    @Override
    protected void onDestroy() {
        AppInfoManager app = AppInfoManager.peekInstance();
        if (app != null && appModel != null && appModel.callbacks != null && appModel.callbacks.get() == this) {
            app.bindTheme(null);
        }
        handler.removeCallbacksAndMessages(null);
        batteryReceiver.onScreenOff();
        EventBus.unregister(badgeListener);
        super.onDestroy();
    }

    // ---- binding from the model ----

    /** Shows the desktop items, replacing what was shown. */
    public void bindItems(List<ItemBase> items) {
        workspace.removeAllPages();
        for (ItemBase item : items) {
            bindItem(item);
        }
        if (workspace.getChildCount() == 0) {
            workspace.addNewScreen();
        }
        workspace.snapToPage(Math.min(currentScreen, workspace.getChildCount() - 1));
        isInitialized = true;
    }

    /** Makes the view of item and puts it on its page; returns the view (null if not shown). */
    public View bindItem(ItemBase item) {
        View view;
        if (item instanceof ShortcutInfo2) {
            BubbleTextView icon = new BubbleTextView(this);
            icon.applyShortcutInfo((ShortcutInfo2) item, workspace.iconCache, false);
            view = icon;
        } else if (item instanceof FeatureInfo) {
            FolderIcon folder = new FolderIcon(this);
            folder.bind((FeatureInfo) item);
            view = folder;
        } else {
            return null;
        }
        view.setOnClickListener(this);
        if (item.container == ItemBase.CONTAINER_DESKTOP && workspace.addInScreen(view, item)) {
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
        if (item instanceof ShortcutInfo2) {
            Workspace.updateItem(workspace, (ShortcutInfo2) item);
        }
    }

    // ---- items ----

    @Override
    public void onClick(View v) {
        launchItem(v);
    }

    /** Starts the app of a tapped icon. */
    public void launchItem(View v) {
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo2) {
            startActivitySafely(v, ((ShortcutInfo2) tag).intent, tag);
        } else if (tag instanceof RiskItem) {
            startActivitySafely(v, ((RiskItem) tag).getIntent(), tag);
        }
    }

    /** Starts intent in a new task; says so and returns false when it cannot be started. */
    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        if (intent == null) {
            return false;
        }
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

    /** Puts an icon for component (of user) on the first free cell of the desktop. */
    public void addShortcut(ComponentName component, ActionSheetCallback user) {
        ShortcutInfo2 shortcut = null;
        for (RiskItem app : appModel.getAllApps()) {
            if (app.componentName.equals(component)) {
                shortcut = new ShortcutInfo2(app);
            }
        }
        if (shortcut == null) {
            shortcut = new ShortcutInfo2();
            shortcut.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
        }
        if (user != null) {
            shortcut.owner = user;
        }
        appModel.addItem(this, shortcut, ItemBase.ITEM_TYPE_APPLICATION, new ItemBindCompleteListener(workspace, appModel));
    }

    /** Takes item off the desktop and out of the model; view may be null. */
    public boolean removeItem(ItemBase item, View view) {
        if (view == null) {
            view = workspace.getViewForItemId(item.id);
        }
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        appModel.deleteItem(item);
        return true;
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

    /** Back to the desktop, on page (or the page shown when page is -1). */
    public void showWorkspace(int page, boolean animated, Runnable onComplete) {
        setState(LauncherState.WORKSPACE);
        workspace.setVisibility(View.VISIBLE);
        if (animated) {
            workspace.setAlpha(0f);
            workspace.animate().alpha(1f).setDuration(200).start();
        } else {
            workspace.setAlpha(1f);
        }
        if (page >= 0) {
            workspace.snapToPage(page);
        }
        if (onComplete != null) {
            onComplete.run();
        }
    }

    /** After delay ms, the desktop shows again if another state (a drag, the app list) is left over. */
    public void scheduleRevealAfterDelay(final boolean animate, int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed() && state != LauncherState.WORKSPACE) {
                    showWorkspace(-1, animate, null);
                }
            }
        }, delay);
    }

    public static boolean isFeatureEnabled() {
        return AppInfoManager.isFeatureEnabled();
    }

    /** Opens the app list; onComplete runs once it is the shown state. */
    public void showWidgets(boolean animated, boolean resetPage, Runnable onComplete) {
        setState(LauncherState.ALL_APPS);
        if (onComplete != null) {
            onComplete.run();
        }
    }

    /** The desktop's feature folders (the game center among them) are shown again from their items. */
    public void refreshBanners() {
        workspace.mapOverItems(new Workspace.ItemOperator() {
            @Override
            public boolean apply(ItemBase info, View view, View parent) {
                if (view instanceof FolderIcon && info instanceof FeatureInfo) {
                    ((FolderIcon) view).bind((FeatureInfo) info);
                }
                return false;
            }
        });
    }
}

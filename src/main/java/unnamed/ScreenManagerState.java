/*
 * A ViewState for the workspace overview, or screen manager. show puts the launcher into overview
 * mode: it freezes page moving, ensures enough pages, activates each page's manager layer, may
 * show a hint, animates NORMAL to OVERVIEW and registers the accelerometer. onFinish returns to
 * the workspace, at targetPage when one is set, and then clears targetPage. The view stacks only
 * on an empty stack.
 */
package unnamed;

import android.hardware.SensorManager;

import com.torteren.antivirus.boost.cleaner.desktop.CellLayout;
import com.torteren.antivirus.boost.cleaner.desktop.ScreenManagerLayer;
import com.torteren.antivirus.boost.cleaner.desktop.Workspace;
import com.torteren.antivirus.boost.cleaner.view.AdvancedPageIndicator;

import java.util.Map;

public final class ScreenManagerState implements ViewState {
    /**
     * -1 means no particular page; onFinish resets it to -1 after each use.
     */
    public int targetPage = -1;
    private Launcher launcher;

    public ScreenManagerState(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onStart(Map<String, Object> extras) {
    }

    @Override
    public final void show(boolean animate) {
        // The wallpaper layout is notified even for a destroyed launcher; everything after the
        // check is skipped in that case.
        launcher.wallpaperLayout.onScreenManagerShown(0);
        if (!launcher.isDestroyed()) {
            // Page moving stays off while the transition runs; EnablePageMovingRunnable is handed
            // to the animation below as its completion.
            launcher.workspace.setPageMovingEnabled(false);
            launcher.transitionEffect = launcher.workspace.getTransitionEffect();
            if (launcher.cleanCenterView != null) {
                // 8 is View.GONE, so the center view takes no space during overview.
                launcher.cleanCenterView.setVisibility(8);
            }
            DisplayUtils.prepareForOverview(launcher);
            Workspace workspace = launcher.workspace;
            int displayIconPageCount = workspace.getDisplayIconPageCount();
            // Overview keeps room for at least 20 pages
            if (workspace.overviewPageCount < displayIconPageCount) {
                // Example: with 7 display pages and overviewPageCount 5, the count becomes 20;
                // with 25 pages it becomes 25. The count is only ever raised here.
                workspace.overviewPageCount = displayIconPageCount <= 20 ? 20 : displayIconPageCount;
            }
            launcher.workspace.setOverviewMode(true);
            launcher.workspace.setPageEditingEnabled(true);
            // 0 is View.VISIBLE.
            launcher.workspace.setVisibility(0);
            launcher.advancedPageIndicator.setStyle(AdvancedPageIndicator.Style.RECT, false);
            Workspace overviewWorkspace = launcher.workspace;
            // At most one empty page is added per show, and only when there are fewer display
            // pages than the overview count.
            if (overviewWorkspace.getDisplayIconPageCount() < overviewWorkspace.overviewPageCount) {
                overviewWorkspace.addEmptyPage();
            }
            Workspace pagesWorkspace = launcher.workspace;
            int childCount = pagesWorkspace.getChildCount();
            // Every child is cast to CellLayout, so a child of any other type would throw
            // ClassCastException here.
            for (int i = 0; i < childCount; i++) {
                ScreenManagerLayer screenManagerLayer = ((CellLayout) pagesWorkspace.getChildAt(i)).getScreenManagerLayer();
                if (screenManagerLayer != null) {
                    screenManagerLayer.activate();
                }
            }
            PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.defaultPrefs);
            // The hint runs only while the preference is true and the drop layout differs from the
            // current screen, and runWithLimit is given 3 with a counter key.
            if (prefs.getBoolean("show_screen_manager_hint", true)) {
                CellLayout currentDropLayout = launcher.workspace.getCurrentDropLayout();
                if (currentDropLayout != null && !currentDropLayout.matchesScreen(launcher.workspace.getCurrentScreenId())) {
                    prefs.runWithLimit(new ScreenManagerHintRunnable(launcher), "show_screen_manager_hint_times", 3);
                }
            }
            launcher.cellLayoutHelper.animateToState(Workspace.State.NORMAL, Workspace.State.OVERVIEW, -1, true, new EnablePageMovingRunnable(launcher));
            launcher.setState(Launcher.LauncherState.WORKSPACE_OVERVIEW);
            ActivityUtils.onOverviewShown(launcher);
            try {
                AccelerometerListener listener = launcher.accelerometerListener;
                listener.sensorManager = (SensorManager) listener.context.getSystemService("sensor");
                if (listener.sensorManager == null) {
                    throw new UnsupportedOperationException("Sensors not supported");
                }
                // Sensor type 1 is TYPE_ACCELEROMETER and rate 1 is SENSOR_DELAY_GAME;
                // registerListener returns false when the sensor can't be used.
                listener.accelerometer = listener.sensorManager.getDefaultSensor(1);
                if (!listener.sensorManager.registerListener(listener, listener.accelerometer, 1)) {
                    listener.sensorManager.unregisterListener(listener, listener.accelerometer);
                    throw new UnsupportedOperationException("Accelerometer not supported");
                }
            } catch (UnsupportedOperationException e) {
                new StringBuilder("Sensor device not supported: ").append(e);
                // Without an accelerometer, dragging is turned off rather than the overview
                // failing.
                launcher.isDragEnabled = false;
            }
        }
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onRestore(boolean finishing) {
    }

    @Override
    public final void onFinish(boolean animate) {
        launcher.wallpaperLayout.onScreenManagerHidden();
        ActivityUtils.onOverviewHidden(launcher);
        if (targetPage != -1) {
            launcher.showWorkspace(targetPage, animate, null);
        } else {
            launcher.showWorkspace(-1, animate, null);
        }
        targetPage = -1;
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final boolean canStackOn(ViewState below) {
        // Stacks only on the bare workspace, never on another view.
        return below == null;
    }

    @Override
    public final boolean isOverlay() {
        return false;
    }

    @Override
    public final String getDescription() {
        return "ScreenManager";
    }
}

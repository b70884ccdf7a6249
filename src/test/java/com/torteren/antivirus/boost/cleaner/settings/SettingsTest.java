/*
 * Tests the launcher's settings screen reached through its launcher entry, and the desktop
 * settings screen with the home screen running. The first test checks the entry's label, that the
 * clean center row flips DesktopPrefs and posts clean_center_changed after the flip, and which
 * screens two rows start. The second picks a grid, toggles hotseat labels and picks icon packs
 * through single-choice dialogs, then checks the stored values, the summaries, the workspace page
 * and the icon_pack table. The helpers drain the model's worker looper and the main looper, read
 * the next started activity, and answer the showing dialog.
 */
package com.torteren.antivirus.boost.cleaner.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.applock.guide.GuideAppProtectedActivity;
import com.torteren.antivirus.boost.cleaner.desktop.CellLayout;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppHolder;
import unnamed.AppInfoManager;
import unnamed.AppModel;
import unnamed.BaseIconCache;
import unnamed.DesktopPrefs;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.IconDatabaseHelper;
import unnamed.Launcher;
import unnamed.LauncherTest;
import unnamed.PreferenceStore;

/** Launcher settings from its launcher entry, and desktop settings with the home screen running. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class SettingsTest {
    @Before
    public void setUp() throws Exception {
        new LauncherTest().setUp();
    }

    /**
     * Alternates the worker and main loopers four times, because a task on one can post more work
     * to the other and a single pass could leave such hand-offs unrun.
     */
    private static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(AppModel.getWorkerLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Takes the next started activity off the queue, so consecutive calls see consecutive starts.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Picks item which of the single-choice dialog now showing. */
    private static void choose(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view is enough, since the click reaches the dialog's item listener with the
        // index; the idle that follows lets the choice reach the prefs and the launcher.
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    @Test
    public void launcherEntryOpensSettingsWhoseSwitchesAndRowsWork() {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo entry = null;
        // Finds the settings activity among this package's launcher entries; entry stays null if
        // it has none.
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(LauncherSettingsActivity.class.getName())) {
                entry = info;
            }
        }
        assertNotNull(entry);
        assertEquals("Settings", entry.loadLabel(pm).toString());
        Activity settings = Robolectric.buildActivity(LauncherSettingsActivity.class, main.setClassName(app, entry.activityInfo.name)).setup().get();

        final boolean before = DesktopPrefs.isCleanCenterEnabled();
        final boolean[] seen = new boolean[1];
        // Records, at the moment the event arrives, whether the pref has already changed, which
        // shows the event comes after the new value is stored.
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(String eventName, Event event) {
                seen[0] = DesktopPrefs.isCleanCenterEnabled() != before;
            }
        };
        EventBus.register("clean_center_changed", listener);
        settings.findViewById(R.id.rl_performance_center).performClick();
        // The event arrived during the click, so the listener can be removed before the checks.
        EventBus.unregister(listener);
        assertEquals(!before, DesktopPrefs.isCleanCenterEnabled());
        assertTrue(seen[0]);

        settings.findViewById(R.id.rl_desktop).performClick();
        assertEquals(DesktopSettingsActivity.class.getName(), next(settings));
        // No app lock password is set yet: the row opens the guide.
        settings.findViewById(R.id.rl_applock).performClick();
        assertEquals(GuideAppProtectedActivity.class.getName(), next(settings));
    }

    @Test
    public void desktopSettingsSetTheGridTheHotseatLabelsAndTheIconPack() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        Activity desktop = Robolectric.buildActivity(DesktopSettingsActivity.class).setup().get();

        desktop.findViewById(R.id.desktop_grid).performClick();
        choose(1);
        // Entry 1 of number_of_grid, in the columns-x-rows form that the three checks compare
        // against.
        String grid = desktop.getResources().getStringArray(R.array.number_of_grid)[1];
        AppInfoManager manager = AppInfoManager.getInstance();
        assertEquals(grid, manager.settings.columns + "x" + manager.settings.rows);
        assertEquals(grid, ((TextView) desktop.findViewById(R.id.grid_summary)).getText().toString());
        // The launcher's first workspace page must take the new grid too.
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(0);
        assertEquals(grid, page.getCountX() + "x" + page.getCountY());

        boolean labels = DesktopPrefs.isHotseatLabelEnabled();
        desktop.findViewById(R.id.hotseat_app_label_layout).performClick();
        assertEquals(!labels, DesktopPrefs.isHotseatLabelEnabled());

        // Theme icon first, then system icon: each choice is stored, and the launcher apps are
        // written to the icon pack table.
        PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.context);
        desktop.findViewById(R.id.select_icon_pack_layout).performClick();
        choose(1);
        assertEquals(1, prefs.getInt("icon_pack_choice", -1));
        desktop.findViewById(R.id.select_icon_pack_layout).performClick();
        choose(0);
        assertEquals(0, prefs.getInt("icon_pack_choice", -1));
        // After the system icon is chosen, the summary shows that option's name.
        assertEquals(desktop.getString(R.string.IDS_DRAWER_OPTION_DEFAULT_SYSTEM_ICON),
                ((TextView) desktop.findViewById(R.id.icon_pack_summary)).getText().toString());
        // The caches' one database helper, made when the class first loaded (maybe in an earlier test).
        Field helper = BaseIconCache.class.getDeclaredField("DB_HELPER");
        // DB_HELPER is a private static field, so reflection reads it with a null instance.
        helper.setAccessible(true);
        Cursor rows = ((IconDatabaseHelper) helper.get(null)).getReadableDatabase().rawQuery("SELECT componentName FROM icon_pack WHERE enabled = 1", null);
        // 3 is the count of enabled rows that the two choices leave for this setup's launcher
        // apps.
        assertEquals(3, rows.getCount());
        rows.close();
    }
}

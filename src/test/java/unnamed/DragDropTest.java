/*
 * Exercises desktop drag and drop inside a Robolectric-built Launcher. Icons are found by walking
 * the workspace view tree, touches are synthesized and dispatched to the drag layer, and results
 * are checked both in the views and in the item rows of the launcher's content provider. The
 * set-up clears singletons and receiver registrations left by earlier tests, points AppInfoManager
 * at the test context and installs Mail, Maps and Notes. start() therefore comes after it and,
 * where a test needs a folder, after writeFolder() has inserted the rows. Folder deletion, release
 * and unpacking go through a confirmation dialog that confirmTip accepts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.actionsheet.ActionSheetContainer;
import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;
import com.torteren.antivirus.boost.cleaner.desktop.Workspace;
import com.torteren.antivirus.boost.cleaner.desktop.folder.FolderIcon;
import com.torteren.antivirus.boost.cleaner.settings.DesktopSettingsActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** Drag and drop on the desktop, its drop targets and the long-press action sheet, in the running Launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class DragDropTest {
    private Application app;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each listed class keeps its object in a static field named instance; nulling it drops
        // whatever an earlier test left there.
        for (Class<?> c : new Class<?>[]{AppInfoManager.class, ThemeObserver.class, ThemeLoader.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // ReceiverRegistry's static map is read by reflection and cast to a wildcard map only so
        // that clear() can be called.
        Field registrations = ReceiverRegistry.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        ((java.util.Map<?, ?>) registrations.get(null)).clear();
        // Set after the singleton reset, so this is the context in place when start() builds the
        // launcher.
        AppInfoManager.appContext = new LauncherTest.StringSafeContext(app);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        LauncherTest.install(pm, "com.example.mail", "com.example.mail.MainActivity", "Mail");
        LauncherTest.install(pm, "com.example.maps", "com.example.maps.MapActivity", "Maps");
        LauncherTest.install(pm, "com.example.notes", "com.example.notes.NotesActivity", "Notes");
    }

    @After
    public void tearDown() {
        idle();
    }

    private static void idle() {
        // Worker looper then main looper, four times, so work posted back and forth between them
        // runs out.
        for (int i = 0; i < 4; i++) {
            shadowOf(AppModel.getWorkerLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets animations run out. */
    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms first, so delayed tasks and animation frames
        // within that span run, then drains both loopers.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        idle();
    }

    private void start() {
        // Also called a second time within one test, building a fresh Launcher over the same
        // provider rows.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        // Discards the activity start queued at launch, so later getNextStartedActivity calls
        // return only starts the test causes.
        shadowOf(launcher).getNextStartedActivity();
    }

    private View icon(String label) {
        List<View> found = new ArrayList<>();
        // Searches the whole workspace tree and returns the first TextView whose text equals the
        // label; null means no such icon is shown, which the tests use to assert removal.
        collect(launcher.workspace, found);
        for (View v : found) {
            if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    private static void collect(View view, List<View> found) {
        // Pre-order: the view itself is added before its children, and every descendant is
        // included.
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private int[] center(View v) {
        Rect r = new Rect();
        // The rectangle is in drag-layer coordinates, the same space touch() dispatches in.
        launcher.dragLayer.getViewRect(v, r);
        return new int[]{r.centerX(), r.centerY()};
    }

    private void touch(int action, int[] at) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time and meta state is 0; the event comes from MotionEvent's
        // pool, so it is recycled after dispatch.
        MotionEvent ev = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        launcher.dragLayer.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** Long-presses v, then moves the finger to the middle of target and lifts it there. */
    private void dragTo(View v, View target) {
        // No DOWN is sent here: the long press itself starts the drag that the MOVE and UP then
        // steer. performLongClick must report the press as handled.
        assertTrue(v.performLongClick());
        idle();
        int[] at = center(target);
        touch(MotionEvent.ACTION_MOVE, at);
        touch(MotionEvent.ACTION_UP, at);
        // One second lets the drop animation finish before callers check the result.
        idleFor(1000);
    }

    private Cursor row(long id) {
        // Single-item URI for this id, with no projection, selection or sort order.
        return app.getContentResolver().query(ProviderUris.Items.getContentUri(id), null, null, null, null);
    }

    private boolean inModel(long id) {
        try (Cursor c = row(id)) {
            // True only if the query returns a row; try-with-resources closes the cursor either
            // way.
            return c.moveToFirst();
        }
    }

    @Test
    public void longPressDragsAnIconAndADropOnAFreeCellMovesItInTheModel() {
        start();
        View maps = icon("Maps");
        DesktopShortcut info = (DesktopShortcut) maps.getTag();
        assertTrue(maps.performLongClick());
        idle();
        assertTrue(launcher.dragController.isDragging());
        assertEquals(View.VISIBLE, launcher.dropTargetBar.getVisibility());
        // Each drop target's parent is checked, since the parent row is what shows or hides.
        assertEquals(View.VISIBLE, ((View) launcher.findViewById(R.id.delete_target).getParent()).getVisibility());
        // Release takes folders only.
        assertEquals(View.GONE, ((View) launcher.findViewById(R.id.release_target).getParent()).getVisibility());

        // The last cell of the first page is free.
        CellLayoutGeometry page = new CellLayoutGeometry(launcher.workspace.getCurrentDropLayout());
        // Cell (3, 4), column and row counted from 0, centred in drag-layer coordinates; a MOVE
        // and an UP at that same point drop the icon there.
        int[] cell = page.center(launcher, 3, 4);
        touch(MotionEvent.ACTION_MOVE, cell);
        touch(MotionEvent.ACTION_UP, cell);
        idleFor(1000);

        assertFalse(launcher.dragController.isDragging());
        assertEquals(3, info.cellX);
        assertEquals(4, info.cellY);
        assertEquals(View.VISIBLE, maps.getVisibility());
        // The provider row must hold the new cell too, not just the in-memory item.
        try (Cursor c = row(info.id)) {
            assertTrue(c.moveToFirst());
            assertEquals(3, c.getInt(c.getColumnIndexOrThrow(ProviderUris.Items.CELL_X)));
            assertEquals(4, c.getInt(c.getColumnIndexOrThrow(ProviderUris.Items.CELL_Y)));
        }
    }

    /** Cell centres of a page, in drag layer coordinates. */
    private static final class CellLayoutGeometry {
        final View page;
        final int countX;
        final int countY;

        CellLayoutGeometry(com.torteren.antivirus.boost.cleaner.desktop.CellLayout page) {
            this.page = page;
            countX = page.getCountX();
            countY = page.getCountY();
        }

        int[] center(Launcher launcher, int x, int y) {
            int[] loc = new int[2];
            launcher.dragLayer.getViewLocation(page, loc);
            // Cell size is the inner size between paddings divided by the cell count, using
            // integer division. Take a page at (0, 100) in the drag layer, 500 wide, with 10-pixel
            // side paddings and 4 columns: w = 480 / 4 = 120, so column 3's centre x is 0 + 10 +
            // 360 + 60 = 430. Pixels the division leaves over fall after the last cell, so no
            // centre is pushed out of its cell.
            int w = (page.getWidth() - page.getPaddingLeft() - page.getPaddingRight()) / countX;
            int h = (page.getHeight() - page.getPaddingTop() - page.getPaddingBottom()) / countY;
            return new int[]{loc[0] + page.getPaddingLeft() + w * x + w / 2, loc[1] + page.getPaddingTop() + h * y + h / 2};
        }
    }

    @Test
    public void aDropOnDeleteTakesTheItemOutOfTheModel() {
        start();
        View notes = icon("Notes");
        long id = ((ItemBase) notes.getTag()).id;
        dragTo(notes, launcher.findViewById(R.id.delete_target));

        assertNull(icon("Notes"));
        assertFalse(inModel(id));
        assertEquals(View.GONE, launcher.dropTargetBar.getVisibility());
    }

    @Test
    public void aFlingUpDeletesTheItem() {
        start();
        View mail = icon("Mail");
        long id = ((ItemBase) mail.getTag()).id;
        int[] from = center(mail);
        assertTrue(mail.performLongClick());
        idle();
        long t = SystemClock.uptimeMillis();
        // Five events 10 ms apart: MOVE for i from 0 to 3 and UP at i = 4. Their y runs +20, -10,
        // -40, -70, -100 from the icon's centre, 120 pixels up in 40 ms (about 3000 pixels a
        // second), with x unchanged.
        for (int i = 0; i <= 4; i++) {
            MotionEvent ev = MotionEvent.obtain(t, t + 10 * i, i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                    from[0], from[1] + 20 - 30 * i, 0);
            launcher.dragLayer.dispatchTouchEvent(ev);
            ev.recycle();
        }
        idleFor(1000);

        assertNull(icon("Mail"));
        assertFalse(inModel(id));
    }

    @Test
    public void aDropOnInfoOpensTheAppsDetails() {
        start();
        // An app of the app list (a RiskItem), as the drawer hands it to the drag.
        RiskItem maps = launcher.appModel.getAllApps().get(0);
        // The view carries the item as its tag and is added to the drag layer at 100 × 100, so it
        // is laid out before the drag starts.
        BubbleTextView view = new BubbleTextView(launcher);
        view.bindItem(maps, true);
        view.setTag(maps);
        launcher.dragLayer.addView(view, new ViewGroup.LayoutParams(100, 100));
        idle();
        // The drag starts directly, with the workspace as source, gripped at (50, 50), the centre
        // of the 100 × 100 view.
        launcher.workspace.startDrag(view, new android.graphics.Point(50, 50), launcher.workspace, new DragOptions());
        idle();
        int[] at = center(launcher.findViewById(R.id.info_target));
        touch(MotionEvent.ACTION_MOVE, at);
        touch(MotionEvent.ACTION_UP, at);
        idleFor(1000);

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The settings intent names the app in a package: URI, whose scheme-specific part is the
        // package name.
        assertEquals(maps.getPackageName(), started.getData().getSchemeSpecificPart());
    }

    /** A folder holding Mail and Notes on the first cell, with Maps beside it, written as the provider keeps them. */
    private long writeFolder() {
        // Every test that uses this calls it before start(), so the launcher finds these rows when
        // it loads.
        ContentValues folder = new ContentValues();
        folder.put(ProviderUris.Items.ITEM_TYPE, ItemBase.ITEM_TYPE_FOLDER);
        folder.put(ProviderUris.Items.CONTAINER, ItemBase.CONTAINER_DESKTOP);
        folder.put(ProviderUris.Items.SCREEN, Workspace.FIRST_SCREEN_ID);
        folder.put(ProviderUris.Items.CELL_X, 0);
        folder.put(ProviderUris.Items.CELL_Y, 0);
        folder.put(ProviderUris.Items.SPAN_X, 1);
        folder.put(ProviderUris.Items.SPAN_Y, 1);
        folder.put(ProviderUris.Items.TITLE, "Tools");
        Uri row = app.getContentResolver().insert(ProviderUris.Items.CONTENT_URI, folder);
        // The new row's id is the last path segment of the URI the insert returns; the children
        // use it as their container.
        long folderId = Long.parseLong(row.getLastPathSegment());
        String[][] children = {{"com.example.mail", "com.example.mail.MainActivity"}, {"com.example.notes", "com.example.notes.NotesActivity"}};
        for (int i = 0; i < children.length; i++) {
            // Children go in row 0 of the folder at x 0 and 1, in the order Mail, Notes.
            addApp(children[i][0], children[i][1], folderId, Workspace.FIRST_SCREEN_ID, i, 0);
        }
        addApp("com.example.maps", "com.example.maps.MapActivity", ItemBase.CONTAINER_DESKTOP, Workspace.FIRST_SCREEN_ID, 1, 0);
        return folderId;
    }

    /** An app icon written as the provider keeps it. */
    static void addApp(String pkg, String cls, long container, long screen, int x, int y) {
        ContentValues v = new ContentValues();
        v.put(ProviderUris.Items.ITEM_TYPE, ItemBase.ITEM_TYPE_APPLICATION);
        v.put(ProviderUris.Items.CONTAINER, container);
        v.put(ProviderUris.Items.SCREEN, screen);
        v.put(ProviderUris.Items.CELL_X, x);
        v.put(ProviderUris.Items.CELL_Y, y);
        v.put(ProviderUris.Items.SPAN_X, 1);
        v.put(ProviderUris.Items.SPAN_Y, 1);
        // The launch intent is stored as a URI string made by toUri(0): ACTION_MAIN, the launcher
        // category and the explicit component.
        v.put(ProviderUris.Items.INTENT, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(pkg, cls)).toUri(0));
        RuntimeEnvironment.getApplication().getContentResolver().insert(ProviderUris.Items.CONTENT_URI, v);
    }

    private FolderIcon folderIcon() {
        List<View> found = new ArrayList<>();
        collect(launcher.workspace, found);
        for (View v : found) {
            // The first FolderIcon in pre-order; writeFolder makes only one folder.
            if (v instanceof FolderIcon) {
                return (FolderIcon) v;
            }
        }
        return null;
    }

    private static void confirmTip() {
        // The latest dialog is expected to be the confirmation tip; its primary button accepts it.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        tip.findViewById(R.id.btn_primary).performClick();
        idle();
    }

    @Test
    public void aFolderDroppedOnReleaseAndConfirmedPutsItsAppsOnTheDesktop() {
        long folderId = writeFolder();
        start();
        // Mail lives only in the closed folder, so no Mail TextView is in the workspace tree yet.
        assertNull(icon("Mail"));
        FolderIcon folder = folderIcon();
        assertTrue(folder.performLongClick());
        idle();
        // Unlike for an app icon, the release target's row shows when a folder is dragged.
        assertEquals(View.VISIBLE, ((View) launcher.findViewById(R.id.release_target).getParent()).getVisibility());
        int[] at = center(launcher.findViewById(R.id.release_target));
        touch(MotionEvent.ACTION_MOVE, at);
        touch(MotionEvent.ACTION_UP, at);
        idleFor(1000);
        confirmTip();

        assertNull(folderIcon());
        assertFalse(inModel(folderId));
        assertNotNull(icon("Mail"));
        assertNotNull(icon("Notes"));
        // Unpacked apps are moved to the desktop container, not left pointing at the deleted
        // folder.
        assertEquals(ItemBase.CONTAINER_DESKTOP, ((ItemBase) icon("Mail").getTag()).container);
    }

    @Test
    public void anItemDraggedOutOfTheOpenFolderGoesToTheDesktopAfterHoveringOverDesktop() {
        writeFolder();
        start();
        // The folder's info object is kept, so its item list can be checked after the drag.
        FeatureInfo folder = folderIcon().getFolderInfo();
        folderIcon().performClick();
        idle();
        BubbleTextView cell = folderCells().get(0);
        DesktopShortcut mail = (DesktopShortcut) cell.getTag();
        assertTrue(cell.performLongClick());
        idle();
        int[] at = center(launcher.findViewById(R.id.desktop_target));
        // Passing over the target and off it again within 120 ms leaves the item in the folder.
        touch(MotionEvent.ACTION_MOVE, at);
        touch(MotionEvent.ACTION_MOVE, center(cell));
        idleFor(200);
        assertTrue(folder.items.contains(mail));
        // Two MOVEs at the target and 200 ms of idling keep the finger over it for longer than 120
        // ms, with no UP sent; the hover alone takes Mail out of the folder.
        touch(MotionEvent.ACTION_MOVE, at);
        touch(MotionEvent.ACTION_MOVE, at);
        idleFor(200);

        assertFalse(folder.items.contains(mail));
        assertNotNull(icon("Mail"));
        assertEquals(ItemBase.CONTAINER_DESKTOP, mail.container);
        assertFalse(launcher.sharedFolder.isOpen());
    }

    private TextView sheetRow(int label) {
        ActionSheetContainer sheet = launcher.actionSheet;
        // Each direct child of the sheet is cast to TextView, so a child of any other type would
        // throw. A row is matched by its resource string, and null comes back if none matches.
        for (int i = 0; i < sheet.getChildCount(); i++) {
            TextView row = (TextView) sheet.getChildAt(i);
            if (launcher.getString(label).contentEquals(row.getText())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theActionSheetRemovesAnIconAndUninstallsAnApp() {
        start();
        View maps = icon("Maps");
        long id = ((ItemBase) maps.getTag()).id;
        assertTrue(maps.performLongClick());
        idle();
        assertTrue(launcher.actionSheet.isShowing());
        // A lift without a move leaves it open; a touch beside the sheet closes it; the icon stays.
        touch(MotionEvent.ACTION_UP, center(maps));
        idle();
        assertTrue(launcher.actionSheet.isShowing());
        // The DOWN lands on the drag layer's bottom-right pixel, (width - 1, height - 1), which
        // the test treats as outside the sheet.
        touch(MotionEvent.ACTION_DOWN, new int[]{launcher.dragLayer.getWidth() - 1, launcher.dragLayer.getHeight() - 1});
        idle();
        assertFalse(launcher.actionSheet.isShowing());
        // Dismissing the sheet leaves no drag info behind.
        assertNull(launcher.workspace.getDragInfo());
        assertEquals(View.VISIBLE, maps.getVisibility());

        assertTrue(maps.performLongClick());
        idle();
        touch(MotionEvent.ACTION_UP, center(maps));
        idle();
        // Remove is reached by a long press and a lift at the same point, the sequence that left
        // the sheet open above.
        sheetRow(R.string.action_sheet_remove).performClick();
        idle();
        assertFalse(launcher.actionSheet.isShowing());
        assertFalse(launcher.dragController.isDragging());
        assertNull(icon("Maps"));
        assertFalse(inModel(id));

        View mail = icon("Mail");
        assertTrue(mail.performLongClick());
        idle();
        sheetRow(R.string.action_sheet_uninstall).performClick();
        idle();
        // Uninstall only starts the system's ACTION_DELETE screen for the package, so the icon
        // stays visible.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("com.example.mail", started.getData().getSchemeSpecificPart());
        assertEquals(View.VISIBLE, mail.getVisibility());

        // Select several: a dialog explains it, and its button closes it.
        assertTrue(mail.performLongClick());
        idle();
        sheetRow(R.string.action_sheet_multi_select).performClick();
        idle();
        // The latest dialog shown is the multi-select explanation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theActionSheetUnpacksAFolderOnceConfirmed() {
        long folderId = writeFolder();
        start();
        // An update of an app kept in the folder puts no second icon on the desktop.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.mail")));
        idle();
        assertNull(icon("Mail"));
        assertTrue(folderIcon().performLongClick());
        idle();
        sheetRow(R.string.action_sheet_unpack).performClick();
        idle();
        confirmTip();

        assertNull(folderIcon());
        assertFalse(inModel(folderId));
        assertNotNull(icon("Mail"));
        assertNotNull(icon("Notes"));
    }

    private List<BubbleTextView> folderCells() {
        List<View> found = new ArrayList<>();
        // Only the open shared folder's paged view is searched; cells come back in tree order,
        // which for the folder written here is Mail, Notes, then the add cell.
        collect(launcher.sharedFolder.pagedView, found);
        List<BubbleTextView> cells = new ArrayList<>();
        for (View v : found) {
            if (v instanceof BubbleTextView) {
                cells.add((BubbleTextView) v);
            }
        }
        return cells;
    }

    @Test
    public void aTappedFolderOpensWithItsAppsAndAnAddCellAndATapStartsAnApp() {
        writeFolder();
        start();
        folderIcon().performClick();
        idle();
        assertTrue(launcher.sharedFolder.isOpen());
        List<BubbleTextView> cells = folderCells();
        // Two apps plus one add cell.
        assertEquals(3, cells.size());
        assertEquals("Mail", cells.get(0).getText().toString());
        assertEquals(launcher.getString(R.string.folder_add_apps), cells.get(2).getText().toString());

        // A tap on Notes starts its launch activity with its explicit component.
        cells.get(1).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.NotesActivity"), started.getComponent());

        // The drop-down panel slides in from its icon and out by its close button.
        View dropDown = launcher.findViewById(R.id.folder_shortcuts_drop_down);
        launcher.findViewById(R.id.folder_shortcuts_drop_down_icon).performClick();
        idleFor(500);
        // After the half-second slide the panel sits at translation 0; after closing it is pushed
        // down, hence greater than 0.
        assertEquals(0f, dropDown.getTranslationY(), 0f);
        launcher.findViewById(R.id.folder_shortcut_drop_down_close_button).performClick();
        idleFor(500);
        assertTrue(dropDown.getTranslationY() > 0);

        // Dragging Mail onto Notes' slot swaps them, and the order is kept.
        BubbleTextView mail = cells.get(0);
        DesktopShortcut mailInfo = (DesktopShortcut) mail.getTag();
        assertTrue(mail.performLongClick());
        idle();
        int[] at = center(cells.get(1));
        touch(MotionEvent.ACTION_MOVE, at);
        // Idling while Mail hovers over Notes' cell gives the folder time to reorder before the
        // lift.
        idleFor(500);
        touch(MotionEvent.ACTION_UP, at);
        idleFor(500);
        // The cells are collected again, since the views gathered before the swap may have moved.
        assertEquals("Notes", folderCells().get(0).getText().toString());
        // Mail now has cellX 1, both in memory and in its provider row.
        assertEquals(1, mailInfo.cellX);
        try (Cursor c = row(mailInfo.id)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow(ProviderUris.Items.CELL_X)));
        }

        launcher.onBackPressed();
        idle();
        assertFalse(launcher.sharedFolder.isOpen());
    }

    @Test
    public void aDropThatMovesNothingLeavesTheIconShownWhereItWas() {
        start();
        // Mail first goes to a cell clear of the drop target bar.
        View mail = icon("Mail");
        CellLayoutGeometry page = new CellLayoutGeometry(launcher.workspace.getCurrentDropLayout());
        assertTrue(mail.performLongClick());
        idle();
        touch(MotionEvent.ACTION_MOVE, page.center(launcher, 0, 4));
        touch(MotionEvent.ACTION_UP, page.center(launcher, 0, 4));
        idleFor(1000);
        View maps = icon("Maps");
        DesktopShortcut info = (DesktopShortcut) maps.getTag();
        // Maps' cell is saved first to show that a drop onto the occupied Mail cell leaves it
        // unchanged.
        int cellX = info.cellX;
        int cellY = info.cellY;
        dragTo(maps, mail);

        assertEquals(cellX, info.cellX);
        assertEquals(cellY, info.cellY);
        // Mail is not displaced: it keeps row 4.
        assertEquals(4, ((ItemBase) mail.getTag()).cellY);
        assertEquals(View.VISIBLE, maps.getVisibility());
        assertFalse(launcher.dragController.isDragging());
        assertNull(launcher.workspace.getDragInfo());

        // The Desktop target does nothing for an icon of the desktop: it stays, and shows.
        dragTo(maps, launcher.findViewById(R.id.desktop_target));
        assertEquals(View.VISIBLE, maps.getVisibility());
        assertEquals(cellX, info.cellX);
    }

    @Test
    public void aFolderOnDeleteGoesOnlyOnceConfirmed() {
        long folderId = writeFolder();
        start();
        dragTo(folderIcon(), launcher.findViewById(R.id.delete_target));
        // Closed without confirming: the folder stays and shows again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        idle();
        assertEquals(View.VISIBLE, folderIcon().getVisibility());
        assertTrue(inModel(folderId));

        // The same drop again, now confirmed, removes both the folder view and its row.
        dragTo(folderIcon(), launcher.findViewById(R.id.delete_target));
        confirmTip();
        assertNull(folderIcon());
        assertFalse(inModel(folderId));
    }

    @Test
    public void anIconDroppedOnTheDockIsKeptThereAndItsLabelFollowsTheSwitch() {
        start();
        TextView maps = (TextView) icon("Maps");
        DesktopShortcut info = (DesktopShortcut) maps.getTag();
        // Dropped at the centre of the hotseat.
        dragTo(maps, launcher.hotseat);
        assertSame(launcher.hotseat, maps.getParent());
        assertEquals(ItemBase.CONTAINER_HOTSEAT, info.container);
        // The pref may hold either value at the start, so the expected text comes from it: Maps
        // when labels are on, empty when off.
        boolean labels = DesktopPrefs.isHotseatLabelEnabled();
        assertEquals(labels ? "Maps" : "", maps.getText().toString());

        // The launcher settings' switch shows or hides the label at once, and a new launcher keeps it so.
        Robolectric.buildActivity(DesktopSettingsActivity.class).setup().get()
                .findViewById(R.id.hotseat_app_label_layout).performClick();
        // Building the settings screen and clicking its row toggles the pref; the icon already
        // shown changes its text without a relaunch.
        assertEquals(labels ? "" : "Maps", maps.getText().toString());
        // A new Launcher over the same rows shows that the choice is kept.
        start();
        // Hotseat children are addressed by cell, so the child at Maps' cellX in row 0 must be the
        // same item, matched by id.
        TextView kept = (TextView) launcher.hotseat.getChildAt(info.cellX, 0);
        assertEquals(info.id, ((ItemBase) kept.getTag()).id);
        assertEquals(labels ? "" : "Maps", kept.getText().toString());

        // A refreshed icon (as an icon pack applies) keeps following the switch, either way.
        for (int turn = 0; turn < 2; turn++) {
            // Each turn refreshes the icon, checks its label against the current pref, then flips
            // the pref. The two turns cover both values, and the two flips leave the pref as the
            // loop found it.
            launcher.refreshShortcut((ItemBase) kept.getTag());
            assertEquals(DesktopPrefs.isHotseatLabelEnabled() ? "Maps" : "", kept.getText().toString());
            DesktopPrefs.setHotseatLabelEnabled(!DesktopPrefs.isHotseatLabelEnabled());
        }
    }
}

package com.torteren.antivirus.boost.cleaner.desktop;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.torteren.antivirus.boost.cleaner.desktop.dragdrop.DeleteDropTarget;
import com.torteren.antivirus.boost.cleaner.desktop.dragdrop.ReleaseDropTarget;
import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolder;

import unnamed.ActionSheetCallback;
import unnamed.AppModel;
import unnamed.DesktopPrefs;
import unnamed.DragOptions;
import unnamed.DragSource;
import unnamed.DragSourceView;
import unnamed.DropTarget;
import unnamed.FeatureInfo;
import unnamed.IconCache;
import unnamed.ItemBase;
import unnamed.Launcher;
import unnamed.RiskItem;
import unnamed.DesktopShortcut;

/**
 * The desktop: pages (CellLayouts) side by side, one per screen id, scrolled a page at a time by
 * a horizontal swipe.
 */
public class Workspace extends ViewGroup implements DragSourceView, DropTarget {
    /** Visits an item and its view; returning true stops the visit. */
    public interface ItemOperator {
        /**
         * info is null for views whose tag is not an ItemBase, so an operator has to allow for
         * that.
         */
        boolean apply(ItemBase info, View view, View parent);
    }

    public interface ViewMatcher {
        boolean matches(ItemBase info, View view, View parent);
    }

    /** Told when a dragged item has landed on its cell. */
    public interface ItemDropHandler {
        void onItemDropped(DesktopShortcut info, View view);
    }

    public enum State {
        NORMAL, NORMAL_HIDDEN, SPRING_LOADED, OVERVIEW
    }

    public Launcher launcher;
    public IconCache iconCache;
    public boolean restoring;
    public int[] dropPosition;
    public boolean inTransition;
    public State state = State.NORMAL;
    /**
     * Screen ids in page order: entry i is the id of child view i. Every add, move and removal
     * changes both lists together, since indexOf here is used as a child index.
     */
    private final ArrayList<Long> screenOrder = new ArrayList<>();
    /**
     * Index into the child views, not a screen id; snapToPage clamps it to the pages there are.
     */
    private int currentPage;
    private boolean pageMovingEnabled = true;
    /**
     * Set only for drags that start on this workspace; acceptDrop, onDrop and onDropCompleted
     * treat null as a drag from elsewhere.
     */
    private CellLayout.CellLayoutCallback dragInfo;
    private int gridX = 4;
    private int gridY = 5;
    private PageListener pageListener;
    /** A moved item is kept in the model once it has landed. */
    public final ItemDropHandler dropHandler = new ItemDropHandler() {
        @Override
        public void onItemDropped(DesktopShortcut info, View view) {
            view.setVisibility(VISIBLE);
            launcher.appModel.moveItem(info);
        }
    };
    /** Pixels between two pages. */
    private int pageSpacing;

    private final int touchSlop;
    /**
     * Where the last ACTION_DOWN landed; both touch methods measure the swipe from it.
     */
    private float downX;
    /**
     * True once a horizontal move has passed the slop. From then on, this view takes the gesture
     * from its children until the finger lifts.
     */
    private boolean paging;

    /** Told when the page shown changes. */
    public interface PageListener {
        void onPageChanged(int page, int pageCount);
    }

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setGridSize(int x, int y) {
        gridX = x;
        gridY = y;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    // ---- pages ----

    /** The page of screen id, made (in screen order) when missing. */
    public CellLayout getOrCreateScreen(long screenId) {
        int index = screenOrder.indexOf(screenId);
        if (index >= 0) {
            return (CellLayout) getChildAt(index);
        }
        // The walk stops at the first larger id or at the placeholder. The placeholder's id is
        // negative, so without its own test a positive id would go after it. With order [1, 2, 5,
        // placeholder], id 3 goes at 2, giving [1, 2, 3, 5, placeholder].
        int insertAt = 0;
        // Pages go in id order, before the screen manager's placeholder, which stays last.
        while (insertAt < screenOrder.size() && screenOrder.get(insertAt) < screenId
                && screenOrder.get(insertAt) != PLACEHOLDER_SCREEN_ID) {
            insertAt++;
        }
        CellLayout page = new CellLayout(getContext());
        page.setGridSize(gridX, gridY);
        page.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        page.screenId = screenId;
        page.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return launcher.onLongClick(v);
            }
        });
        // Same index in the id list and the view list keeps the two in step.
        screenOrder.add(insertAt, screenId);
        addView(page, insertAt, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A page made while editing gets the layer at once, like the pages setPageEditingEnabled
        // already went through.
        if (pageEditingEnabled) {
            page.setScreenManagerLayerShown(true);
            page.getScreenManagerLayer().activate();
        }
        notifyPages();
        return page;
    }

    public long addNewScreen() {
        // One past the largest id, never below the first id. [1, 2, 5] gives 6, no pages gives 1.
        // The negative placeholder never raises it.
        long id = FIRST_SCREEN_ID;
        for (long screen : screenOrder) {
            id = Math.max(id, screen + 1);
        }
        getOrCreateScreen(id);
        return id;
    }

    /** Adds the screen manager's "new screen" placeholder page, last; returns its id. */
    public long addEmptyPage() {
        if (!screenOrder.contains(PLACEHOLDER_SCREEN_ID)) {
            // getOrCreateScreen puts the negative id in front of every positive id, so it is then
            // moved to the end of both lists.
            CellLayout page = getOrCreateScreen(PLACEHOLDER_SCREEN_ID);
            // The long is boxed, so this removes the id by value, not the entry at an index.
            screenOrder.remove(PLACEHOLDER_SCREEN_ID);
            screenOrder.add(PLACEHOLDER_SCREEN_ID);
            removeView(page);
            addView(page);
        }
        return PLACEHOLDER_SCREEN_ID;
    }

    // ---- screen manager (overview) ----

    /** The screen id of the first page, the home page until another is chosen (DesktopPrefs). */
    public static final long FIRST_SCREEN_ID = 1;
    /** The screen id of the screen manager's "new screen" page. */
    public static final long PLACEHOLDER_SCREEN_ID = -401;
    /** How small the pages show in the screen manager. */
    private static final float OVERVIEW_SHRINK_FACTOR = 0.6f;
    /** Pages the screen manager makes room for. */
    public int overviewPageCount;
    private boolean pageEditingEnabled;

    /** The page transition effect; 0, the plain slide, is the one this desktop draws. */
    public int getTransitionEffect() {
        return 0;
    }

    /** The pages that hold (or can hold) icons: all but the placeholder. */
    public int getDisplayIconPageCount() {
        return getChildCount() - (screenOrder.contains(PLACEHOLDER_SCREEN_ID) ? 1 : 0);
    }

    /** Leaving it takes the placeholder page away. */
    public void setOverviewMode(boolean overview) {
        // Entering the screen manager changes nothing here; only leaving it removes the
        // placeholder.
        if (!overview && screenOrder.contains(PLACEHOLDER_SCREEN_ID)) {
            deleteScreen(PLACEHOLDER_SCREEN_ID, true);
        }
    }

    /** Each page gets the screen manager's layer (home, delete, new screen) while enabled. */
    public void setPageEditingEnabled(boolean enabled) {
        pageEditingEnabled = enabled;
        for (int i = 0; i < getChildCount(); i++) {
            ((CellLayout) getChildAt(i)).setScreenManagerLayerShown(enabled);
        }
    }

    public State getState() {
        return state;
    }

    public float getOverviewModeShrinkFactor() {
        return OVERVIEW_SHRINK_FACTOR;
    }

    /** Removes a page; only a blank page goes unless force is set. */
    public void deleteScreen(long screenId, boolean force) {
        int index = screenOrder.indexOf(screenId);
        if (index < 0 || (!force && !((CellLayout) getChildAt(index)).isBlank())) {
            return;
        }
        screenOrder.remove(index);
        removeViewAt(index);
        // When the current page was the last one, this falls back to the new last page. When no
        // page is left, it goes to 0.
        if (currentPage >= getChildCount()) {
            snapToPage(Math.max(0, getChildCount() - 1));
        }
        notifyPages();
    }

    /**
     * The placeholder goes too, and the next screen made starts the order afresh.
     */
    public void removeAllPages() {
        removeAllViews();
        screenOrder.clear();
        currentPage = 0;
        scrollTo(0, 0);
        notifyPages();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public View getCurrentPageView() {
        return getChildAt(currentPage);
    }

    public CellLayout getCurrentDropLayout() {
        return (CellLayout) getChildAt(currentPage);
    }

    public long getCurrentScreenId() {
        // -1 when there is no page at all.
        return currentPage < screenOrder.size() ? screenOrder.get(currentPage) : -1;
    }

    public long getScreenId(CellLayout page) {
        return page.screenId;
    }

    public int indexOfScreen(long screenId) {
        return screenOrder.indexOf(screenId);
    }

    /** The page index of screenId; -1 when it has no page, or the current page with orCurrent. */
    public int getPageIndexForScreenId(long screenId, boolean orCurrent) {
        int index = screenOrder.indexOf(screenId);
        return index < 0 && orCurrent ? currentPage : index;
    }

    public int getPageIndexForScreen(long screenId, boolean orCurrent) {
        return getPageIndexForScreenId(screenId, orCurrent);
    }

    /** The index of the view of item itemId on its page, or -1. */
    public int getCellIndex(long itemId, boolean orFirst) {
        // Only pages are searched, not the dock. The result is the view's index among its page's
        // children, not a page index, and the first page holding the id wins.
        for (int p = 0; p < getChildCount(); p++) {
            CellLayout page = (CellLayout) getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                Object tag = page.getChildAt(i).getTag();
                if (tag instanceof ItemBase && ((ItemBase) tag).id == itemId) {
                    return i;
                }
            }
        }
        // With orFirst, an id that is not found gives 0 rather than -1.
        return orFirst ? 0 : -1;
    }

    public void setPageSpacing(int spacing) {
        pageSpacing = spacing;
        requestLayout();
    }

    public void setPageMovingEnabled(boolean enabled) {
        pageMovingEnabled = enabled;
    }

    /** The name the search page uses for setPageMovingEnabled. */
    public void setEnableScroll(boolean enabled) {
        setPageMovingEnabled(enabled);
    }

    public void snapToPage(int page) {
        // Clamped to the pages there are; with none it is 0. Page 2 at width 1080 and spacing 40
        // scrolls to 2 × 1120 = 2240.
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(currentPage * (getWidth() + pageSpacing), 0);
        notifyPages();
    }

    /** The screen manager's page buttons show which page is now the home page. */
    public void refreshHomeScreen() {
        for (int i = 0; i < getChildCount(); i++) {
            ScreenManagerLayer layer = ((CellLayout) getChildAt(i)).getScreenManagerLayer();
            if (layer != null) {
                layer.updateButtons();
            }
        }
    }

    /** The index of the home page (DesktopPrefs), or of the first page when it has none. */
    public int getHomePage() {
        // indexOf gives -1 when the home id has no page, which becomes page 0.
        return Math.max(0, screenOrder.indexOf(DesktopPrefs.getHomepageScreenId()));
    }

    private void notifyPages() {
        if (pageListener != null) {
            // The count includes the placeholder page while it is there.
            pageListener.onPageChanged(currentPage, getChildCount());
        }
    }

    // ---- items ----

    /** Adds child to the page of info's screen; false when its cells are not free. */
    public boolean addInScreen(View child, ItemBase info) {
        // A screen id with no page yet gets one made in order first.
        return getOrCreateScreen(info.screen).addViewToCellLayout(child, info);
    }

    /** The pages and the dock. */
    private List<CellLayout> getAllLayouts() {
        List<CellLayout> layouts = new ArrayList<>();
        for (int p = 0; p < getChildCount(); p++) {
            layouts.add((CellLayout) getChildAt(p));
        }
        // The dock goes last, so every page is visited before it.
        layouts.add(launcher.hotseat);
        return layouts;
    }

    /** Visits every item view on every page and the dock until op returns true; returns that view. */
    public View mapOverItems(ItemOperator op) {
        for (CellLayout page : getAllLayouts()) {
            for (int i = 0; i < page.getChildCount(); i++) {
                View view = page.getChildAt(i);
                Object tag = view.getTag();
                if (op.apply(tag instanceof ItemBase ? (ItemBase) tag : null, view, page)) {
                    return view;
                }
            }
        }
        return null;
    }

    public View getViewForItemId(long id) {
        return mapOverItems(new ItemIdOperator(this, id));
    }

    /** Removes the views of the given activities of user, and their entries in folders. */
    public void removeItemsByComponentName(HashSet<ComponentName> components, ActionSheetCallback user) {
        for (CellLayout page : getAllLayouts()) {
            // Keyed by tag, so two views sharing one ItemBase leave only the last of them here.
            HashMap<ItemBase, View> views = new HashMap<>();
            for (int i = 0; i < page.getChildCount(); i++) {
                View view = page.getChildAt(i);
                if (view.getTag() instanceof ItemBase) {
                    views.put((ItemBase) view.getTag(), view);
                }
            }
            HashMap<FeatureInfo, ArrayList<DesktopShortcut>> folderItems = new HashMap<>();
            List<View> found = new ArrayList<>();
            AppModel.filterItems(views.keySet(),
                    new OwnedShortcutMatcher(this, components, user, folderItems, found, views));
            // Views leave the page only after filterItems has gone through every item of this
            // layout. Null entries are skipped.
            for (View view : found) {
                if (view != null) {
                    page.removeView(view);
                }
            }
            for (FeatureInfo folder : folderItems.keySet()) {
                for (DesktopShortcut item : folderItems.get(folder)) {
                    folder.remove(item);
                }
            }
        }
    }

    public static void bindItem(Workspace workspace, AppModel model, DesktopShortcut info) {
        workspace.launcher.bindItem(info);
    }

    /** Shows the page a newly bound item went to. */
    public static void onItemBound(Workspace workspace, View view) {
        if (view != null && view.getTag() instanceof ItemBase) {
            int page = workspace.indexOfScreen(((ItemBase) view.getTag()).screen);
            // A screen with no page leaves the current page shown.
            if (page >= 0) {
                workspace.snapToPage(page);
            }
        }
    }

    /** Shows info again in its view. */
    public static void updateItem(Workspace workspace, DesktopShortcut info) {
        View view = workspace.getViewForItemId(info.id);
        if (view instanceof BubbleTextView) {
            ((BubbleTextView) view).applyShortcutInfo(info, workspace.iconCache, false);
        }
    }

    public static Drawable getIconDrawable(BubbleTextView view) {
        return view.getIcon();
    }

    public CellLayout.CellLayoutCallback getDragInfo() {
        return dragInfo;
    }

    public void setDragInfo(CellLayout.CellLayoutCallback info) {
        dragInfo = info;
    }

    public void clearDragInfo(CellLayout.CellLayoutCallback info) {
        // Only the same info is cleared, so ending an older drag cannot wipe out the info of a
        // newer one.
        if (dragInfo == info) {
            dragInfo = null;
        }
    }

    // ---- drag and drop ----

    /**
     * Starts dragging the item of v; touchPoint is where the finger is on v. An item dragged off
     * the desktop leaves its cell empty until the drag ends.
     */
    public void startDrag(View v, Point touchPoint, DragSource source, DragOptions options) {
        Object info = v.getTag();
        // createBitmap rejects a width or height of 0, so a view not yet laid out still gets a 1×1
        // picture.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(picture));
        int[] location = new int[2];
        launcher.dragLayer.getViewLocation(v, location);
        // Only the workspace's own items keep their cell and go invisible. Drags from other
        // sources leave dragInfo alone.
        if (source == this && info instanceof ItemBase) {
            setDragInfo(new CellLayout.CellLayoutCallback(v, (ItemBase) info));
            v.setVisibility(INVISIBLE);
        }
        // The finger's position in drag layer coordinates: a view at (100, 400) touched at (20,
        // 30) gives (120, 430).
        launcher.dragController.startDrag(v, picture, source, info, location[0] + touchPoint.x, location[1] + touchPoint.y);
    }

    /** Ends the drag of info (from the action sheet): a drag still going is cancelled. */
    public void endDrag(CellLayout.CellLayoutCallback info) {
        if (launcher.dragController.isDragging()) {
            launcher.dragController.cancelDrag();
        }
        // A cell already taken off its layout is not shown again.
        if (info != null && info.cell != null && info.cell.getParent() != null) {
            info.cell.setVisibility(VISIBLE);
        }
        clearDragInfo(info);
    }

    /** The dock's icons show their labels or not, as the launcher settings say. */
    public void updateHotseat() {
        boolean labels = DesktopPrefs.isHotseatLabelEnabled();
        for (int i = 0; i < launcher.hotseat.getChildCount(); i++) {
            if (launcher.hotseat.getChildAt(i) instanceof BubbleTextView) {
                ((BubbleTextView) launcher.hotseat.getChildAt(i)).setTextVisibility(labels);
            }
        }
    }

    /** The cell of a folder whose removal or unpacking waits for the user's answer. */
    private CellLayout.CellLayoutCallback pendingReturn;

    /** A folder goes to a drop target that asks first: its cell is kept until the answer. */
    @Override
    public void prepareForDrop() {
        pendingReturn = dragInfo;
    }

    /** The answer: true, the folder goes; false, it shows again on its cell. */
    @Override
    public void setDragging(boolean inProgress) {
        // pendingReturn is cleared whatever the answer, so a later answer cannot act on this cell.
        if (!inProgress && pendingReturn != null && pendingReturn.cell.getParent() != null) {
            pendingReturn.cell.setVisibility(VISIBLE);
        }
        pendingReturn = null;
    }

    @Override
    public boolean supportsDeleteDropTarget() {
        return true;
    }

    @Override
    public boolean supportsAppInfoDropTarget() {
        return true;
    }

    @Override
    public boolean supportsUninstallDropTarget() {
        return true;
    }

    @Override
    public boolean supportsUnpackDropTarget() {
        return true;
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        CellLayout.CellLayoutCallback info = dragInfo;
        // Unless a target took the item off (or asks whether to), it stays on the desktop and
        // shows again where it is now.
        if (info != null && info.cell != null
                && !(success && (target instanceof DeleteDropTarget || target instanceof ReleaseDropTarget))) {
            info.cell.setVisibility(VISIBLE);
        }
        // Cleared even when the cell stays hidden for a delete or release target.
        clearDragInfo(info);
    }

    @Override
    public boolean isDropEnabled() {
        // No drops while hidden or in the screen manager.
        return state == State.NORMAL || state == State.SPRING_LOADED;
    }

    /** Where a drop goes: the dock when the finger is over it, else the current page. */
    private CellLayout getDropLayout(DragObject d) {
        Rect dock = new Rect();
        launcher.dragLayer.getViewRect(launcher.hotseat, dock);
        // The dock is tested first, so it wins wherever it overlaps the page.
        return dock.contains(d.x, d.y) ? launcher.hotseat : getCurrentDropLayout();
    }

    /** The cell of page under the middle of the drag view, or null off the grid. */
    private int[] findDropCell(CellLayout page, DragObject d) {
        if (page == null) {
            return null;
        }
        int[] location = new int[2];
        launcher.dragLayer.getViewLocation(page, location);
        // The middle of the drag view, not the finger, picks the cell. Finger 500, xOffset 60 and
        // view width 200, on a page at 0 with no padding, give 500 - 60 + 100 = 540.
        int x = d.x - d.xOffset + d.dragView.getMeasuredWidth() / 2 - location[0] - page.getPaddingLeft();
        int y = d.y - d.yOffset + d.dragView.getMeasuredHeight() / 2 - location[1] - page.getPaddingTop();
        int cellW = (page.getWidth() - page.getPaddingLeft() - page.getPaddingRight()) / page.getCountX();
        int cellH = (page.getHeight() - page.getPaddingTop() - page.getPaddingBottom()) / page.getCountY();
        // A page not yet laid out has cells 0 wide, and dividing by it would throw.
        if (cellW <= 0 || cellH <= 0) {
            return null;
        }
        // Clamped, so a point past an edge falls on the edge cell. At 1080 wide with 4 columns
        // (270 each), x 540 is column 2.
        int cellX = Math.max(0, Math.min(page.getCountX() - 1, x / cellW));
        int cellY = Math.max(0, Math.min(page.getCountY() - 1, y / cellH));
        return new int[]{cellX, cellY};
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Only app shortcuts, folders and apps from the app list can land here.
        if (!(d.dragInfo instanceof DesktopShortcut || d.dragInfo instanceof FeatureInfo || d.dragInfo instanceof RiskItem)) {
            return false;
        }
        CellLayout page = getDropLayout(d);
        int[] cell = findDropCell(page, d);
        if (cell == null) {
            return false;
        }
        View occupant = page.getChildAt(cell[0], cell[1]);
        // An occupied cell is accepted only when it is the dragged item's own cell, so the item
        // can drop back where it was.
        return occupant == null || (dragInfo != null && occupant == dragInfo.cell);
    }

    @Override
    public void onDrop(DragObject d) {
        CellLayout page = getDropLayout(d);
        int[] cell = findDropCell(page, d);
        // The dock and the pages differ only in container; screen comes from the layout the drop
        // went to.
        long container = page == launcher.hotseat ? ItemBase.CONTAINER_HOTSEAT : ItemBase.CONTAINER_DESKTOP;
        if (d.dragInfo instanceof RiskItem) {
            // An app from the app list: a new icon on the cell.
            DesktopShortcut shortcut = new DesktopShortcut((RiskItem) d.dragInfo);
            shortcut.container = container;
            shortcut.screen = page.screenId;
            shortcut.cellX = cell[0];
            shortcut.cellY = cell[1];
            launcher.appModel.addItemAt(shortcut, ItemBase.ITEM_TYPE_APPLICATION);
            return;
        }
        // Past this point only a move of an item from this workspace is handled. Anything else
        // without dragInfo is dropped with nothing done.
        if (dragInfo == null || dragInfo.cell == null) {
            return;
        }
        View view = dragInfo.cell;
        ItemBase item = (ItemBase) d.dragInfo;
        // A view can have only one parent, so it leaves its old layout before addViewToCellLayout.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The new place is written into the item before the layout gets it.
        item.container = container;
        item.screen = page.screenId;
        item.cellX = cell[0];
        item.cellY = cell[1];
        page.addViewToCellLayout(view, item);
        // Off the dock an icon shows its label; on it, as the settings say (updateHotseat).
        if (view instanceof BubbleTextView) {
            ((BubbleTextView) view).setTextVisibility(true);
        }
        // With dragInfo cleared, onDropCompleted finds nothing to show, so showing the view is
        // left to the steps below.
        clearDragInfo(dragInfo);
        if (item instanceof DesktopShortcut) {
            new DropRevealRunnable(this, true, (DesktopShortcut) item, view).run();
        } else {
            // A folder shows at once; the model is then told, and the reveal comes after 300 ms.
            view.setVisibility(VISIBLE);
            launcher.appModel.moveItem(item);
            launcher.scheduleRevealAfterDelay(true, 300);
        }
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    /** Once the finger has moved off the icon, the action sheet gives way to the drag. */
    @Override
    public void onDragOver(DragObject d) {
        dismissActionSheetOffCell(d);
    }

    /** A lift on the icon itself (a long press without a move) leaves its action sheet open. */
    @Override
    public void onDragExit(DragObject d) {
        dismissActionSheetOffCell(d);
    }

    /**
     * Coordinates are compared in drag layer space, the same space as d.x and d.y.
     */
    private void dismissActionSheetOffCell(DragObject d) {
        if (dragInfo != null && dragInfo.cell != null) {
            int[] location = new int[2];
            launcher.dragLayer.getViewLocation(dragInfo.cell, location);
            Rect cellRect = new Rect(location[0], location[1], location[0] + dragInfo.cell.getWidth(), location[1] + dragInfo.cell.getHeight());
            if (!cellRect.contains(d.x, d.y)) {
                launcher.dismissActionSheet();
            }
        }
    }

    @Override
    public void onFlingToDelete(DragObject d, PointF velocity) {
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        launcher.dragLayer.getViewRect(this, outRect);
        Rect dock = new Rect();
        launcher.dragLayer.getViewRect(launcher.hotseat, dock);
        // The union lets drops over the dock reach this target; getDropLayout then picks the dock.
        outRect.union(dock);
    }

    /** The folder shown open over the desktop, or null. */
    public SharedFolder getOpenFolder() {
        return launcher.sharedFolder != null && launcher.sharedFolder.isOpen() ? launcher.sharedFolder : null;
    }

    // ---- layout and paging ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every page is given exactly this view's size.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Pages side by side with pageSpacing between them: at width 1080 and spacing 40, page
            // 1 spans 1120 to 2200.
            getChildAt(i).layout(i * (width + pageSpacing), 0, i * (width + pageSpacing) + width, b - t);
        }
        // Scrolling again after layout keeps the current page in view when the width changes.
        scrollTo(currentPage * (width + pageSpacing), 0);
    }

    // ---- the clean center over the desktop ----

    /** The boost feature icon on any page, or null; out, when given, gets its page. */
    public View findBoostIcon(int[] out) {
        // Pages are searched in order and the first match wins; the dock is not searched.
        for (int i = 0; i < getChildCount(); i++) {
            View icon = ((CellLayout) getChildAt(i)).findShortcutView(3);
            if (icon != null) {
                if (out != null && out.length > 0) {
                    out[0] = i;
                }
                return icon;
            }
        }
        return null;
    }

    /** The clean center covers the desktop. */
    public void onOverlayShow(boolean animate) {
        View overlay = launcher.cleanCenterView;
        overlay.setVisibility(VISIBLE);
        if (animate) {
            overlay.setAlpha(0f);
            overlay.animate().alpha(1f).setDuration(200).start();
        }
        // The desktop is hidden only after the overlay is visible, so the screen is never left
        // empty.
        setVisibility(INVISIBLE);
    }

    /** The clean center goes and the desktop shows again. */
    public void onOverlayHide(boolean animate) {
        launcher.cleanCenterView.setVisibility(GONE);
        setVisibility(VISIBLE);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }

    /** The clean center goes behind a result screen, which covers the change. */
    public void onOverlayHideWithResult(boolean animate) {
        onOverlayHide(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                paging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a horizontal move past the system touch slop starts paging; until then,
                // taps and long presses go to the icons.
                if (pageMovingEnabled && Math.abs(ev.getX() - downX) > touchSlop) {
                    paging = true;
                }
                break;
            default:
                break;
        }
        return paging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Worked out before the switch, so on ACTION_DOWN it still uses the previous downX and is
        // not used.
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Returning true keeps the moves and the lift coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // On the first page a right swipe reports its share of the width, capped at 1: 270
                // px of 1080 gives 0.25.
                if (currentPage == 0 && dx > 0) {
                    launcher.onCleanCenterProgress(Math.min(1f, dx / getWidth()));
                }
                if (pageMovingEnabled) {
                    // Scrolling is held between the first page and the last page's offset.
                    int max = Math.max(0, (getChildCount() - 1) * (getWidth() + pageSpacing));
                    scrollTo((int) Math.max(0, Math.min(max, currentPage * (getWidth() + pageSpacing) - dx)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                paging = false;
                // A swipe must pass a quarter of the width (270 px of 1080) to turn the page; a
                // shorter one snaps back.
                if (pageMovingEnabled && dx < -getWidth() / 4f) {
                    snapToPage(currentPage + 1);
                } else if (pageMovingEnabled && dx > getWidth() / 4f) {
                    if (currentPage == 0) {
                        // A swipe right past the first page opens the clean center.
                        launcher.openCleanCenter();
                    }
                    // On page 0 this asks for page -1, which snapToPage clamps to 0, so the
                    // desktop stays on its first page under the clean center.
                    snapToPage(currentPage - 1);
                } else {
                    snapToPage(currentPage);
                }
                return true;
            default:
                return true;
        }
    }
}

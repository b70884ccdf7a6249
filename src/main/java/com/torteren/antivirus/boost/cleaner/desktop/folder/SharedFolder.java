package com.torteren.antivirus.boost.cleaner.desktop.folder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.Analytics;
import unnamed.DragOptions;
import unnamed.DragSource;
import unnamed.DropTarget;
import unnamed.FeatureInfo;
import unnamed.FolderGridAdapter;
import unnamed.FolderItemBindListener;
import unnamed.FolderItemList;
import unnamed.FolderPromotionController;
import unnamed.ItemBase;
import unnamed.Launcher;
import unnamed.PromotionEndListener;
import unnamed.ReorderAnimator;
import unnamed.RiskItem;
import unnamed.ShakeAnimationRunnable;
import unnamed.SharedFolderCloseRunnable;
import unnamed.SharedFolderOpenRunnable;
import unnamed.DesktopShortcut;

/**
 * An open folder over the desktop, in the DragLayer: its title, its apps in a grid with an "add
 * apps" cell, and a drop-down panel under them. A tap starts an app; a long-press drags it, to
 * another slot of the grid or out to the desktop (through the Desktop drop target).
 */
public class SharedFolder extends FrameLayout implements DragSource, DropTarget, View.OnClickListener,
        View.OnLongClickListener {
    private Launcher launcher;
    /** The folder shown, while open. */
    public FeatureInfo info;
    private boolean open;
    private boolean opening;
    /** The item being dropped on the delete target, until that drop completes. */
    private ItemBase deletingItem;
    public boolean editingTitle;
    public FolderPagedView pagedView;
    private EditText titleView;
    private FolderItemList itemList;
    private FolderGridAdapter adapter;
    private FolderPromotionController promotion;
    private final ReorderAnimator reorderAnimator = new ReorderAnimator();
    private final SharedFolderItemBinder binder = new SharedFolderItemBinder();
    /** The slot left empty by the item dragged inside the grid; -1 when none is. */
    private int emptySlot = -1;

    public SharedFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        launcher = Launcher.getLauncher(getContext());
        pagedView = (FolderPagedView) findViewById(R.id.folder_grid);
        titleView = (EditText) findViewById(R.id.folder_name);
        itemList = new FolderItemList(getContext());
        adapter = new FolderGridAdapter(launcher, itemList, null, this);
        itemList.TAG = adapter;
        // The grid reads adapter and itemList directly for its slot lookups, so both are set
        // before it is used.
        pagedView.adapter = adapter;
        pagedView.itemList = itemList;
        // getViewAt finds views through this same layout manager.
        pagedView.setLayoutManager(adapter.layoutManager);
        pagedView.setAdapter(adapter);
        promotion = new FolderPromotionController(this);
        titleView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus commits only while editingTitle is still set. commitTitle clears
                // it, so one edit is never committed twice.
                if (hasFocus) {
                    editingTitle = true;
                } else if (editingTitle) {
                    commitTitle(false);
                }
            }
        });
        titleView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done commits and then drops focus. The focus loss that follows finds
                    // editingTitle false and does nothing.
                    commitTitle(true);
                    return true;
                }
                return false;
            }
        });
        // A tap beside the folder closes it.
        setOnClickListener(this);
    }

    /** The drop-down panel hides by sliding down out of the folder by its own height. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Read after every layout, so the hide distance follows the panel's current height.
        promotion.height = promotion.contentView.getHeight();
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isOpening() {
        return opening;
    }

    /** Shows folder: its apps in their order; the open runnable then finishes the opening. */
    public void open(FeatureInfo folder) {
        info = folder;
        // opening stays true until handleOpen, so a close() during the opening still posts a
        // close.
        opening = true;
        titleView.setText(folder.title);
        refresh();
        promotion.hide(false);
        setVisibility(VISIBLE);
        post(SharedFolderOpenRunnable.create(this));
    }

    public void close() {
        if (open || opening) {
            // Does nothing once the folder is fully closed.
            post(SharedFolderCloseRunnable.create(this));
        }
    }

    /** The folder is now open; the drop-down's icon shakes to be seen. */
    public static void handleOpen(SharedFolder folder) {
        folder.opening = false;
        folder.open = true;
        folder.post(ShakeAnimationRunnable.create(folder.promotion));
        logFolderEvent("Desktop_Folder_Opened", folder.info);
    }

    /** The folder is now closed. */
    public static void handleClose(SharedFolder folder) {
        // A title still being typed is kept before info is cleared, since commitTitle writes only
        // while info is set.
        if (folder.editingTitle) {
            folder.commitTitle(false);
        }
        folder.promotion.cancelShakeAnimation();
        // Pending reorder shifts finish before the grid is hidden.
        folder.reorderAnimator.completePendingAnimations("close");
        folder.open = false;
        folder.opening = false;
        folder.setVisibility(GONE);
        folder.clearDragState();
        // With info null, acceptDrop refuses every drop.
        folder.info = null;
    }

    /** The grid shows the folder's items again, in their order. */
    void refresh() {
        // A copy, so sorting leaves info.items in its own order.
        List<DesktopShortcut> items = new ArrayList<>(info.items);
        Collections.sort(items, new Comparator<DesktopShortcut>() {
            @Override
            public int compare(DesktopShortcut a, DesktopShortcut b) {
                // Ordered by cellX, then by id. cellX 0, 2, 2 with ids 7, 5, 3 gives 0/7, 2/3,
                // 2/5.
                return a.cellX != b.cellX ? a.cellX - b.cellX : Long.compare(a.id, b.id);
            }
        });
        for (int i = 0; i < items.size(); i++) {
            DesktopShortcut item = items.get(i);
            // Position and itemId become 0 to n-1 in sorted order, so gaps in cellX close up in
            // the grid.
            item.position = i;
            item.itemId = i;
            item.targetPosition = -1;
        }
        // Offsets are keyed by itemId, which was just renumbered, so the old ones must go.
        pagedView.clearOffsets();
        itemList.setItems(items);
    }

    /** item (new to the model) joins the folder after its last app. */
    public void addItem(DesktopShortcut item) {
        // With 3 items the new one gets cellX 3. It sorts last only while the existing cellX
        // values stay below the count.
        item.cellX = info.items.size();
        info.add(item);
        launcher.appModel.moveItem(item);
        refresh();
    }

    /** The title typed is kept; closeKeyboard also ends the typing. */
    public void commitTitle(boolean closeKeyboard) {
        editingTitle = false;
        if (info != null) {
            // The text as typed becomes the title, including an empty one.
            info.title = titleView.getText().toString();
            launcher.appModel.updateItem(info);
            launcher.refreshBanners();
        }
        if (closeKeyboard) {
            titleView.clearFocus();
        }
    }

    /** The add button: a list of the apps not in the folder; the ones ticked join it. */
    public void showAddShortcuts(View anchor) {
        final List<RiskItem> apps = new ArrayList<>();
        for (RiskItem app : launcher.appModel.getAllApps()) {
            boolean inFolder = false;
            for (DesktopShortcut item : info.items) {
                // Matched by component name. An app already in the folder is left out of the list.
                inFolder |= app.componentName.equals(item.getComponentName());
            }
            if (!inFolder) {
                apps.add(app);
            }
        }
        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).title;
        }
        // Parallel by index to labels and apps. Every box starts unticked.
        final boolean[] picked = new boolean[labels.length];
        new AlertDialog.Builder(launcher)
                .setTitle(R.string.folder_add_apps)
                .setMultiChoiceItems(labels, picked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        picked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < picked.length; i++) {
                            if (picked[i]) {
                                // Nothing joins info here. The model is handed a new shortcut with
                                // a listener built on binder.
                                launcher.appModel.addItem(launcher, new DesktopShortcut(apps.get(i)),
                                        ItemBase.ITEM_TYPE_APPLICATION, new FolderItemBindListener(binder));
                            }
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void setIsDeletingItemInfo(ItemBase item) {
        deletingItem = item;
    }

    public void clearDragState() {
        deletingItem = null;
        emptySlot = -1;
        // The grid is redrawn only when an item was being dragged.
        if (adapter.draggedItem != null) {
            adapter.draggedItem = null;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The dragged item leaves the folder for the first free cell of the desktop, and the folder
     * closes.
     */
    public void completeDrop(DragObject d) {
        // Only a shortcut still in this folder is moved. Any other drop still closes the folder.
        if (info != null && d.dragInfo instanceof DesktopShortcut && info.items.contains(d.dragInfo)) {
            DesktopShortcut item = (DesktopShortcut) d.dragInfo;
            info.remove(item);
            launcher.appModel.deleteItem(item);
            launcher.appModel.addItem(launcher, item, item.itemType, null);
            launcher.refreshBanners();
        }
        close();
    }

    /** Logs a folder event with the folder's size. */
    public static void logFolderEvent(String event, FeatureInfo folder) {
        logFolderEventWithFlag(event, false, folder);
    }

    public static void logFolderEventWithFlag(String event, boolean flurry, FeatureInfo folder) {
        // A null folder logs a count of 0.
        Analytics.logEvent(event, flurry, "count", String.valueOf(folder == null ? 0 : folder.items.size()));
    }

    // ---- clicks ----

    @Override
    public void onClick(View v) {
        if (v == this) {
            close();
        } else if (v.getId() == R.id.folder_shortcuts_drop_down_icon) {
            // From state 1 a tap shows the panel. From any other state it hides it.
            if (promotion.state == 1) {
                showPromotion();
            } else {
                promotion.hide(true);
            }
        } else if (v.getId() == R.id.folder_shortcut_drop_down_close_button) {
            promotion.hide(true);
        } else if (v.getTag() instanceof DesktopShortcut) {
            launcher.startActivitySafely(v, ((DesktopShortcut) v.getTag()).intent, v.getTag());
        }
    }

    /** Slides the drop-down panel in. */
    private void showPromotion() {
        promotion.state = 0;
        // A running animation is stopped first, so two never drive translationY at once.
        promotion.cancelAnimation();
        promotion.contentView.setVisibility(VISIBLE);
        promotion.animator = promotion.contentView.animate().translationY(0)
                .setDuration(unnamed.AnimatorHelper.getDefaultDuration())
                .setListener(new PromotionEndListener(promotion, null));
        promotion.animator.start();
    }

    @Override
    public boolean onLongClick(View v) {
        // While another drag runs the long-press is left unhandled.
        if (!(v.getTag() instanceof DesktopShortcut) || launcher.dragController.isDragging()) {
            return false;
        }
        DesktopShortcut item = (DesktopShortcut) v.getTag();
        launcher.workspace.startDrag(v, new Point(v.getWidth() / 2, v.getHeight() / 2), this, new DragOptions());
        // emptySlot marks the dragged item's slot. onDragOver moves it as the hole the others
        // shift around.
        emptySlot = item.position;
        adapter.draggedItem = item;
        // The cell hides while its image is dragged.
        v.setVisibility(INVISIBLE);
        return true;
    }

    // ---- drag source ----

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
    public void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
        // A failed drop finishes pending shifts and rebuilds the grid from info, undoing the hover
        // moves. A successful one is handled by onDrop.
        if (!success) {
            reorderAnimator.completePendingAnimations("dropFailed");
            if (info != null) {
                refresh();
            }
            clearDragState();
        }
    }

    // ---- drop target: an item dropped on the open folder ----

    @Override
    public boolean isDropEnabled() {
        return open;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        // Refused once the folder is closed, and for anything other than a shortcut.
        return d.dragInfo instanceof DesktopShortcut && info != null;
    }

    /** The slot of the grid under (x, y) of the drag layer, or -1. */
    private int slotAt(int x, int y) {
        int[] location = new int[2];
        launcher.dragLayer.getViewLocation(pagedView, location);
        View child = pagedView.findChildViewUnder(x - location[0], y - location[1]);
        // Drag-layer coordinates become the grid's own. A point between cells gives -1.
        return child == null ? -1 : pagedView.getChildAdapterPosition(child);
    }

    /** An item dragged inside the grid: the others make room where it hovers. */
    @Override
    public void onDragOver(DragObject d) {
        // Only a drag that started in this grid reorders it.
        if (d.dragSource != this || emptySlot < 0) {
            return;
        }
        int slot = slotAt(d.x, d.y);
        // Slots from the shortcut count on, such as the add cell, never take the hole.
        if (slot >= 0 && slot < itemList.getShortcutCount() && slot != emptySlot) {
            reorderAnimator.animateReorder(pagedView, emptySlot, slot, null);
            // The hole follows the hover, so the next shift starts from here.
            emptySlot = slot;
        }
    }

    /**
     * An item dropped on the folder: from its grid it takes the slot made for it; from elsewhere it
     * joins the folder. Handed on by the Desktop target (off the folder), it goes to the desktop.
     */
    @Override
    public void onDrop(DragObject d) {
        Rect bounds = new Rect();
        getHitRectRelativeToDragLayer(bounds);
        if (d.dragSource == this) {
            // Released outside the content rect, the item leaves for the desktop.
            if (!bounds.contains(d.x, d.y)) {
                completeDrop(d);
            } else if (emptySlot >= 0 && info != null) {
                reorderAnimator.completePendingAnimations("drop");
                DesktopShortcut dropped = (DesktopShortcut) d.dragInfo;
                dropped.position = emptySlot;
                List<DesktopShortcut> order = new ArrayList<>(itemList.items);
                order.remove(dropped);
                // Removed and reinserted at the hole. For A, B, C, D with A dropped at slot 2,
                // this gives B, C, A, D.
                order.add(emptySlot, dropped);
                for (int i = 0; i < order.size(); i++) {
                    DesktopShortcut item = order.get(i);
                    // Only items whose cellX changed are written to the model.
                    if (item.cellX != i) {
                        item.cellX = i;
                        launcher.appModel.moveItem(item);
                    }
                }
                // Rebuilds positions from the new cellX values.
                refresh();
            }
        } else if (info != null && !info.items.contains(d.dragInfo)) {
            addItem((DesktopShortcut) d.dragInfo);
        }
        // Drag state is reset after every drop.
        clearDragState();
    }

    @Override
    public void onDragEnter(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject d) {
    }

    @Override
    public void onFlingToDelete(DragObject d, PointF velocity) {
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        // The hit rect is the folder's content, not this whole frame, so a release beside the
        // content counts as outside.
        launcher.dragLayer.getViewRect(findViewById(R.id.folder_content), outRect);
    }
}

/*
 * RecyclerView adapter that lays out a folder's entries in a grid, taking rows from
 * FolderItemList. View type 0 is an app shortcut and view type 2 is the add button. Any other type
 * makes view creation, span lookup and binding-time sizing fail. A nested GridLayoutManager takes
 * its column count from the settings, turns off scrolling in single-hand mode and reports the
 * shortcut count to accessibility. Callers drive drag feedback through the public draggedItem
 * field, which hides that item when it is bound, and through the translation arrays, which are
 * reapplied whenever a view is attached.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.OvershootInterpolator;

import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;
import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolder;

// Adapter for displaying the items in a folder.
public final class FolderGridAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so that the inner layout manager and the add-button listener can reach the
     * folder and the workspace.
     */
    Launcher activity;
    /**
     * Source of every entry. Positions passed into this adapter index into itemList.getEntries().
     */
    FolderItemList itemList;

    private LayoutInflater inflater;
    private View.OnTouchListener touchListener;
    private View.OnClickListener clickListener;

    public GridLayoutManager layoutManager;

    // The item that is hidden while it is being dragged.
    public DesktopShortcut draggedItem;
    /**
     * Per-position offsets keyed by adapter position. A position with no entry is treated as 0.
     */
    public SparseArray<Float> translationXs = new SparseArray<>();
    public SparseArray<Float> translationYs = new SparseArray<>();

    /**
     * Constructor.
     *
     * @param launcher      The Launcher instance.
     * @param itemList      The item list for this folder.
     * @param touchListener The touch listener for app items.
     * @param clickListener The click listener for app items.
     */
    public FolderGridAdapter(Launcher launcher, FolderItemList itemList, View.OnTouchListener touchListener,
                             View.OnClickListener clickListener) {
        this.activity = launcher;
        this.itemList = itemList;

        // The span size lookup is installed before the real span count is set. The super
        // constructor starts the grid at a single span.
        FolderSpanSizeLookup lookup = new FolderSpanSizeLookup();
        layoutManager = new FolderLayoutManager(activity);
        layoutManager.setSpanSizeLookup(lookup);

        // The column count is read once here, so a later change to the setting does not reach an
        // adapter that already exists.
        layoutManager.setSpanCount(AppInfoManager.getInstance().settings.folderColumns);

        inflater = LayoutInflater.from(launcher);

        this.touchListener = touchListener;
        this.clickListener = clickListener;
    }

    // OVERRIDE

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                // attachToRoot is false because RecyclerView attaches the holder's view itself.
                BubbleTextView view = (BubbleTextView) inflater.inflate(2130968879, parent, false);
                // The inflated view is registered with the launcher as a Cancellable. The cast
                // throws if the layout's root does not implement that interface.
                activity.addCancellable((Cancellable) view);

                view.setOnTouchListener(touchListener);
                view.setOnClickListener(clickListener);
                view.setLongPressTimeout(ViewConfiguration.getLongPressTimeout());
                view.setFocusable(true);
                // The same dimension is used for top and bottom padding, and horizontal padding is
                // zero.
                int hPad = parent.getResources().getDimensionPixelSize(2131493239);
                view.setPadding(0, hPad, 0, hPad);
                return new FolderViewHolder(view);
            }
            case 2: {
                BubbleTextView view = (BubbleTextView) inflater.inflate(2130968879, parent, false);
                activity.addCancellable((Cancellable) view);

                view.setFocusable(true);
                view.setIcon(this.activity.getResources().getDrawable(2130838938));
                view.setText(2131362370);
                int hPad = parent.getResources().getDimensionPixelSize(2131493239);
                view.setPadding(0, hPad, 0, hPad);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Analytics.logEvent("SmartFolder_Add_IconClicked");

                        // Single-hand mode is logged as an extra event on top of the plain click
                        // event.
                        if (activity.sharedFolder.pagedView.singleHandMode) {
                            // Log adds done in single-hand mode.
                            Analytics.logEvent("SmartFolder_SingleHand_Operation", new String[]{"Type", "Clicked Add Icons"});
                        }

                        SharedFolder folder = activity.workspace.getOpenFolder();
                        // If no folder is open, a tap on the add button does nothing. If the open
                        // folder is editing its title, the tap only commits the title and the
                        // add-shortcuts view is not shown.
                        if (folder != null) {
                            if (folder.editingTitle) {
                                folder.commitTitle(false);
                            } else {
                                folder.showAddShortcuts(view);
                            }
                        }
                    }
                });
                return new FolderViewHolder(view);
            }
            default:
                throw new RuntimeException("Unexpected view type");
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FolderViewHolder holderBase = (FolderViewHolder) holder;

        switch (holderBase.getItemViewType()) {
            case 0: {
                // The entry at this position must be an app entry, since its viewType is 0.
                DesktopShortcut item = ((BaseFolderItemList.Entry) itemList.getEntries().get(position)).info;

                // currentPosition is refreshed on every bind. targetPosition keeps its first value
                // and is set only while it is still the -1 sentinel.
                item.currentPosition = position;
                if (item.targetPosition == -1) { // Initialize the first target position.
                    item.targetPosition = position;
                }

                BubbleTextView textView = (BubbleTextView) holderBase.contentView;
                textView.bindShortcut(item, AppInfoManager.getInstance().themeDatabase, false);

                SharedFolder folder = this.activity.sharedFolder;
                // These listeners replace the click listener set in onCreateViewHolder, so after
                // binding a tap goes to the shared folder.
                textView.setOnClickListener(folder);
                textView.setOnLongClickListener(folder);

                // Hide the item that is being dragged.
                textView.setVisibility(
                        item.equals(draggedItem) ? View.INVISIBLE : View.VISIBLE);

                // Only items added in the last 5000 ms are animated. Setting addedTime to -1 makes
                // the difference now + 1 ms, which is far above 5000, so a later rebind shows the
                // item at full size straight away.
                if (System.currentTimeMillis() - item.addedTime < 5000) {
                    // Animate new icons coming into the folder.
                    textView.setScaleX(0);
                    textView.setScaleY(0);
                    // The view grows from zero to full size over 250 ms, and the overshoot
                    // interpolator makes it bounce a little past full size before settling.
                    textView.animate().scaleX(1).scaleY(1).setDuration(250)
                            .setInterpolator(new OvershootInterpolator()).start();
                    // Ensure the animation only plays once
                    item.addedTime = -1;
                }

                break;
            }
            case 2: {
                ((BubbleTextView) holderBase.contentView).setIcon(this.activity.getResources().getDrawable(2130838938));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        FolderViewHolder holderBase = (FolderViewHolder) holder;

        if (holderBase.contentView instanceof BubbleTextView) {
            BubbleTextView textView = (BubbleTextView) holderBase.contentView;
            // A recycled view could still carry an old offset. Reading the stored value, or 0 when
            // there is none, resets it for the new position.
            float tx = getTranslationX(holder.getAdapterPosition());
            float ty = getTranslationY(holder.getAdapterPosition());
            textView.setTranslationX(tx);
            textView.setTranslationY(ty);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return ((BaseFolderItemList.Entry) itemList.getEntries().get(position)).viewType;
    }

    @Override
    public final int getItemCount() {
        // Includes the add-button entry, so when the folder has any shortcuts the count is one
        // more than the number of shortcuts.
        return itemList.getEntries().size();
    }

    // FUNCTION

    /**
     * Gets the X translation of the item in the given position.
     *
     * @param position The position whose X translation to fetch.
     * @return The X translation.
     */
    public final float getTranslationX(int position) { return translationXs.get(position, 0f); }

    /**
     * Gets the Y translation of the item in the given position.
     *
     * @param position The position whose Y translation to fetch.
     * @return The Y translation.
     */
    public final float getTranslationY(int position) { return translationYs.get(position, 0f); }

    /**
     * Holds the inflated BubbleTextView so that binding and attach can reach it without casting
     * itemView.
     */
    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        // The item view.
        public View contentView;

        /**
         * Constructor.
         *
         * @param contentView The content view of the holder.
         */
        public FolderViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;
        }
    }

    /**
     * Gives every entry a single grid cell. Any unknown view type throws.
     */
    final class FolderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        /**
         * Constructor.
         */
        FolderSpanSizeLookup() {
            // The span index cache is enabled. Every valid type has size 1, so the cached indices
            // only depend on position.
            setSpanIndexCacheEnabled(true);
        }

        @Override
        public final int getSpanSize(int position) {
            switch (((BaseFolderItemList.Entry) itemList.getEntries().get(position)).viewType) {
                case 0:
                case 2:
                    return 1;
                default:
                    throw new IllegalStateException("Unexpected folder grid adapter item type.");
            }
        }
    }

    final class FolderLayoutManager extends GridLayoutManager {

        FolderLayoutManager(Context context) {
            // One span, vertical, not reversed. The constructor of the outer class then replaces
            // the span count.
            super(context, 1, GridLayoutManager.VERTICAL, false);
        }

        @Override
        public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(event);
            // Populate the item count.
            AccessibilityEventCompat.asRecord(event).setItemCount(itemList.getShortcutCount());
        }

        @Override
        public final int getRowCountForAccessibility(RecyclerView.Recycler recycler, RecyclerView.State state) {
            int items = itemList.getShortcutCount();
            // When there are no shortcuts, accessibility is told there are no rows. Otherwise the
            // grid's normal row count is used.
            if (items == 0) {
                return 0;
            } else {
                return super.getRowCountForAccessibility(recycler, state);
            }
        }

        @Override
        public final boolean canScrollVertically() {
            // Disable vertical scrolling in single-hand mode.
            return !activity.sharedFolder.pagedView.singleHandMode && super.canScrollVertically();
        }
    }
}

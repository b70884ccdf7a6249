/*
 * A vertical white view that lists actions for a desktop icon and places itself beside that icon
 * on the launcher's drag layer. loadActionSheet rebuilds the rows from ShortcutItems and tags each
 * row with a ShortcutTag that copies the icon's position data. It sends every tap to one shared
 * ActionSheetClickListener, attaches the view to the drag layer on first use, and positions it in
 * a task posted to the given handler. dismiss detaches it, and isShowing checks that it is
 * attached and visible.
 */
package com.torteren.antivirus.boost.cleaner.actionsheet;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;

import java.util.List;

import unnamed.ActionSheetCallback;
import unnamed.ActionSheetClickListener;
import unnamed.ItemBase;
import unnamed.Launcher;
import unnamed.ShortcutHelper;
import unnamed.ShortcutItem;

/**
 * The action sheet a long-press on a desktop icon shows beside it: one row per action (remove,
 * uninstall, app info, ...). A tap goes to ActionSheetClickListener.
 */
public class ActionSheetContainer extends LinearLayout {
    /** The tag of a row: the action and the icon it acts on. */
    public static final class ShortcutTag extends ItemBase {
        public final ShortcutItem item;
        public final View view;

        public ShortcutTag(ShortcutItem item, View view, ActionSheetCallback user) {
            this.item = item;
            this.view = view;
            this.owner = user;
            // When the anchor's tag is an ItemBase, its id, type, container, screen and cell
            // position are copied, so the action refers to that desktop item.
            if (view.getTag() instanceof ItemBase) {
                ItemBase source = (ItemBase) view.getTag();
                id = source.id;
                itemType = source.itemType;
                container = source.container;
                screen = source.screen;
                cellX = source.cellX;
                cellY = source.cellY;
            }
        }
    }

    public ActionSheetContainer(Context context) {
        this(context, null);
    }

    public ActionSheetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /** Fills container with a row per item, for the app component of user, and shows it at anchor. */
    public static void loadActionSheet(final ActionSheetContainer container, ComponentName component,
            List<ShortcutItem> items, ActionSheetCallback user, Handler handler, final View anchor) {
        // Rows from an earlier showing are removed, so one container can be reused for each
        // long-press.
        container.removeAllViews();
        Context context = container.getContext();
        ShortcutHelper icons = new ShortcutHelper(context);
        ActionSheetClickListener listener = new ActionSheetClickListener(context);
        // Padding of 12 dp converted to pixels, for example 36 px at density 3.0. It spaces the
        // row edges and separates the icon from its label.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (ShortcutItem item : items) {
            TextView row = new TextView(context);
            row.setText(labelOf(item.info.action));
            row.setTextColor(Color.BLACK);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            row.setCompoundDrawablesWithIntrinsicBounds(icons.getIcon(item), null, null, null);
            // The tag, not the row view, carries which action and which icon a tap refers to,
            // since all rows share one listener.
            row.setTag(new ShortcutTag(item, anchor, user));
            row.setOnClickListener(listener);
            container.addView(row);
        }
        final Launcher launcher = Launcher.getLauncher(context);
        // The container is attached only when it has no parent, because adding a view that already
        // has one throws.
        if (container.getParent() == null) {
            launcher.dragLayer.addView(container, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        container.setVisibility(VISIBLE);
        // Placed once it is measured: below the icon, or above it when there is no room below.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                launcher.dragLayer.getViewLocation(anchor, location);
                // The top edge if the sheet is placed below: the anchor's top in drag-layer
                // coordinates plus the anchor's height.
                int below = location[1] + anchor.getHeight();
                boolean fits = below + container.getHeight() <= launcher.dragLayer.getHeight();
                // The left edge follows the anchor but is clamped so the sheet stays inside the
                // drag layer. For example, anchor x 900, layer width 1080 and sheet width 300 give
                // 780.
                container.setTranslationX(Math.max(0, Math.min(location[0],
                        launcher.dragLayer.getWidth() - container.getWidth())));
                // The sheet goes below the icon when it fits; otherwise its bottom meets the
                // anchor's top, clamped at 0. For example, anchor top 1500, anchor height 200,
                // sheet height 400 and layer height 1920: 1700 + 400 exceeds 1920, so y is 1100.
                container.setTranslationY(fits ? below : Math.max(0, location[1] - container.getHeight()));
            }
        });
    }

    /**
     * Maps an action string to a label resource. Any action not listed here shows the remove
     * label.
     */
    private static int labelOf(String action) {
        switch (action) {
            case "UNINSTALL":
                return R.string.action_sheet_uninstall;
            case "APP_INFO":
                return R.string.action_sheet_app_info;
            case "MULTI_SELECT":
                return R.string.action_sheet_multi_select;
            case "UNPACK":
                return R.string.action_sheet_unpack;
            default:
                return R.string.action_sheet_remove;
        }
    }

    public boolean isShowing() {
        // A dismissed sheet has no parent, so it reads as not showing even though loadActionSheet
        // left it visible.
        return getParent() != null && getVisibility() == VISIBLE;
    }

    public void dismiss() {
        // Removal only happens when the parent is a FrameLayout. With no parent, dismiss does
        // nothing.
        if (getParent() instanceof FrameLayout) {
            ((FrameLayout) getParent()).removeView(this);
        }
    }
}

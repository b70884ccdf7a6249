package com.torteren.antivirus.boost.cleaner.desktop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.Cancellable;
import unnamed.DesktopPrefs;
import unnamed.IconApplier;
import unnamed.IconCache;
import unnamed.IconHelper;
import unnamed.ItemBase;
import unnamed.Launcher;
import unnamed.RiskItem;
import unnamed.DesktopShortcut;

/**
 * A desktop icon: the item's icon above its label. The item is the view's tag.
 */
public class BubbleTextView extends TextView implements Cancellable {
    /**
     * Icon side in px: 48dp by default, which is 144px at density 3.
     */
    private int iconSize;
    private boolean preloading;
    private int badgeCount;
    /** A feature icon's badge ("1", "New"), drawn as an unread count is; null for none. */
    private String badgeText;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(0xffffffff);
        setShadowLayer(4f, 0f, 1f, 0x99000000);
        setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
        setFocusable(true);
        setClickable(true);
    }

    /**
     * Shows info's icon and title. With promiseStateChanged the preloading look follows whether
     * the app is still loading.
     */
    public void applyShortcutInfo(DesktopShortcut info, IconCache iconCache, boolean promiseStateChanged) {
        setTag(info);
        // A docked icon shows its label only as the launcher settings say.
        setText(info.container == ItemBase.CONTAINER_HOTSEAT && !DesktopPrefs.isHotseatLabelEnabled() ? null : info.title);
        setContentDescription(info.title);
        // A feature icon is looked up only for IconHelper items and only when a cache is given.
        Bitmap featureIcon = info instanceof IconHelper && iconCache != null
                ? iconCache.getFeatureIcon((IconHelper) info) : null;
        // Own bitmap first, then the feature icon, then the theme's. If none applies and the
        // context isn't a Launcher, the view keeps whatever icon it had.
        if (info.iconBitmap != null) {
            setIcon(new BitmapDrawable(getResources(), info.iconBitmap));
        } else if (featureIcon != null) {
            setIcon(new BitmapDrawable(getResources(), featureIcon));
        } else if (getContext() instanceof Launcher) {
            // Without a picture of its own, the icon is the theme's (for a shortcut, its wrapper).
            IconApplier.applyIconDrawable((Launcher) getContext(), this, info.itemType == ItemBase.ITEM_TYPE_SHORTCUT);
        }
        // Otherwise the faded look from an earlier bind is left as it was.
        if (promiseStateChanged || info.isLoading()) {
            setPreloading(info.isLoading());
        }
    }

    /** How long a press must last to be a long-press, in ms (the view's own long-press uses the system's). */
    private int longPressTimeout = ViewConfiguration.getLongPressTimeout();

    public void setLongPressTimeout(int timeout) {
        longPressTimeout = timeout;
    }

    /** Drops a long-press still waiting to fire. */
    @Override
    public void cancel() {
        cancelLongPress();
    }

    public void bindShortcut(DesktopShortcut info, IconCache iconCache, boolean promiseStateChanged) {
        applyShortcutInfo(info, iconCache, promiseStateChanged);
    }

    /** Shows an app of the app list; without a label when showLabel is false. */
    public void bindItem(RiskItem app, boolean showLabel) {
        setTag(app);
        setText(showLabel ? app.title : null);
        setContentDescription(app.title);
        // With no bitmap the previous icon stays.
        if (app.iconBitmap != null) {
            setIcon(new BitmapDrawable(getResources(), app.iconBitmap));
        }
    }

    /** Shows or hides the label (the dock's icons follow the launcher settings). */
    public void setTextVisibility(boolean visible) {
        ItemBase item = getItem();
        // No label when the tag is not an ItemBase.
        setText(visible && item != null ? item.title : null);
    }

    /** The shortcut shown, or null when the view shows another kind of item. */
    public DesktopShortcut getShortcutInfo() {
        Object tag = getTag();
        return tag instanceof DesktopShortcut ? (DesktopShortcut) tag : null;
    }

    public ItemBase getItem() {
        Object tag = getTag();
        return tag instanceof ItemBase ? (ItemBase) tag : null;
    }

    public void setIcon(Drawable icon) {
        if (icon != null) {
            // setCompoundDrawables draws by the drawable's own bounds, so every icon is sized here
            // to iconSize square.
            icon.setBounds(0, 0, iconSize, iconSize);
        }
        setCompoundDrawables(null, icon, null, null);
    }

    public void setIconDrawable(Drawable icon) {
        setIcon(icon);
    }

    public Drawable getIcon() {
        // Index 1 is the top drawable, where the icon sits.
        return getCompoundDrawables()[1];
    }

    public void setIconSize(int size) {
        iconSize = size;
        // Applied again so the current icon takes the new bounds.
        setIcon(getIcon());
    }

    /** Draws the shortcut's current bitmap again. */
    public void refreshIcon() {
        DesktopShortcut info = getShortcutInfo();
        if (info != null && info.iconBitmap != null) {
            setIcon(new BitmapDrawable(getResources(), info.iconBitmap));
        }
    }

    /** A preloading icon (app still installing) is shown faded. */
    public void setPreloading(boolean preloading) {
        this.preloading = preloading;
        // The alpha applies to the whole view, label included.
        setAlpha(preloading ? 0.5f : 1f);
    }

    public boolean isPreloading() {
        return preloading;
    }

    /** The unread count drawn at the icon's top right; 0 draws none. */
    public void setBadgeCount(int count) {
        // Redraws only when the count changes.
        if (badgeCount != count) {
            badgeCount = count;
            invalidate();
        }
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeText(String text) {
        if (!android.text.TextUtils.equals(badgeText, text)) {
            badgeText = text;
            invalidate();
        }
    }

    public String getBadgeText() {
        return badgeText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text wins over the count when both are set. A count of 0 or below with no text draws
        // nothing.
        if (badgeCount <= 0 && badgeText == null) {
            return;
        }
        // The radius is a sixth of the icon, so a 144px icon gets 24px. The circle's right edge
        // meets the centred icon's right edge, and its top sits at the top padding.
        float radius = iconSize / 6f;
        float cx = (getWidth() + iconSize) / 2f - radius;
        float cy = getPaddingTop() + radius;
        badgePaint.setColor(0xffe53935);
        canvas.drawCircle(cx, cy, radius, badgePaint);
        badgePaint.setColor(0xffffffff);
        // Text is 1.2 radii high, with the baseline 0.4 radii below centre so it sits roughly in
        // the middle.
        badgePaint.setTextSize(radius * 1.2f);
        badgePaint.setTextAlign(Paint.Align.CENTER);
        // Counts above 99 show as 99+.
        canvas.drawText(badgeText != null ? badgeText : badgeCount > 99 ? "99+" : String.valueOf(badgeCount), cx, cy + radius * 0.4f, badgePaint);
    }
}

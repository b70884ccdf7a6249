/*
 * Draws a desktop folder as a text view with the folder's title and a round tile as its icon.
 * bind() stores the folder, tags the view with it and builds the tile.
 */
package com.torteren.antivirus.boost.cleaner.desktop.folder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;

import unnamed.FeatureInfo;

/**
 * A folder on the desktop: a round tile with the folder's title.
 */
public class FolderIcon extends BubbleTextView {
    private FeatureInfo folderInfo;

    public FolderIcon(Context context) {
        this(context, null);
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(FeatureInfo info) {
        folderInfo = info;
        // The tag holds the folder info, so code that has only the view can recover the folder.
        setTag(info);
        setText(info.title);
        setContentDescription(info.title);
        GradientDrawable tile = new GradientDrawable();
        tile.setShape(GradientDrawable.OVAL);
        // White with an alpha of 0x66, so the tile is see-through.
        tile.setColor(0x66ffffff);
        // 48 dp in pixels for this screen; at a density of 2.0 that is 96 by 96 pixels.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        tile.setSize(size, size);
        setIcon(tile);
    }

    public FeatureInfo getFolderInfo() {
        return folderInfo;
    }
}

/*
 * Reuses DesktopDropTarget's hover and drop behaviour with its own icon.
 */
package com.torteren.antivirus.boost.cleaner.desktop.dragdrop;

import android.content.Context;
import android.util.AttributeSet;

public class UnhideDropTarget extends DesktopDropTarget {

    public UnhideDropTarget(final Context context, final AttributeSet attributes) {
        super(context, attributes);
    }

    public UnhideDropTarget(final Context context, final AttributeSet attributes, final int length) {
        super(context, attributes, length);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Replaces the icon set by the parent class; the hover colour is kept.
        setDrawable(2130838365);
    }
}

/*
 * A CellLayout for the app drawer whose icon-metric step always hands the incoming measure specs,
 * unchanged, to IconStyle's portrait metric computation.
 */
package com.torteren.antivirus.boost.cleaner.desktop.allapps;

import android.content.Context;
import android.util.AttributeSet;

import com.torteren.antivirus.boost.cleaner.desktop.CellLayout;

import unnamed.IconStyle;

public class AllAppsCellLayout extends CellLayout {

    public AllAppsCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected final void updateIconMetrics(int widthMeasureSpec, int heightMeasureSpec) {
        IconStyle.computeMetricsPortrait(widthMeasureSpec, heightMeasureSpec);
    }
}

// Stand-in for com.superapps.view.AutoResizeTextView, a view of the maker's other library that
// cannot be had: a TextView whose text size is scaled, telling a listener the new size.
package com.superapps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoResizeTextView extends TextView {
    public interface OnTextSizeChangedListener {
        void onTextSizeChanged(int newSize);
    }

    private OnTextSizeChangedListener sizeListener;
    private final float baseTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
    }

    public void setTextScale(float scale) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * scale);
        if (sizeListener != null) {
            sizeListener.onTextSizeChanged((int) getTextSize());
        }
    }

    public void setSizeListener(OnTextSizeChangedListener listener) {
        this.sizeListener = listener;
    }
}

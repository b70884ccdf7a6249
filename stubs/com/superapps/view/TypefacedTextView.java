// Stand-in for com.superapps.view.TypefacedTextView, a view of the maker's other library that
// cannot be had: a TextView (the typeface attribute is not read).
package com.superapps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefacedTextView extends TextView {
    public TypefacedTextView(Context context) {
        super(context);
    }

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.torteren.antivirus.boost.cleaner.desktop.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torteren.antivirus.boost.cleaner.R;

import java.util.List;

/** The content of the folder's drop-down panel: a title and the promoted entries under it. */
public class FolderPromotionContentView extends LinearLayout {
    public FolderPromotionContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether view is one of the entries of content showing an item of items. */
    public static boolean isPromotionViewInList(FolderPromotionContentView content, List items, View view) {
        // Both the direct parent and the tag must match. A view nested deeper in content, or
        // tagged with an item not in items, does not count.
        return view.getParent() == content && items.contains(view.getTag());
    }

    public static boolean isPromotionTitleView(View view) {
        return view.getId() == R.id.folder_shortcut_drop_down_promotion_title;
    }

    public static boolean isPromotionView(View view) {
        // Subclasses count too.
        return view instanceof FolderPromotionContentView;
    }
}

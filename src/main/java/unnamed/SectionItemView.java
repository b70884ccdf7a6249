package unnamed;

import android.content.Context;
import android.view.View;

/** The space closing the list (list item type 6). */
public final class SectionItemView extends ItemView {
    public SectionItemView(Context context) {
        super(context);
        // A fixed 24 dp blank view, so updateView has nothing to bind.
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(24)));
    }

    @Override
    public void updateView() {
    }
}

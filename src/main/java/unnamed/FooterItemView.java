package unnamed;

import android.content.Context;

/** The divider before the remaining games (list item type 5). */
public final class FooterItemView extends ItemView {
    public FooterItemView(Context context) {
        super(context);
        addView(ItemFactory.createTitle(context, context.getString(R.string.more_games)));
    }

    /**
     * The title is fixed at construction, so there is nothing to update.
     */
    @Override
    public void updateView() {
    }
}

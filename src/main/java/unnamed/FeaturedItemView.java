package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.bravoria.gamecenter.Game;

/**
 * A titled group of games (list item type 2): GameGroup carries the games, the icon drawable in
 * startIndex and the title string in count.
 */
public final class FeaturedItemView extends ItemView {
    public FeaturedItemView(Context context) {
        super(context);
    }

    @Override
    public void updateView() {
        // All children are rebuilt on each update, so the view shows no tiles left over from a
        // previous group.
        removeAllViews();
        GameGroup group = (GameGroup) data.data;
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        android.widget.TextView title = ItemFactory.createTitle(getContext(), getContext().getString(group.count));
        title.setCompoundDrawablesWithIntrinsicBounds(group.startIndex, 0, 0, 0);
        column.addView(title);
        LinearLayout row = new LinearLayout(getContext());
        for (Game game : group.games) {
            // Zero width with weight 1 splits the row evenly: three games get a third each.
            row.addView(ItemFactory.createGameTile(getContext(), game, getOptions()),
                    new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        column.addView(row);
        addView(column);
    }
}

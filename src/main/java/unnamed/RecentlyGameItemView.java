/*
 * Builds a titled column holding a horizontally scrolling row of game tiles. The row is filled
 * from the list item's bound data in updateView, or from GameRecommender's recent games in
 * refresh. Both go through show, which clears the row before adding tiles.
 */
package unnamed;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bravoria.gamecenter.Game;

import java.util.List;

/** The row of recently played games (list item type 8), refreshed when the list shows again. */
public class RecentlyGameItemView extends ItemView {
    private final LinearLayout row;

    public RecentlyGameItemView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(ItemFactory.createTitle(context, context.getString(R.string.recently_played)));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        // row is the scroll view's single direct child, as a HorizontalScrollView allows only one;
        // tiles are added to row, never to scroll.
        row = new LinearLayout(context);
        scroll.addView(row);
        column.addView(scroll);
        addView(column);
    }

    @Override
    public void updateView() {
        // The cast is unchecked: data.data must hold a List of Game for this item type, or the
        // loop in show throws.
        show((List<Game>) data.data);
    }

    /** Reads the recent games again. */
    public void refresh() {
        show(GameRecommender.getRecentGames());
    }

    private void show(List<Game> games) {
        // Clearing first means repeated refreshes leave exactly one tile per game in the list, not
        // an ever-growing row.
        row.removeAllViews();
        for (Game game : games) {
            row.addView(ItemFactory.createGameTile(getContext(), game, getOptions()));
        }
    }
}

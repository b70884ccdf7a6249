package unnamed;

import android.content.Context;

import com.bravoria.gamecenter.Game;

/** One game of the grid (list item type 4). */
public final class GameGridItemView extends ItemView {
    public GameGridItemView(Context context) {
        super(context);
    }

    @Override
    public void updateView() {
        // Clears the previous tile first, so repeated updates keep exactly one tile.
        removeAllViews();
        addView(ItemFactory.createGameTile(getContext(), (Game) data.data, getOptions()));
    }
}

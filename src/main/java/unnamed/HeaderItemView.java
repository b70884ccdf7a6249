/*
 * Row of game categories in the game list: each category becomes a tappable label, and a tap
 * filters the recommended games by the category's tags and opens a category screen with them. The
 * row is rebuilt from data.data on every updateView, and the filtered games and category title
 * travel in a Bundle under bundle_key.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravoria.gamecenter.Game;
import com.bravoria.gamecenter.GameListCategoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game categories (list item type 3, from Game.loadCategories: icon in width, title in
 * height). A tap opens the category's games: those whose categories name one of its tags.
 */
public final class HeaderItemView extends ItemView {
    public HeaderItemView(Context context) {
        super(context);
    }

    @Override
    public void updateView() {
        // Clearing first keeps a rebind from adding a second row.
        removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        for (final GameInfo category : (List<GameInfo>) data.data) {
            TextView item = new TextView(getContext());
            item.setText(category.height);
            item.setCompoundDrawablesWithIntrinsicBounds(0, category.width, 0, 0);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(category);
                }
            });
            // Zero width with weight 1 splits the row evenly among the categories.
            row.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
    }

    private void open(GameInfo category) {
        ArrayList<Game> games = new ArrayList<>();
        // Starting from the recommended games keeps their points order and leaves out games that
        // are not available.
        for (Game game : GameRecommender.getRecommendedGames()) {
            for (String tag : category.tags) {
                // Appending a comma to both sides lets a tag match the last entry too: for
                // categories "puzzle,card", "puzzle,card," contains "card,".
                if ((game.categories + ",").contains(tag + ",")) {
                    games.add(game);
                    // Stops at the first matching tag so a game is added once.
                    break;
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bundle_key_game_data", games);
        bundle.putString("bundle_key_category_name", category.title);
        Intent intent = new Intent(getContext(), GameListCategoryActivity.class);
        intent.putExtra("bundle_key", bundle);
        getContext().startActivity(intent);
    }
}

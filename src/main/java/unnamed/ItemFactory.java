/*
 * Builds game list row views in code rather than from layouts. createGameTile stacks a square
 * icon, loaded by Glide from the game's icon URL with the caller's options, over a centered
 * one-line title, and a tap opens the game through GameCenterManager. createTitle makes a section
 * heading in Roboto Medium with padding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravoria.gamecenter.Game;
import com.bumptech.glide.Glide;

/**
 * Builds the pieces the game list rows are made of: a game tile (icon and title, opening the game
 * on a tap) and a section title.
 */
public final class ItemFactory {

    static View createGameTile(final Context context, final Game game, AppRequestOptions options) {
        LinearLayout tile = new LinearLayout(context);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        // Both sides of the icon are 64 dp, converted to pixels for the screen density.
        int size = DensityUtils.dpToPx(64);
        ImageView icon = new ImageView(context);
        tile.addView(icon, new LinearLayout.LayoutParams(size, size));
        Glide.with(context).load(game.iconUrl).apply(options).into(icon);
        TextView title = new TextView(context);
        title.setText(game.title);
        title.setGravity(Gravity.CENTER);
        title.setMaxLines(1);
        tile.addView(title);
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameCenterManager.getInstance().openGame(game, false);
            }
        });
        return tile;
    }

    static TextView createTitle(Context context, CharSequence text) {
        TextView title = new TextView(context);
        title.setText(text);
        title.setTypeface(FontHelper.getTypeface(FontHelper.FontType.ROBOTO_MEDIUM), Typeface.NORMAL);
        int pad = DensityUtils.dpToPx(16);
        // Vertical padding is half the horizontal padding: 16 dp on the sides and 8 dp at top and
        // bottom, with integer halving, so 42 px gives 21 px.
        title.setPadding(pad, pad / 2, pad, pad / 2);
        return title;
    }
}

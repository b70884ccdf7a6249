package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bravoria.gamecenter.Game;
import com.bumptech.glide.Glide;

/** The top game's large picture (list item type 1); a tap opens it as a recommendation. */
public final class BannerItemView extends ItemView {
    public Game game;
    /** Whether the picture was loaded for a game that is available. */
    public boolean flag;
    private final ImageView image;

    public BannerItemView(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Full width and 160dp tall. CENTER_CROP fills that box by cropping instead of leaving
        // bars.
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(160)));
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // game stays null until the first updateView, so taps before then do nothing.
                if (game != null) {
                    GameCenterManager.getInstance().openGame(game, true);
                }
            }
        });
    }

    @Override
    public void updateView() {
        // data must hold a Game here, or the cast throws.
        game = (Game) data.data;
        flag = GameRecommender.isAvailable(game);
        loadBanner();
    }

    public void loadBanner() {
        // game must be set first, so call this only after updateView.
        Glide.with(getContext()).load(game.picUrl).apply(buildImageOptions(R.drawable.game_rectangle_bg)).into(image);
    }
}

/*
 * Shows a prompt offering to add a shortcut for the Game passed in the parcel extra "EXTRA_GAME".
 * The activity closes at once when the extra is missing or GameShortcutHelper cannot build an
 * icon. Otherwise its button notifies GameCenterManager's listener, awards points, logs a click
 * event and closes, while the close button only closes. Transitions are disabled on opening and on
 * every finish.
 */
package com.bravoria.gamecenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BaseToolbarActivity;
import unnamed.ConfigReader;
import unnamed.DrawableUtils;
import unnamed.DensityUtils;
import unnamed.GameEventTracker;
import unnamed.GameCenterManager;
import unnamed.GamePointsHelper;
import unnamed.GameShortcutHelper;
import unnamed.R;

public class ShortcutGuideActivity extends BaseToolbarActivity {
    private TextView titleView;
    private ImageView iconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero enter and exit animations make the guide appear without a transition; finish() does
        // the same when it closes.
        overridePendingTransition(0, 0);
        setContentView(R.layout.basketball_game_shortcut_guide);

        final Game shortcutGame = getIntent().getParcelableExtra("EXTRA_GAME");
        if (shortcutGame == null) {
            finish();
        } else {
            GameEventTracker.trackEvent("Game_Shortcut_Show", "package_id", shortcutGame.title);

            Bitmap icon = GameShortcutHelper.createIcon(shortcutGame);
            if (icon == null) {
                finish();
            } else {
                iconView = (ImageView) findViewById(R.id.basketball_shortcut_guide_icon);
                iconView.setImageBitmap(icon);

                titleView = (TextView) findViewById(R.id.basketball_shortcut_guide_btn);
                titleView.setBackgroundDrawable(
                        DrawableUtils.createBackground(0xFF028DFF, DensityUtils.dpToPx(21.0F), true));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Game game = shortcutGame;

                        // The listener is optional; when it is null, nothing receives the
                        // selection.
                        if (GameCenterManager.getInstance().listener != null) {
                            GameCenterManager.getInstance().listener.onGameSelected(game);
                        }

                        // The points come from the Add_Shortcut config entry for the game's type,
                        // with leading number 4 passed to ConfigReader.getInt.
                        GamePointsHelper.addPoints(
                                game,
                                ConfigReader.getInt(4,
                                        "Application", "GameCenter", "GameCoins", GamePointsHelper.getGameTypeName(game), "Add_Shortcut"));
                        GameEventTracker.trackEvent("Game_Shortcut_Click", "package_id", shortcutGame.title);
                        finish();
                    }
                });

                findViewById(R.id.basketball_shortcut_guide_close).setBackgroundDrawable(
                        DrawableUtils.createBackground(0xFFFFFFFF, DensityUtils.dpToPx(14.0F), true));
                findViewById(R.id.basketball_shortcut_guide_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Every close path, including the early exits in onCreate, goes through here, so the animation
     * override applies to all of them.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}

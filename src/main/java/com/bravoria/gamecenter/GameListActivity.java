/*
 * Shows the game list screen, asks GameCenterManager to prepare its games, and opens the game
 * named in a desktop shortcut's extra.
 */
package com.bravoria.gamecenter;

import android.os.Bundle;

import unnamed.BaseToolbarActivity;
import unnamed.GameCenterManager;
import unnamed.GameShortcutItem;
import unnamed.R;

public class GameListActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list_layout);

        GameCenterManager.getInstance();
        GameCenterManager.prepareGames();
        // A game shortcut on the desktop opens its game over the list.
        String gameId = getIntent().getStringExtra(GameShortcutItem.EXTRA_GAME_ID);
        // The savedInstanceState check stops the game from reopening when the activity is
        // recreated, e.g. after rotation.
        if (gameId != null && savedInstanceState == null) {
            GameCenterManager.getInstance().openGame(gameId);
        }
    }

}

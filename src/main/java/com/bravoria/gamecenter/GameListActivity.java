package com.bravoria.gamecenter;

import android.os.Bundle;

import unnamed.BaseToolbarActivity;
import unnamed.GameCenterManager;
import unnamed.R;

public class GameListActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list_layout);

        // Obtains the manager instance before games are prepared.
        GameCenterManager.getInstance();
        GameCenterManager.prepareGames();
    }

}

package net.vallara.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import unnamed.GameLibResources;
import unnamed.GameManager;
import unnamed.GameNetworkUtils;

/**
 * Shown instead of the coin games while offline. A tap retries: once connected, the games open at
 * the page that was asked for.
 */
public class NoNetworkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameLibResources.Layouts.gamelib_activity_no_network);
        findViewById(GameLibResources.Ids.no_network_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays on this screen while offline, so another tap retries.
                if (GameNetworkUtils.isNetworkConnectedWithToast(NoNetworkActivity.this)) {
                    GameManager.getInstance().startGameActivity(NoNetworkActivity.this,
                            getIntent().getIntExtra("INTENT_KEY_START_GAME_POSITION", 1));
                    // Finished after starting the games, so back from them does not return here.
                    finish();
                }
            }
        });
    }
}

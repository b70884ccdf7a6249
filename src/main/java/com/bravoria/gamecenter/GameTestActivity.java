/*
 * Provides a manual test screen for the game center's recommendation and points logic. A spinner
 * lists Game.loadGames, and choosing an entry stores it in selectedGame. Buttons open games, stamp
 * recommendation times in a preference store, deduct points for unclicked recommendations, print
 * recent or recommended lists, or start GameManager games. Most actions end in refreshResult,
 * which reloads every game and prints its points, so each step's effect is visible. Buttons that
 * use selectedGame or recommendedGame need a spinner selection or a get_and_show_recommend press
 * first.
 */
package com.bravoria.gamecenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.BaseToolbarActivity;
import unnamed.ConfigReader;
import unnamed.TimeUtils;
import unnamed.PreferenceStore;
import unnamed.ToastUtils;
import unnamed.GameConfigLoader;
import unnamed.GameCenterManager;
import unnamed.GameConfig;
import unnamed.GameManager;
import unnamed.GamePointsHelper;
import unnamed.GameRecommender;
import unnamed.PlayTimeListener;
import unnamed.R;

public class GameTestActivity extends BaseToolbarActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Set only by get_and_show_recommend; the two recommend buttons do nothing while it is null.
     */
    private Game recommendedGame;
    private Game selectedGame;
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        GameConfig[] configs = GameConfigLoader.getInstance().configs;
        for (int i = 0; i < configs.length; i++) {
            new StringBuilder("find game : ")
                    .append(configs[i].getPackageId())
                    .append(", ")
                    .append(configs[i].getTitle())
                    .append(", ")
                    .append(configs[i].getProvider());
        }

        resultView = (TextView) findViewById(R.id.result);

        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        ArrayAdapter<Game> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Game.loadGames());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        refreshResult();

        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshResult();
            }
        });

        findViewById(R.id.get_and_show_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes a recommendation, then stamps the global recommend time and a per-package
                // time keyed by the selected game's package id.
                recommendedGame = GameRecommender.getRecommendedGame();
                PreferenceStore store = PreferenceStore.getStore("com.abc.gamecenter_games");
                Game game = selectedGame;

                long last = store.getLong("PREF_KEY_LAST_RECOMMEND_TIME_ALL",
                        -1L);
                long now = System.currentTimeMillis();
                // When the stored time falls on a different day than now, today's show count is
                // reset to 1; on the same day the count is only read.
                boolean clearLast = !TimeUtils.isSameDay(last, now);

                if (clearLast) {
                    store.putInt("PREF_KEY_RECOMMEND_SHOW_COUNT_TODAY", 1);
                } else {
                    store.getInt("PREF_KEY_RECOMMEND_SHOW_COUNT_TODAY");
                }

                store.putLong("PREF_KEY_LAST_RECOMMEND_TIME_ALL",
                        System.currentTimeMillis());

                store.putLong("PREF_KEY_LAST_RECOMMEND_TIME_PREFIX" + game.packageId,
                        System.currentTimeMillis());

                refreshResult();

                ToastUtils.show("should recommend game : " + recommendedGame, Toast.LENGTH_SHORT);
            }
        });

        findViewById(R.id.recommend_and_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendedGame != null) {
                    // Opens the selected game with true, where play_game passes false.
                    GameCenterManager.getInstance().openGame(selectedGame, true);
                    refreshResult();
                }
            }
        });

        findViewById(R.id.recommend_and_not_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendedGame != null) {

                    Game game = recommendedGame;

                    PreferenceStore store = PreferenceStore.getStore("com.abc.gamecenter_games");
                    // The count is read under a key made from the recommended game's package id.
                    // Counts 1, 2 and 3-or-more pick Reduce_NoClickRecommend_1, _2 and _3, with
                    // leading numbers 1, 3 and 10, and add the negated value as points. A count of
                    // 0 or less deducts nothing.
                    int showCount = store.getInt(
                            "PREF_KEY_GAME_RECOMMEND_NOT_CLICKED_PREFIX" + game.packageId);

                    if (showCount == 1) {
                        GamePointsHelper.addPoints(
                                game,
                                -ConfigReader.getInt(1,
                                        "Application", "GameCenter", "GameCoins", GamePointsHelper.getGameTypeName(game),
                                        "Reduce_NoClickRecommend_1"));

                    } else if (showCount == 2) {

                        GamePointsHelper.addPoints(
                                game,
                                -ConfigReader.getInt(3,
                                        "Application", "GameCenter", "GameCoins", GamePointsHelper.getGameTypeName(game),
                                        "Reduce_NoClickRecommend_2"));

                    } else if (showCount >= 3) {

                        GamePointsHelper.addPoints(
                                game,
                                -ConfigReader.getInt(10,
                                        "Application", "GameCenter", "GameCoins", GamePointsHelper.getGameTypeName(game),
                                        "Reduce_NoClickRecommend_3"));

                    }

                    refreshResult();
                }
            }
        });

        findViewById(R.id.play_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameCenterManager.getInstance().openGame(selectedGame, false);
                refreshResult();
            }
        });

        findViewById(R.id.get_recent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultView.setText(Game.toDebugString(GameRecommender.getRecentGames()));
            }
        });

        findViewById(R.id.get_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultView.setText(Game.toDebugString(GameRecommender.getRecommendedGames()));
            }
        });

        // Shows the same recommended list as the get_recommend button.
        findViewById(R.id.start_h5_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultView.setText(Game.toDebugString(GameRecommender.getRecommendedGames()));
            }
        });

        findViewById(R.id.start_game_credit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three credit buttons installs an empty play-time listener before
                // starting, replacing any earlier one.
                GameManager.getInstance().playTimeListener = new PlayTimeListener() {
                    @Override
                    public void onPlayTimeAdded(long addedTime) {

                    }
                };
                GameManager.getInstance().startGame(GameTestActivity.this);
            }
        });

        findViewById(R.id.start_game_credit_dice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameManager.getInstance().playTimeListener = new PlayTimeListener() {
                    @Override
                    public void onPlayTimeAdded(long addedTime) {

                    }
                };
                GameManager.getInstance().startGameAtPosition1(GameTestActivity.this);
            }
        });

        findViewById(R.id.start_game_credit_slots).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameManager.getInstance().playTimeListener = new PlayTimeListener() {
                    @Override
                    public void onPlayTimeAdded(long addedTime) {

                    }
                };
                GameManager.getInstance().startGameAtPosition3(GameTestActivity.this);
            }
        });
    }

    /**
     * Reloads every game from config on each call, so the printed points reflect the latest
     * changes.
     */
    private void refreshResult() {
        resultView.setText(Game.toDebugString(Game.loadGames()));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reloads the list and indexes it by spinner position. This lines up only because
        // loadGames returns the configs in the same order as the list given to the spinner.
        selectedGame = Game.loadGames().get(position);
        ToastUtils.show("current game is " + selectedGame.title, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

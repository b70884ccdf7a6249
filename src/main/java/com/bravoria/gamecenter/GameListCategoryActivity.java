/*
 * Shows one category's games in a three-column grid. The games and the category name arrive as a
 * parcelled list inside a bundle under "bundle_key". Without games the activity closes at once.
 * Otherwise the toolbar shows the name followed by the games string, and showGames fills the
 * adapter.
 */
package com.bravoria.gamecenter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseToolbarActivity;
import unnamed.DensityUtils;
import unnamed.FontHelper;
import unnamed.GameListAdapter;
import unnamed.GameListDecoration;
import unnamed.ListItem;
import unnamed.R;
import unnamed.ToolbarHelper;

public class GameListCategoryActivity extends BaseToolbarActivity {
    private RecyclerView recyclerView;
    private GameListAdapter adapter;
    private RelativeLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list_category);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle_key");
        List<Game> game = null;
        String title = "";
        if (bundle != null) {
            game = bundle.getParcelableArrayList("bundle_key_game_data");
            title = bundle.getString("bundle_key_category_name");
        }

        // A null bundle, a missing list and an empty list all end here, so showGames never runs
        // without data.
        if (game == null || game.size() == 0) {
            finish();
            return;
        }

        ToolbarHelper.setTitle(this, title + " " + getString(R.string.games),
                FontHelper.getFont(FontHelper.FontType.ROBOTO_MEDIUM));

        showGames(game);
    }

    private void showGames(List<Game> data) {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        rootView = (RelativeLayout) findViewById(R.id.root_view);

        // From KitKat on, the root gets top padding equal to the status bar height, so the content
        // starts below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rootView.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
        }

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GameListDecoration(false));
        adapter = new GameListAdapter();
        recyclerView.setAdapter(adapter);

        // The list starts with one type-7 item with an empty payload, followed by one type-4 item
        // per game in bundle order.
        List<ListItem> items = new ArrayList<>();
        items.add(new ListItem(7, ""));

        for (Game game : data) {
            items.add(new ListItem(4, game));
        }

        adapter.setItems(items);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // The toolbar's home button closes the screen; any other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}

/*
 * Builds the main game center list in a RecyclerView and updates it when the view is shown again.
 * After inflation it either fills the adapter through refreshItems or, when offline, shows an
 * error page whose reload button retries once the network is back. Attaching to a window starts a
 * config load if none has been loaded, and both load outcomes ask GameCenterManager to refresh its
 * games. The games field holds the recommended list that refreshItems reads and getGamesInRange
 * slices, so it must be set before any slicing.
 */
package com.bravoria.gamecenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigLoadListener;
import unnamed.DensityUtils;
import unnamed.DrawableUtils;
import unnamed.GameConfigLoader;
import unnamed.GameCenterManager;
import unnamed.GameGroup;
import unnamed.GameInfo;
import unnamed.GameListAdapter;
import unnamed.GameListDecoration;
import unnamed.GameRecommender;
import unnamed.ListItem;
import unnamed.BannerItemView;
import unnamed.GameNetworkUtils;
import unnamed.R;
import unnamed.RecentlyGameItemView;

public class GameListLayout extends RelativeLayout {
    private RecyclerView recyclerView;
    private GameListAdapter adapter;
    private List<Game> games;
    /**
     * Becomes false the first time the view is hidden; onVisibilityChanged refreshes only after
     * that.
     */
    private boolean isFirstShow = true;
    /**
     * Decoded once at inflation and handed out through getGameBg.
     */
    private Bitmap gameBg;
    private ViewStub errorStub;
    private View reloadButton;
    View errorView;

    public GameListLayout(Context context) {
        this(context, null);
    }

    public GameListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        errorStub = (ViewStub) findViewById(R.id.error_page_stub);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GameListDecoration());
        adapter = new GameListAdapter();
        recyclerView.setAdapter(adapter);

        gameBg = BitmapFactory.decodeResource(getResources(), R.drawable.game_rectangle_bg);

        if (GameNetworkUtils.isNetworkConnected(getContext())) {
            refreshItems();
        } else {
            // A ViewStub can be inflated only once, so the inflated view is kept and later only
            // its visibility changes.
            if (errorView == null) {
                errorView = errorStub.inflate();
                reloadButton = errorView.findViewById(R.id.reload_button);

                reloadButton
                        .setBackgroundDrawable(
                                DrawableUtils.createBackground(
                                        0xFFDADADA, DensityUtils.dpToPx(2.0F), true));
                reloadButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the device is still offline, the click does nothing and the error
                        // page stays.
                        if (GameNetworkUtils.isNetworkConnected(getContext())) {
                            // refresh
                            errorView.setVisibility(GONE);
                            refreshItems();
                        }
                    }
                });
            }

            errorView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        final GameCenterManager manager = GameCenterManager.getInstance();
        final GameConfigLoader configLoader = GameConfigLoader.getInstance();
        // A zero-length configs array counts as not loaded. The refresh also runs on failure, so
        // the manager still rebuilds from whatever it has.
        if (configLoader.configs.length == 0) {
            // config not loaded
            new GameConfigLoader().load(new ConfigLoadListener() {
                @Override
                public void onConfigLoadComplete() {
                    manager.refreshGames();
                }

                @Override
                public void onConfigLoadFailed() {
                    manager.refreshGames();
                }
            });
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The first show is skipped because onFinishInflate has just built fresh items. Each later
        // show updates the banner and the recent row in place.
        if (visibility == VISIBLE) {
            if (!isFirstShow) {       // 非第一次 显示了 就需要刷新
                if (getBannerItemView() != null) {      // 已显示banner
                    BannerItemView view = getBannerItemView();
                    if (view.game != null) {
                        // flag records availability, so once a banner has loaded, later shows skip
                        // loadBanner.
                        if (!view.flag && GameRecommender.isAvailable(view.game)) {      // 没有加载过
                            view.flag = GameRecommender.isAvailable(view.game);
                            view.loadBanner();
                        }
                    }
                }

                if (getRecentlyGameItemView() != null) {         // 已显示
                    RecentlyGameItemView recently = getRecentlyGameItemView();
                    recently.refresh();
                } else {
                    // 没有显示recently
                    if (adapter == null || adapter.getItemCount() < 2) {
                        // do nothing
                    } else {
                        ListItem recentlyItem = adapter.items.get(1);
                        // Slot 1 holds the type-8 recent row only when refreshItems found recent
                        // games. Otherwise the row is inserted there, and notifyItemInserted adds
                        // it without rebuilding the list.
                        if (recentlyItem.viewType != 8) {
                            // 不存在recently，尝试插入
                            List<Game> recentlyGames = GameRecommender.getRecentGames();
                            if (recentlyGames.size() > 0) {
                                adapter.items.add(1, new ListItem(8, recentlyGames));
                                adapter.notifyItemInserted(1);
                            }
                        }
                    }
                }
            }
        } else {
            isFirstShow = false;
        }
    }

    public Bitmap getGameBg() {
        return gameBg;
    }

    /**
     * Rows in order: type 1 for the first recommended game, an optional type-8 recent row, a group
     * of games 1–4, a type-3 row from Game.loadCategories, a group of games 5–8, type 5, one type
     * 4 per game from index 9 on, then type 6. An empty recommendation list leaves the adapter's
     * old items in place.
     */
    final void refreshItems() {
        games = GameRecommender.getRecommendedGames();
        if (!games.isEmpty()) {
            List<ListItem> items = new ArrayList<>();
            items.add(new ListItem(1, games.get(0)));

            List<Game> recentlyGames = GameRecommender.getRecentGames();
            if (!recentlyGames.isEmpty()) {
                items.add(new ListItem(8, recentlyGames));
            }

            List<Game> editorsGames = getGamesInRange(1, 5);
            if (editorsGames.size() > 0) {
                // startIndex carries the group's icon drawable id and count its heading string id.
                GameGroup group = new GameGroup();
                group.games = editorsGames;
                group.startIndex = R.drawable.orange_crown_icon;
                group.count = R.string.editors_choice;
                items.add(new ListItem(2, group));
            }

            List<GameInfo> list = Game.loadCategories();
            items.add(new ListItem(3, list));

            List<Game> recommended = getGamesInRange(5, 9);
            if (recommended.size() > 0) {
                GameGroup group = new GameGroup();
                group.games = recommended;
                group.startIndex = R.drawable.purple_crown_icon;
                group.count = R.string.recommend_for_you;
                items.add(new ListItem(2, group));
            }

            items.add(new ListItem(5, ""));

            List<Game> rest = getGamesInRange(9, games.size());
            if (!rest.isEmpty()) {
                for (Game game : rest) {
                    items.add(new ListItem(4, game));
                }
            }

            items.add(new ListItem(6, ""));
            adapter.setItems(items);
        }
    }

    /**
     * Returns games start through end-1, or an empty list when end is past the size. E.g. with 7
     * games, (1,5) gives indices 1–4; (5,9) is empty because 9 > 7; (9,7) is empty because the
     * loop never runs.
     */
    private List<Game> getGamesInRange(int start, int end) {
        List<Game> list = new ArrayList<>();
        if (end > games.size()) {
            return list;
        }

        for (int i = start; i < end; i++) {
            list.add(games.get(i));
        }
        return list;
    }

    /**
     * Checks only the first child currently laid out, so it returns null once the banner has
     * scrolled away.
     */
    public BannerItemView getBannerItemView() {
        if (recyclerView.getChildCount() > 0 && recyclerView.getChildAt(0) instanceof BannerItemView) {
            return (BannerItemView) recyclerView.getChildAt(0);
        } else {
            return null;
        }
    }

    /**
     * Checks only the second laid-out child, so the recent row is found only while it sits in that
     * position on screen.
     */
    public RecentlyGameItemView getRecentlyGameItemView() {
        if (recyclerView.getChildCount() > 1 && recyclerView.getChildAt(1) instanceof RecentlyGameItemView) {
            return (RecentlyGameItemView) recyclerView.getChildAt(1);
        } else {
            return null;
        }
    }
}

package com.torteren.antivirus.boost.cleaner.customize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyroza.engine.util.IoUtils;
import com.torteren.antivirus.boost.cleaner.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import unnamed.DelayedExecutor;
import unnamed.DensityUtils;
import unnamed.ImageRequestBuilder;
import unnamed.OnlineConfig;
import unnamed.OnlineWallpaperListRunnable;
import unnamed.OnlineWallpaperPageRunnable;
import unnamed.WallpaperListClickListener;

/**
 * The store's wallpapers, a list page at a time (BaseUrl/wallpapers/N.json, N from 1:
 * {"Wallpapers": [{"Url": ...}], "HasMore": ...}). "More" loads the next page; a tap on a
 * wallpaper sets it.
 */
public class OnlineWallpaperListView extends LinearLayout {
    private final Button moreButton;
    /**
     * Every wallpaper shown, across all pages loaded. A cell's index here is the position its tap
     * passes on.
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * Written by the background fetch and swapped out by runPending, both under this view's lock.
     */
    private List<String> pending = new ArrayList<>();
    private OnlineWallpaperPage page;
    private int loadedPages;
    private boolean hasMore = true;
    /**
     * Set while a page is fetched and cleared only by runPending, so no second fetch starts before
     * the last page's cells are added.
     */
    private boolean loading;

    public OnlineWallpaperListView(Context context) {
        this(context, null);
    }

    public OnlineWallpaperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        moreButton = new Button(context);
        moreButton.setText(R.string.customize_more);
        moreButton.setOnClickListener(WallpaperListClickListener.create(this));
        addView(moreButton);
    }

    void setPage(OnlineWallpaperPage page) {
        this.page = page;
    }

    /** Forgets the wallpapers shown and loads the first list page again. */
    void reload() {
        if (loading) {
            return;
        }
        // Keeps the last child, the More button, which stays last because cells are inserted
        // before it.
        removeViews(0, getChildCount() - 1);
        urls.clear();
        loadedPages = 0;
        hasMore = true;
        loadNextPage();
    }

    /** Fetches the next list page on the background thread; its wallpapers are added after. */
    void loadNextPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // Page numbers start at 1: with loadedPages 0 this asks for BaseUrl/wallpapers/1.json.
        final String url = OnlineConfig.getString("", "Wallpapers", "BaseUrl") + "/wallpapers/" + (loadedPages + 1) + ".json";
        DelayedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> result = new ArrayList<>();
                // On failure hasMore keeps its old value, so More stays and the same page is asked
                // for again.
                boolean more = hasMore;
                try {
                    JSONObject list = new JSONObject(fetch(url));
                    JSONArray wallpapers = list.getJSONArray("Wallpapers");
                    for (int i = 0; i < wallpapers.length(); i++) {
                        result.add(wallpapers.getJSONObject(i).getString("Url"));
                    }
                    more = list.optBoolean("HasMore", false);
                    // Counts a page only once all its entries have been read.
                    loadedPages++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                synchronized (OnlineWallpaperListView.this) {
                    pending = result;
                    hasMore = more;
                }
                DelayedExecutor.post(OnlineWallpaperListRunnable.create(OnlineWallpaperListView.this));
            }
        });
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // A non-2xx reply makes getInputStream throw, which the caller treats as a failed
            // page.
            return IoUtils.readString(connection.getInputStream(), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** On the main thread: shows the wallpapers of the page just loaded. */
    public static void runPending(OnlineWallpaperListView view) {
        List<String> added;
        synchronized (view) {
            added = view.pending;
            view.pending = new ArrayList<>();
        }
        for (final String url : added) {
            final int position = view.urls.size();
            view.urls.add(url);
            ImageView cell = new ImageView(view.getContext());
            cell.setAdjustViewBounds(true);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageRequestBuilder.from(view.getContext()).load(url).into(cell);
            final OnlineWallpaperPage page = view.page;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DelayedExecutor.execute(OnlineWallpaperPageRunnable.create(page, position, url));
                }
            });
            // Inserted just before the More button, 160dp high.
            view.addView(cell, view.getChildCount() - 1, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(160)));
        }
        view.loading = false;
        // Hidden once a page says HasMore is false.
        view.moreButton.setVisibility(view.hasMore ? VISIBLE : GONE);
    }

    /** The "More" button: the next list page. */
    public static void handleClick(OnlineWallpaperListView view) {
        view.loadNextPage();
    }
}

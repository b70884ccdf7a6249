/*
 * Hosts the store's wallpaper list in a scroll view and applies a wallpaper the user picks. On
 * every attach the page records itself as the shown page and asks its list for the next page. The
 * static refresh reaches that recorded page, so a caller with no page reference can still reload
 * the list. runWallpaperTask works through ThemeFileCache's download callback: a decoded file
 * becomes the system wallpaper and sets a preference flag, and every failure ends in the same
 * toast.
 */
package com.torteren.antivirus.boost.cleaner.customize.view;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.torteren.antivirus.boost.cleaner.R;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.DelayedExecutor;
import unnamed.PrefsHelper;
import unnamed.ThemeFileCache;
import unnamed.ToastUtils;

/** The customize screen's online wallpapers tab: the store's list, loaded when it is shown. */
public class OnlineWallpaperPage extends ScrollView {
    private final OnlineWallpaperListView listView;

    public OnlineWallpaperPage(Context context) {
        this(context, null);
    }

    public OnlineWallpaperPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new OnlineWallpaperListView(context);
        listView.setPage(this);
        addView(listView);
    }

    /**
     * Weak, so a page that has left can still be collected; refresh then finds null and does
     * nothing.
     */
    private static WeakReference<OnlineWallpaperPage> shown = new WeakReference<>(null);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        shown = new WeakReference<>(this);
        // This runs on each attach, so a page that is detached and attached again asks its list
        // for a further page.
        listView.loadNextPage();
    }

    /** Loads the shown page's list again from its first page. */
    public static void refresh() {
        OnlineWallpaperPage page = shown.get();
        if (page != null) {
            page.listView.reload();
        }
    }

    /**
     * On the background thread: fetches the wallpaper at url (kept in the theme file cache) and
     * sets it as the system wallpaper; a toast tells a failure.
     */
    public static void runWallpaperTask(final OnlineWallpaperPage page, int position, String url) {
        Context context = page.getContext();
        ThemeFileCache.getInstance().download(url, new ThemeFileCache.Callback() {
            @Override
            public void onDownloaded(File file) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                try {
                    // BitmapFactory returns null for a file it cannot decode; throwing here sends
                    // that case down the same failure path as an error from setBitmap.
                    if (bitmap == null) {
                        throw new java.io.IOException("not a picture: " + file);
                    }
                    WallpaperManager.getInstance(context).setBitmap(bitmap);
                    PrefsHelper.putInt(context, "apply_theme_or_wallpaper", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // This calls the callback's own onFailed, so a failed download and a failed
                    // decode or set show the same toast.
                    onFailed();
                }
            }

            @Override
            public void onFailed() {
                DelayedExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(R.string.wallpaper_set_failed);
                    }
                });
            }
        });
    }
}

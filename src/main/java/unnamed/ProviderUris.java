/*
 * Holds the provider authority and the favorites table's column names, and builds the content Uris
 * for all rows or a single row by id.
 */
package unnamed;

import android.net.Uri;

/**
 * URIs and columns of the home-screen items kept by LauncherProvider.
 */
public final class ProviderUris {
    public static final String AUTHORITY = "com.torteren.antivirus.boost.cleaner.settings";

    private ProviderUris() {
    }

    public static final class Items {
        public static final String TABLE = "favorites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
        public static final String ID = "_id";
        public static final String TITLE = "title";
        public static final String INTENT = "intent";
        public static final String CONTAINER = "container";
        public static final String SCREEN = "screen";
        public static final String CELL_X = "cellX";
        public static final String CELL_Y = "cellY";
        public static final String SPAN_X = "spanX";
        public static final String SPAN_Y = "spanY";
        public static final String ITEM_TYPE = "itemType";
        public static final String FLAGS = "flags";
        public static final String APPWIDGET_ID = "appWidgetId";

        private Items() {
        }

        public static Uri getContentUri(long id) {
            return Uri.parse("content://" + AUTHORITY + "/" + TABLE + "/" + id);
        }
    }
}

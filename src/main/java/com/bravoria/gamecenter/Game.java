/*
 * Builds game-center entries from the "Application/GameCenter/GameRecommend" config list and
 * passes them between screens as Parcelables. loadGames turns each config map into a Game through
 * the map constructor. That constructor takes display fields either straight from the map or from
 * the GameConfig that GameCenterManager finds for the package id. loadCategories builds four fixed
 * category tiles from config and sorts them by their Order value. equals and hashCode use only the
 * package id, so two entries for the same package compare equal even when their text differs.
 */
package com.bravoria.gamecenter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import unnamed.ConfigReader;
import unnamed.GameCenterManager;
import unnamed.GameConfig;
import unnamed.GameInfo;
import unnamed.GamePointsHelper;
import unnamed.R;

public class Game implements Parcelable {
    private final static String TAG = Game.class.getSimpleName();
    public String packageId;
    public String title;
    public String oldPlayerMessage;
    public String newPlayerMessage;
    public String oldPlayerTitle;
    public String newPlayerTitle;
    public String oldPlayerButton;
    public String newPlayerButton;
    public String iconUrl;
    public String picUrl;
    private String gameUrl;
    /**
     * Kept as an int, 1 or 0, so that it can go through writeInt in the parcel.
     */
    private int landscape;
    public int defaultCoins;
    /**
     * Set true only in the config branch, when the provider string matches; in every other case it
     * stays false.
     */
    public boolean isFarmobi;
    /**
     * Starts empty so that the config branch can append to it; the map branch replaces it with
     * whatever the map holds.
     */
    public String categories = "";

    /**
     * Every map must supply package_id, default_coins and islandscape. The three package ids
     * tested below read every display field from the map itself. Any other id looks up its
     * GameConfig, and if none is found those fields stay null until the checks at the end turn
     * some of them into "".
     */
    private Game(Map<String, Object> data) {
        packageId = (String) data.get("package_id");
        defaultCoins = (Integer) data.get("default_coins");
        landscape = (boolean) data.get("islandscape") ? 1 : 0;
        if (packageId.equals("lucky") || packageId.equals("slot-casino") || packageId.equals("dice")) {

            title = (String) data.get("title");
            iconUrl = (String) data.get("icon_url");
            picUrl = (String) data.get("pic_url");
            gameUrl = (String) data.get("game_url");
            oldPlayerMessage = (String) data.get("old_player_message");
            newPlayerMessage = (String) data.get("new_player_message");
            oldPlayerTitle = (String) data.get("old_player_title");
            newPlayerTitle = (String) data.get("new_player_title");
            oldPlayerButton = (String) data.get("old_player_button");
            newPlayerButton = (String) data.get("new_player_button");
            isFarmobi = false;
            categories = (String) data.get("categories");
        } else {
            GameConfig config = GameCenterManager.findGameById(packageId);

            if (config != null) {
                // Joins the names with a trailing comma, e.g. ["Sports", "Arcade"] gives
                // "Sports,Arcade,".
                for (String category : config.getStringArray("categories")) {
                    categories += category + ",";
                }
                title = config.getTitle();
                iconUrl = config.getIconUrl();
                // Falls back to "" when the config JSON has no large_picture_url.
                picUrl = config.json.optString("large_picture_url", "");
                gameUrl = config.getGameUrl();
                // getText(false) supplies the old-player texts and getText(true) the new-player
                // texts.
                oldPlayerMessage = config.getText(false).getMessage();
                oldPlayerTitle = config.getText(false).getTitle();
                oldPlayerButton = config.getText(false).getButton();
                newPlayerMessage = config.getText(true).getMessage();
                newPlayerTitle = config.getText(true).getTitle();
                newPlayerButton = config.getText(true).getButton();
                if (config.getProvider().equals("Farmobi")) {
                    isFarmobi = true;
                }
            }
        }


        // Only title, iconUrl, picUrl and gameUrl are turned from null or empty into "". The old
        // and new player message, title and button fields can stay null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = "";
        }

        if (TextUtils.isEmpty(picUrl)) {
            picUrl = "";
        }

        if (TextUtils.isEmpty(gameUrl)) {
            gameUrl = "";
        }
    }

    /**
     * Creates one Game per config map and keeps the config order. GameTestActivity relies on that
     * order when it matches a spinner position against a freshly loaded list.
     */
    public static List<Game> loadGames() {

        List<Map<String, Object>> configs = (List<Map<String, Object>>)
                ConfigReader.getList("Application", "GameCenter", "GameRecommend");

        List<Game> games = new ArrayList<>();
        for (int i = 0; i < configs.size(); i++) {
            games.add(new Game(configs.get(i)));
        }

        toDebugString(games);
        return games;
    }

    /**
     * The three arrays are parallel: index i pairs a config name with its title string and icon
     * drawable, so reordering one means reordering all. Each GameInfo holds the icon drawable id
     * in width, the title string id in height, the config Order in level and the config Categories
     * list in tags.
     */
    public static List<GameInfo> loadCategories() {
        List<GameInfo> categories = new ArrayList<>();
        String[] categoryNames = {"Sports", "Casual", "Arcade", "Action"};
        int[] categoryTitles = {
                R.string.sports, R.string.casual,
                R.string.arcade, R.string.action
        };

        int[] categoryIcons = {
                R.drawable.category_sports, R.drawable.category_casual,
                R.drawable.category_arcade, R.drawable.category_action
        };

        for (int i = 0; i < categoryNames.length; i++) {
            String name = categoryNames[i];

            Map<String, ?> map = (Map) ConfigReader.getMap("Application", "GameCenter", "BestCategories", name);

            int order = (Integer) map.get("Order");
            ArrayList<String> labels = (ArrayList<String>) map.get("Categories");
            GameInfo info = new GameInfo();
            info.title = name;
            info.level = order;
            info.tags = labels;
            info.width = categoryIcons[i];
            info.height = categoryTitles[i];
            categories.add(info);
        }

        // Sorts ascending by level, e.g. levels 3, 1, 2 end up as 1, 2, 3.
        Collections.sort(categories, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                GameInfo c1 = (GameInfo) o1;
                GameInfo c2 = (GameInfo) o2;
                return c1.level > c2.level ? 1 : -1;
            }
        });

        return categories;
    }

    /**
     * Writes one line per game as "packageId-title : points", taking the points from
     * GamePointsHelper.
     */
    public static String toDebugString(List<Game> games) {
        StringBuilder debug = new StringBuilder();
        for (Game game : games) {
            debug.append(game.packageId)
                    .append("-")
                    .append(game.title)
                    .append(" : ")
                    .append(GamePointsHelper.getPoints(game))
                    .append("\n");
        }

        return debug.toString();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
     * same position in both methods, or every later value is read into the wrong field. isFarmobi
     * travels as an int, where any non-zero value means true.
     */
    private Game(Parcel in) {
        packageId = in.readString();
        title = in.readString();
        oldPlayerMessage = in.readString();
        newPlayerMessage = in.readString();
        oldPlayerTitle = in.readString();
        newPlayerTitle = in.readString();
        oldPlayerButton = in.readString();
        newPlayerButton = in.readString();
        iconUrl = in.readString();
        picUrl = in.readString();
        gameUrl = in.readString();
        landscape = in.readInt();
        defaultCoins = in.readInt();
        categories = in.readString();
        isFarmobi = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageId);
        dest.writeString(title);
        dest.writeString(oldPlayerMessage);
        dest.writeString(newPlayerMessage);
        dest.writeString(oldPlayerTitle);
        dest.writeString(newPlayerTitle);
        dest.writeString(oldPlayerButton);
        dest.writeString(newPlayerButton);
        dest.writeString(iconUrl);
        dest.writeString(picUrl);
        dest.writeString(gameUrl);
        dest.writeInt(landscape);
        dest.writeInt(defaultCoins);
        dest.writeString(categories);
        dest.writeInt(isFarmobi ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild a Game from a parcel, as happens for the list
     * GameListCategoryActivity reads from its bundle and for the extra ShortcutGuideActivity
     * reads.
     */
    public static final Creator<Game> CREATOR = new Creator() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

    public final String getPackageId() {
        return packageId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getIconUrl ()
    {
        return iconUrl;
    }

    @Override
    public String toString() {
        return title + ", " + packageId + ", " + iconUrl + ", " + picUrl + ", " + newPlayerTitle + ", " + oldPlayerTitle + ", " + gameUrl;
    }

    /**
     * The hash follows the package id to stay consistent with equals, so a HashSet keeps one entry
     * per package.
     */
    @Override
    public int hashCode() {
        return packageId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        // 假设包名相同就是同一个游戏
        final Game theOther = (Game) obj;
        return theOther.packageId.equals(packageId);
    }
}

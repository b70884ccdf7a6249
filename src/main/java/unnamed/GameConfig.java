package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One H5 game of the game list, kept as its JSON entry. Keys: id, name, title, url, icon_url,
 * large_picture_url, provider, categories (array), show_toolbar, close_countdown, local_path,
 * ad_flags, ad_placement, and texts {new_player|old_player: {title, message, button}}.
 */
public final class GameConfig {
    private static final String PREFS = "com.abc.gamecenter_games";

    public final JSONObject json;

    public GameConfig(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        // A missing key reads as "" here and in the other plain string getters, never null.
        return json.optString("id", "");
    }

    public String getName() {
        return json.optString("name", "");
    }

    /** The name when no separate title is given. */
    public String getTitle() {
        // Falls back to the name, and to "" when both are missing.
        return json.optString("title", getName());
    }

    public String getUrl() {
        return json.optString("url", "");
    }

    public String getGameUrl() {
        return getUrl();
    }

    public String getIconUrl() {
        return json.optString("icon_url", "");
    }

    public String getProvider() {
        return json.optString("provider", "");
    }

    public String getPackageId() {
        return getId();
    }

    public String[] getStringArray(String key) {
        // Never returns null. A missing or non-array key gives an empty array, and elements are
        // read as strings.
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return new String[0];
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }

    /** The texts shown to a new or a returning player. */
    public Text getText(boolean newPlayer) {
        JSONObject texts = json.optJSONObject("texts");
        JSONObject text = texts == null ? null : texts.optJSONObject(newPlayer ? "new_player" : "old_player");
        // Never returns null. A missing block gives a Text whose getters all return null.
        return new Text(text == null ? new JSONObject() : text);
    }

    public boolean isToolbarVisible() {
        return json.optBoolean("show_toolbar", false);
    }

    public boolean hasCloseCountdown() {
        // Only a positive value counts. Zero, negative or missing means no countdown.
        return json.optInt("close_countdown", 0) > 0;
    }

    public boolean hasLocalPath() {
        return !TextUtils.isEmpty(getLocalPath());
    }

    public String getLocalPath() {
        return json.optString("local_path", "");
    }

    /** Set by ShortcutCreator once the game's home-screen shortcut is made. */
    public boolean hasShortcut() {
        // Kept per game id in its own preferences file, so it outlasts reloading the list.
        return PreferenceStore.get(PREFS).getBoolean("PREF_KEY_SHORTCUT_CREATED_" + getId(), false);
    }

    /**
     * Package-private, so only code in this package marks a shortcut as made.
     */
    void setShortcutCreated() {
        PreferenceStore.get(PREFS).putBoolean("PREF_KEY_SHORTCUT_CREATED_" + getId(), true);
    }

    public static final class Text {
        private final JSONObject json;

        Text(JSONObject json) {
            this.json = json;
        }

        public String getTitle() {
            // Null, not "", when the key is missing, unlike the outer getters.
            return json.optString("title", null);
        }

        public String getMessage() {
            return json.optString("message", null);
        }

        public String getButton() {
            return json.optString("button", null);
        }
    }
}

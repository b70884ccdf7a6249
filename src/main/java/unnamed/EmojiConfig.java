/*
 * Registers and loads the emoji remote configuration. init registers the spec and reads defaults
 * from the emoji.la asset, then preprocesses them. It then asks RemoteConfigLoader to load the
 * remote copy with those defaults and this singleton as listener. getConfig and getString read the
 * current map through the same spec.
 */
package unnamed;

import android.content.Context;
import android.os.Trace;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EmojiConfig implements RemoteConfigLoader.Listener {
    private static final String TAG = EmojiConfig.class.getSimpleName();

    private static EmojiConfig instance;

    private static RemoteConfigLoader.ConfigSpec config = new RemoteConfigLoader.ConfigSpec() {
        @Override
        public final String getName() {
            return "launcher-emoji";
        }

        @Override
        public final int getUpdateInterval() {
            // The refresh interval in seconds comes from the global config path
            // Application/LibraryConfig/EmojiUpdateInterval, defaulting to one day, 86400 seconds.
            return GlobalConfig.getInt((int) TimeUnit.DAYS.toSeconds(1L), new String[]{"Application", "LibraryConfig", "EmojiUpdateInterval"});
        }

        @Override
        public final int getId() {
            return 48;
        }
    };

    private EmojiConfig() {
    }

    public static Map<String, ?> getConfig() {
        return RemoteConfigLoader.getInstance().getConfig(config);
    }

    public static String getString(String defValue, String... keys) {
        return ConfigMapUtils.getString(getConfig(), defValue, keys);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; each call still registers
     * the spec again and starts another load.
     */
    public static synchronized void init() {
        if (instance == null) {
            instance = new EmojiConfig();
        }
        EmojiConfig listener = instance;

        Trace.beginSection("EmojiConfig Init");

        try {
            ConfigRegistry.getInstance().register(config);

            final Context context = AppContextProvider.getContext();

            // The asset map, after preprocessing, is passed to the loader as its defaults
            // argument.
            Map<String, Object> defaultEmojiConfig = ConfigFileReader.readFromAssets(context.getAssets(), "emoji.la");
            ConfigPreprocessor.process(defaultEmojiConfig);
            RemoteConfigLoader.getInstance().load("http://cdn.config.example/apps/app/configs/config-app-emoji-1.0.6-245.la",
                    defaultEmojiConfig, config, listener);
        } finally {
            // Sits in finally so the trace section closes even when reading or loading throws.
            Trace.endSection();
        }
    }

    @Override
    public final void onConfigChanged() {

    }
}

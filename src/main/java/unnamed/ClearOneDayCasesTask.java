/*
 * Strips the case_id from every one_day topic in the manager's localConfig and then writes the
 * whole config back to the cache file. The next request body therefore carries no scene entry for
 * those topics.
 */
package unnamed;

import java.util.Map;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ClearOneDayCasesTask implements Runnable {

    final ConfigManager configManager;

    ClearOneDayCasesTask(ConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public final void run() {
        try {
            if (this.configManager.localConfig != null) {
                JsonObject topics = this.configManager.localConfig.getAsJsonObject("topics");
                if (topics != null) {
                    for (Map.Entry<String, JsonElement> entry : topics.entrySet()) {
                        JsonObject topicJson = entry.getValue().getAsJsonObject();
                        // A topic without topic_type throws here and the catch below ends the run.
                        // Removals already made stay in memory, but the save at the end is
                        // skipped.
                        if (topicJson.get("topic_type").getAsString().equals("one_day")) {
                            if (topicJson.has("case_id")) {
                                topicJson.remove("case_id");
                            }
                        }
                    }
                    JsonUtils.saveToFile(this.configManager.localConfig, ConfigManager.cacheFileName);
                }
            }
        } catch (Exception e) {
        }
    }
}

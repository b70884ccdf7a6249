/*
 * Runs ClearOneDayCasesTask once on a hand-built local config and checks which topics lose their
 * case_id.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearOneDayCasesTaskTest {

    /** A new day drops the case of each one_day topic; other topics keep theirs. */
    @Test
    public void oneDayCasesAreCleared() {
        ConfigManager manager = ConfigManager.getInstance();
        // Topic a also holds a key named "7", equal to its case_id. This shows that only the
        // case_id key is removed, not an entry named by its value.
        manager.localConfig = JsonParser.parseString("{\"topics\":{"
                + "\"a\":{\"topic_type\":\"one_day\",\"case_id\":7,\"7\":\"kept\"},"
                + "\"b\":{\"topic_type\":\"life_time\",\"case_id\":8}}}").getAsJsonObject();
        new ClearOneDayCasesTask(manager).run();
        JsonObject topics = manager.localConfig.getAsJsonObject("topics");
        assertFalse(topics.getAsJsonObject("a").has("case_id"));
        assertTrue(topics.getAsJsonObject("a").has("7"));
        assertTrue(topics.getAsJsonObject("b").has("case_id"));
    }
}

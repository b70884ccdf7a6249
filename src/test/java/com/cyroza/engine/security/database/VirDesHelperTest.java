/*
 * Checks that VirDesHelper stores per-language description texts for a virus name and returns them
 * as a JSON string keyed by language code, and that a name with no matching description gives an
 * empty string.
 */
package com.cyroza.engine.security.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VirDesHelperTest {

    @Test
    public void savedDescriptionIsFoundByVirusName() throws Exception {
        VirDesHelper helper = VirDesHelper.getInstance(RuntimeEnvironment.getApplication());
        Map<String, String> texts = new HashMap<>();
        texts.put("en", "Sends premium SMS");
        texts.put("zh", "zh text");
        helper.saveDescription(texts, "Trojan/Android.SmsPay.a[exp]");

        // The looked-up name differs from the saved one in platform and suffix but shares
        // "SmsPay.a", and the saved texts are still returned.
        JSONObject description = new JSONObject(helper.getDescription("Trojan/Other.SmsPay.a[other]"));
        assertEquals("Sends premium SMS", description.getString("en"));
        assertEquals("zh text", description.getString("zh"));
        // A different kind and family matches nothing, so the result is empty rather than null.
        assertTrue(helper.getDescription("Adware/Android.Other.b[x]").isEmpty());
    }
}

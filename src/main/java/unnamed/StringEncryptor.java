/*
 * Turns JSON into log text. When LibLog.encryptEnabled is set, the string is reparsed and
 * pretty-printed with Gson; otherwise, or if parsing fails, it passes through unchanged. A null
 * object becomes the text "null".
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class StringEncryptor
{
    public static String toSafeString(JsonObject para)
    {
        if (null == para)
        {
            return "null";
        }

        return encrypt(para.toString());
    }

    public static String encrypt(String value)
    {
        if (LibLog.encryptEnabled)
        {
            try
            {
                GsonBuilder builder = new GsonBuilder();
                builder.setPrettyPrinting();
                Gson formatter = builder.create();
                new JsonParser();
                value = formatter.toJson(JsonParser.parseString(value));
            }catch (Exception e)
            {
            }
        }

        return value;
    }
}

package unnamed;

public final class StringEncryptor
{
    public static String toSafeString(ConfigJsonObject para)
    {
        // A null object becomes the text "null" instead of failing.
        if (null == para)
        {
            return "null";
        }

        return encrypt(para.toString());
    }

    public static String encrypt(String value)
    {
        // Nothing changes unless encryptEnabled is set, and any failure returns the input
        // unchanged.
        if (LibLog.encryptEnabled)
        {
            try
            {
                CipherBuilder builder = new CipherBuilder();
                builder.formatEnabled = true;
                ConfigJsonFormatter formatter = builder.build();
                new MyJsonParser();
                value = formatter.format(MyJsonParser.parse(value));
            }catch (Exception e)
            {
            }
        }

        return value;
    }
}

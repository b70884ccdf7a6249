/*
 * Writes debug and error lines to the Android log under TAG, all gated by logEnabled. Its
 * stack-trace and multi-line formats tag each entry with the caller's file, method and line.
 * assertOrThrow always logs an error and the stack first, then throws only in a debuggable app
 * with assertEnabled set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志帮助类
 */
public final class LibLog
{
    public static boolean assertEnabled = true;

    public static boolean encryptEnabled = false;

    public static String TAG = "AcbLog";

    private static boolean logEnabled = true;

    /**
     * File name of the last frame logged by logStackTrace; a repeat of it is printed as blanks, so
     * consecutive traces from one file line up.
     */
    private static String lastFileName = "";

    public static void assertOrThrow(Context context, String assertDesc)
    {
        printLog(Log.ERROR, null, "LibAutoPilot assertDesc:" + assertDesc);
        logStackTrace("assertDesc:" + assertDesc);
        if (AppUtils.isDebuggable(context) && assertEnabled)
        {
            throw new AssertionError(assertDesc);
        }
    }

    private static void logStackTrace(String log)
    {
        if (!logEnabled)
        {
            return;
        }

        try
        {
            // Index 0 is this method itself, so index 1 is the frame that called it.
            StackTraceElement[] elements = new Throwable().getStackTrace();
            StackTraceElement element = elements[1];

            String fileName = element.getFileName();
            if (!TextUtils.isEmpty(fileName) && fileName.equalsIgnoreCase(lastFileName))
            {
                fileName = spaces(lastFileName.length());
            }
            else
            {
                lastFileName = fileName;
            }

            Log.d(TAG, log + " " + String.format("--%s[%s]%s[%s]", fileName, element.getMethodName(), element.getLineNumber(), log));
            // Remaining frames are indented by the width of lastFileName plus "-- ", e.g. 14
            // spaces for an 11-character file name. The closing line counts every frame except
            // this method's own.
            for (int i = 2; i < elements.length; i++)
            {
                StackTraceElement e = elements[i];
                String fn = spaces((lastFileName + "-- ").length()) + e.getFileName();
                Log.d(TAG, log + " " + String.format("%s[%s]%s", fn, e.getMethodName(), e.getLineNumber()));
            }
            Log.d(TAG, log + " " + String.format("-- stack end!!--length:[%s]", elements.length - 1));
        }
        catch (Exception e)
        {
            // Any failure while formatting falls back to printing just the message.
            Log.d(TAG, String.format("--[%s]", log));
        }
    }

    public static void logMultiline(String log)
    {
        if (!logEnabled)
        {
            return;
        }

        try
        {
            StackTraceElement[] elements = new Throwable().getStackTrace();
            StackTraceElement element = elements[1];

            String fileName = element.getFileName();
            // A one-line message is logged on the caller's line. Longer ones sit between two
            // divider lines with each line indented four spaces, so "a\nb" gives a divider, "
            // a", "    b" and a divider. A message made only of newlines splits to no lines and
            // logs nothing.
            String[] lines = log.split("\\n");
            if (lines.length == 1)
            {
                Log.d(TAG, String.format("%s[%s]%s[%s]", fileName, element.getMethodName(), element.getLineNumber(), log));
            }
            else if (lines.length > 1)
            {
                Log.d(TAG, String.format("%s[%s]%s[%s]", fileName, element.getMethodName(), element.getLineNumber(),
                        "-----------------------------------------------------------------------------------------"));
                for (String line : lines)
                {
                    Log.d(TAG, String.format("    %s", line));
                }

                Log.d(TAG, String.format("%s[%s]%s[%s]", fileName, element.getMethodName(), element.getLineNumber(),
                        "-----------------------------------------------------------------------------------------"));
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, String.format("--[%s]", log));
        }
    }

    public static void logWithTag(String tag, String log)
    {
        printLog(Log.DEBUG, tag, log);
    }

    public static void logInfo(String log)
    {
        printLog(Log.DEBUG, null, log);
    }

    public static void logError(String log)
    {
        printLog(Log.ERROR, null, log);
    }

    private static void printLog(int logType, String tag, String log)
    {
        if (logEnabled)
        {
            Log.println(logType, tag, log);
        }
    }

    private static String spaces(int length)
    {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++)
        {
            builder.append(" ");
        }

        return builder.toString();
    }
}

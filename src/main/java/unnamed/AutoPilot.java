/*
 * Client entry point that, after a one-time initialize, forwards app activity and configuration
 * reads to content providers through EventDispatcher. initialize stores the application context in
 * appContext, which every later provider call uses, and a second call only logs and returns. With
 * a config file name, initialize also records the library name and version, tells the session
 * provider to initialize, and forwards each activity start and stop to it. The typed getters all
 * go through getVariation, which asks the provider for a value. They fall back to a default when
 * the value is missing, has the wrong type or the call fails.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import net.vallara.autopilot.core.AutopilotAssistService;
import net.vallara.autopilot.core.AutopilotProvider;
import net.vallara.autopilot.session.SessionProvider;

@SuppressWarnings("unused")
public final class AutoPilot
{
    /**
     * Application context, set once by initialize and null before it; its being non-null is what
     * stops a second initialize.
     */
    public static Context appContext;

    /**
     * 初始化AutoPilot
     */
    public static void initialize(Application context, String configFileName, String configFileVersion)
    {
        // Debug logging is turned on before the already-initialized check, so this runs on every
        // call, including repeated ones.
        if (DebugChecker.isDebugEnabled(context.getApplicationContext()))
        {
            AutopilotLog.enable();
            AutopilotLog.enableDebugConfig(context.getApplicationContext());
        }
        AutopilotLibLog.log("AutoPilot initialize，configFileName=" + configFileName);
        if (appContext != null)
        {
            AutopilotLibLog.log("AutoPilot has inited.");
            return;
        }

        appContext = context.getApplicationContext();
        // An empty or null config file name only starts the assist service; none of the session
        // setup, lifecycle callbacks, debug notification or receiver below is done in that case.
        if (TextUtils.isEmpty(configFileName))
        {
            AutopilotAssistService.startService(appContext);
        }
        else
        {
            ConfigKeys.libraryName = configFileName;
            ConfigKeys.libraryVersion = configFileVersion;
            // TopicEventLogger reads its context from here, so event logging relies on this branch
            // having run.
            TopicEventLogger.context = appContext;

            // Tells the session provider to initialize, by method name and with no extras.
            EventDispatcher.call(appContext, SessionProvider.getContentUri(appContext), "METHOD_INITIALIZE",
                    null);

            // Only activity start and stop are forwarded to the session provider, each as a method
            // call on appContext; the other lifecycle callbacks do nothing.
            context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
            {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState)
                {
                }

                @Override
                public void onActivityStarted(Activity activity)
                {
                    EventDispatcher.call(appContext, SessionProvider.getContentUri(appContext),
                            "METHOD_ON_ACTIVITY_START", null);
                }

                @Override
                public void onActivityResumed(Activity activity)
                {
                }

                @Override
                public void onActivityPaused(Activity activity)
                {
                }

                @Override
                public void onActivityStopped(Activity activity)
                {
                    EventDispatcher.call(appContext, SessionProvider.getContentUri(appContext),
                            "METHOD_ON_ACTIVITY_STOP", null);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState)
                {
                }

                @Override
                public void onActivityDestroyed(Activity activity)
                {
                }
            });

            // Debug模式下，弹通知栏提示
            if (DebugChecker.isDebugEnabled(appContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                // Posts a notification showing this device's id, with the app icon as its small
                // icon; the API 16 check above is needed because Notification.Builder.build needs
                // that level. If the package's own info can't be found, no notification is posted.
                PackageManager packageManager = appContext.getPackageManager();
                String deviceId = DeviceIds.getDeviceId(appContext);
                Notification.Builder builder = new Notification.Builder(appContext);
                ApplicationInfo applicationInfo;
                try
                {
                    applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 0);
                    Notification notification = builder.setContentTitle("Autopilot device-id:").setContentText(deviceId).setSmallIcon
                            (applicationInfo.icon).setAutoCancel(false).setWhen(System.currentTimeMillis()).build();
                    ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(13274989, notification);
                }
                catch (final PackageManager.NameNotFoundException e)
                {
                    // 取不到应用图标时不弹通知
                }
            }

            // 注册配置拉取完成的接收器
            RtotManager rtotManager = RtotManager.getInstance();
            // The receiver for the config-fetch-finished broadcast is registered only when the
            // rtot check passes and RtotManager.context is still null. Setting that context inside
            // the block means the receiver is registered at most once while the context stays set.
            // The permission from DebugChecker limits which senders it accepts.
            if (DebugChecker.isRtotEnabled(appContext) && RtotManager.context == null)
            {
                RtotManager.context = appContext;
                RtotAlertReceiver receiver = new RtotAlertReceiver(rtotManager);
                IntentFilter filter = new IntentFilter();
                filter.addAction("net.vallara.autopilot.CONFIG_FETCH_FINISHED");
                RtotManager.context.registerReceiver(receiver, filter, DebugChecker.getReceiverPermission(RtotManager.context), null);
            }
        }
    }

    /**
     * Returns the variation as a String, or defaultValue when it is null; a non-String value fails
     * the cast, which is reported through AutopilotLibLog and also yields defaultValue.
     */
    public static String getString(String topicID, String variationName, String defaultValue)
    {
        String returnValue = defaultValue;
        try
        {
            Object object = getVariation(topicID, variationName);
            if (null != object)
            {
                returnValue = (String) object;
            }
        }
        catch (Exception e)
        {
            AutopilotLibLog.reportError(appContext, "getStringToTestNow err occur, topicID:" + topicID + " variationName:" + variationName + " msg:" + e.toString());
        }
        return returnValue;
    }

    /**
     * Integer, Double and Float values are widened to double, and strings are trimmed and parsed,
     * so " 2.5 " gives 2.5. Any other type leaves defaultValue, and an unparsable string such as
     * "abc" is reported and also gives defaultValue.
     */
    public static double getDouble(String topicID, String variationName, double defaultValue)
    {
        double returnValue = defaultValue;
        try
        {
            Object object = getVariation(topicID, variationName);
            if (null != object)
            {
                if (object instanceof Integer)
                {
                    returnValue = (Integer) object;
                }
                else if (object instanceof Double)
                {
                    returnValue = (Double) object;
                }
                else if (object instanceof Float)
                {
                    returnValue = (Float) object;
                }
                else if (object instanceof String)
                {
                    String value = (String) object;
                    value = value.trim();
                    returnValue = Double.parseDouble(value);
                }
            }
        }
        catch (Exception e)
        {
            AutopilotLibLog.reportError(appContext, "getDoubleToTestNow err occur, topicID:" + topicID + " variationName:" + variationName + " msg:" + e.toString());
        }
        return returnValue;
    }


    /**
     * Takes no caller-supplied default: the result is false unless the value is Boolean true or a
     * string equal to "true" ignoring case after trimming, so " TRUE " gives true and "yes" gives
     * false.
     */
    public static boolean getBoolean(String topicID, String variationName)
    {
        boolean returnValue = false;
        try
        {
            Object object = getVariation(topicID, variationName);
            if (null != object)
            {
                if (object instanceof Boolean)
                {
                    returnValue = (Boolean) object;
                }
                else if (object instanceof String)
                {
                    String value = (String) object;
                    value = value.trim();
                    returnValue = "true".equalsIgnoreCase(value);
                }
            }
        }
        catch (Exception e)
        {
            AutopilotLibLog.reportError(appContext, "getBooleanToTestNow err occur, topicID:" + topicID + " variationName:" + variationName + " msg:" + e.toString());
        }
        return returnValue;
    }

    /**
     * Sends the topic and variation names to AutopilotProvider under the
     * CALL_GET_VARIATION_TO_TEST_NOW method, then reads the answer as a Serializable stored under
     * that same key. Any failure, including a null result bundle, is printed and logged and gives
     * null; the value is written to the debug log either way.
     */
    private static Object getVariation(String topicID, String variationName)
    {
        Object object = null;
        try
        {
            String name = "CALL_GET_VARIATION_TO_TEST_NOW";
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_KEY_TOPIC_ID", topicID);
            bundle.putString("EXTRA_KEY_VARIATION_NAME", variationName);

            Bundle callMethodOuput = EventDispatcher.call(
                    appContext,
                    AutopilotProvider.getContentUri(appContext),
                    "CALL_GET_VARIATION_TO_TEST_NOW",
                    bundle
            );
            object = callMethodOuput.getSerializable(name);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AutopilotLibLog.log("exception:" + e.getMessage());
        }

        AutopilotLog.logDebug("Autopilot-Variation", " topicID=" + topicID + " variationName=" + variationName + " value=" + object);
        return object;
    }
}

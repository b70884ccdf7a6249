/*
 * Gates every log call behind a static flag that starts false, so nothing reaches android.util.Log
 * until enable() is called. enableDebugConfig separately sends a bundle with three true extras,
 * under CALL_SET_DEBUG_CONFIG, through EventDispatcher to the autopilot provider's authority.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import net.vallara.autopilot.core.AutopilotProvider;

public final class AutopilotLog {
  private static boolean enabled = false;

  public static void logDebug(String tag, String msg) {
    println(Log.DEBUG, tag, msg);
  }

  public static void logWarn(String tag, String msg) {
    println(Log.WARN, tag, msg);
  }

  public static void logError(String tag, String msg) {
    println(Log.ERROR, tag, msg);
  }

  public static void logDebug(String msg) {
    // The one-argument overloads pass a null tag through to Log.println.
    println(Log.DEBUG, null, msg);
  }

  public static void logError(String msg) {
    println(Log.ERROR, null, msg);
  }

  public static void enable() {
    enabled = true;
  }

  private static void println(int level, String tag, String msg) {
    if (enabled) Log.println(level, tag, msg);
  }

  /**
   * Asks the autopilot provider to turn on logging, JSON formatting and crashing in debug.
   */
  public static void enableDebugConfig(Context context) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("EXTRA_KEY_ENABLE_LOG", true);
    bundle.putBoolean("EXTRA_KEY_ENABLE_JSON_FORMAT", true);
    bundle.putBoolean("EXTRA_KEY_CRASH_IN_DEBUG", true);
    EventDispatcher.call(context, AutopilotProvider.getAuthorityUri(context), "CALL_SET_DEBUG_CONFIG", bundle);
  }

}

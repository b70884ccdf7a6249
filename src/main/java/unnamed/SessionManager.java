/*
 * Tracks one app session at a time in a process-wide singleton that holds the application context.
 * startSession2 takes a new id from the persisted session count, records the first-ever start, and
 * announces the start with a package-restricted broadcast and a content change on the session
 * provider's start URI with the id appended. endSession2 persists the end time and the accumulated
 * usage and sends the matching end notifications. The two calls must alternate: a second start, or
 * an end with no active session, only logs a warning.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

import net.vallara.autopilot.session.SessionProvider;

public final class SessionManager {

  private static SessionManager instance = null;

  public synchronized static SessionManager getInstance(Context context) {
    if (instance == null) {
      // Keeping the application context means the singleton does not hold on to the Activity or
      // other component passed in.
      instance = new SessionManager(context.getApplicationContext());
    }
    return instance;
  }

  public boolean   sessionActive = false;
  public boolean   paused        = false;
  public int       activeCount;
  public int       sessionId;
  public String    sessionUuid;
  private long     sessionStartMillis;
  private long     firstSessionStart;
  private long     lastSessionEnd;
  private float    totalUsageSeconds;
  private boolean  usageSaved;

  private final Context context;

  private SessionManager(Context context) {
    this.context = context;
    // The persisted first start, last end and total usage are loaded once here, and the fields
    // then carry them across sessions in this process.
    firstSessionStart = AutopilotSettings.getFirstSessionStartTime(context);
    lastSessionEnd = AutopilotSettings.getLastSessionEndTime(context);
    totalUsageSeconds = AutopilotSettings.getTotalUsageSeconds(context);
  }


  public void startSession2() {
    if (sessionActive) {
      AutopilotLog.logWarn("AutopolitSessionMgr", "startSession(), duplicated session START!, thread id = " + Thread.currentThread()
              .getId());
      return;
    }

    AutopilotLog.logDebug("AutopolitSessionMgr", "startSession(), start, thread id = " + Thread.currentThread().getId());

    sessionActive = true;
    sessionStartMillis = System.currentTimeMillis();
    sessionUuid = UUID.randomUUID().toString();
    // Ids continue across launches from the stored total: a stored count of 4 makes this session
    // 5, and 5 is written back at once.
    sessionId = AutopilotSettings.getTotalSessionCount(context) + 1;
    AutopilotSettings.setTotalSessionCount(context, sessionId);
    AutopilotLog.logDebug("AutopolitSessionMgr", "loadSessionInfo(), session id = " + sessionId);

    // Only the first session ever sets this; the store call also refuses to overwrite an existing
    // positive value.
    if (firstSessionStart <= 0) {
      firstSessionStart = sessionStartMillis;
      AutopilotSettings.setFirstSessionStartTimeIfAbsent(context, firstSessionStart);
    }

    AutopilotLog.logDebug("AutopolitSessionMgr", "startSession(), notify session start");

    Intent openIntent = new Intent("net.vallara.autopilot.SESSION_START");
    // setPackage limits delivery of the broadcast to receivers in this app.
    openIntent.setPackage(context.getPackageName());
    context.sendBroadcast(openIntent);
    context.getContentResolver().notifyChange(SessionProvider.getSessionStartUri(context).buildUpon().appendEncodedPath(String.valueOf(sessionId))
                                                                          .build(), null);

    AutopilotLog.logDebug("AutopolitSessionMgr", "startSession(), stop, thread id = " + Thread.currentThread().getId());
  }

  public synchronized void endSession2() {
    if (!sessionActive) {
      AutopilotLog.logWarn("AutopolitSessionMgr", "endSession(), no active session to END!, thread id = " + Thread.currentThread()
              .getId());
      return;
    }

    AutopilotLog.logDebug("AutopolitSessionMgr", "endSession(), start, thread id = " + Thread.currentThread().getId());

    activeCount = 0;

    // App and OS versions are written at most once per manager instance, on the first end.
    if (!usageSaved) {
      AutopilotSettings.saveAppVersion(context);
      usageSaved = true;
    }

    lastSessionEnd = System.currentTimeMillis();
    AutopilotSettings.setLastSessionEndTime(context, lastSessionEnd);

    // The long division truncates to whole seconds before the conversion to float: a 2500 ms
    // session adds 2.0.
    float sessionDuration = (lastSessionEnd - sessionStartMillis) / 1000L;
    // The running total started from the persisted value loaded in the constructor, so usage
    // accumulates across launches.
    totalUsageSeconds = totalUsageSeconds + sessionDuration;
    AutopilotSettings.setTotalUsageSeconds(context, totalUsageSeconds);
    AutopilotLog.logDebug("AutopolitSessionMgr", "saveSessionInfo(), totalUsageMillis: " + totalUsageSeconds
            + ", sessionDuration:" + sessionDuration);

    sessionActive = false;

    AutopilotLog.logDebug("AutopolitSessionMgr", "endSession(), notify session end");
    Intent openIntent = new Intent("net.vallara.autopilot.SESSION_END");
    openIntent.setPackage(context.getPackageName());
    context.sendBroadcast(openIntent);
    // The end URI carries the same id as the start notification, so observers can pair the two.
    context.getContentResolver().notifyChange(SessionProvider.getSessionEndUri(context).buildUpon().appendEncodedPath(String.valueOf(sessionId))
                                                                          .build(), null);
    AutopilotLog.logDebug("AutopolitSessionMgr", "endSession(), stop, thread id = " + Thread.currentThread().getId());
  }

}

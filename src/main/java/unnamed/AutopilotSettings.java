/*
 * Reads and writes the autopilot's persisted values through a PrefsStore named PREFS_AUTO_PILOT,
 * with each getter supplying the default used when its key is missing. The server time offset and
 * the session start time are also cached in static fields; a field holding 0 counts as not loaded
 * and is read back from the store. Two reads skip the store's getters and go through
 * EventDispatcher with a file-name and key bundle: the GDPR presence check and the float usage
 * total. Publisher data is saved and loaded field by field under publisher.* keys.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;
import java.util.UUID;

public final class AutopilotSettings {

  private static long      serverTimeOffset    = 0;
  private static long      sessionStartTime    = 0;


  /**
   * Builds a new PrefsStore on every call, so each getter and setter here works on its own
   * instance.
   */
  public static PrefsStore getPrefs(Context context) {
    return new PrefsStore(context, "PREFS_AUTO_PILOT");
  }

  public static void setAutoPilotConfigVersion(Context context, int version) {
    getPrefs(context).put("prefs_key_auto_pilot_config_version", version);
  }

  public static int getAutoPilotConfigVersion(Context context) {
    return getPrefs(context).get("prefs_key_auto_pilot_config_version", 0);
  }


  public static void setSessionStartTime(Context context, long millis) {
    sessionStartTime = millis;
    getPrefs(context).put("prefs_key_session_start_time_millis", millis);
  }

  public static long getSessionDurationMillis(Context context) {
    // A 0 start means this process has neither set nor loaded it. The fallback default of now
    // minus 10000 ms makes a start that was never stored report roughly a 10 second duration.
    if (sessionStartTime == 0) {
      sessionStartTime = getPrefs(context).get("prefs_key_session_start_time_millis", System.currentTimeMillis() - 10000L);
    }
    return System.currentTimeMillis() - sessionStartTime;
  }


  public static long getServerTimeMillis(Context context) {
    // A cached 0 is treated as not loaded, so a stored offset of 0 is read from the store again on
    // each call.
    if (serverTimeOffset == 0) {
      serverTimeOffset = getPrefs(context).get("prefs_key_server_time_offset", 0L);
    }
    // The offset is local time minus server time, so subtracting it maps local time onto server
    // time: with local time 1500 and offset 600 the result is 900.
    return System.currentTimeMillis() - serverTimeOffset;
  }


  public static long getServerTimeOffset(Context context) {
    if (serverTimeOffset == 0) {
      serverTimeOffset = getPrefs(context).get("prefs_key_server_time_offset", 0L);
    }
    return serverTimeOffset;
  }

  public static void setServerTimeOffset(Context context, long timeMillis) {
    // A server time of 0 or less is ignored, and the previous offset stays in memory and in the
    // store.
    if (timeMillis > 0) {
      // Example: a local clock of 1000 and a server time of 400 store an offset of 600.
      serverTimeOffset = System.currentTimeMillis() - timeMillis;
      getPrefs(context).put("prefs_key_server_time_offset", serverTimeOffset);
    }
  }

  public static int getConnectedToServerCount(Context context) {
    return getPrefs(context).get("prefs_key_has_connected_to_server_count", 0);
  }

  public static void incrementConnectedToServerCount(Context context) {
    // Reads the stored count, 0 if absent, and writes back that count plus one, so the first call
    // stores 1.
    int count = getPrefs(context).get("prefs_key_has_connected_to_server_count", 0);
    getPrefs(context).put("prefs_key_has_connected_to_server_count", count + 1);
  }


  /* new initial user flag */

  public static boolean isNewInitialUser(Context context) {
    return getPrefs(context).get("prefs_key_is_new_initial_user", false);
  }

  public static void setNewInitialUser(Context context) {
    getPrefs(context).put("prefs_key_is_new_initial_user", true);
  }

  /* new initial user flag end */

  public static Boolean isGdprConsentGranted(Context context) {
    // Stays null when the key has never been stored or when anything in the lookup throws, so
    // callers can tell an unknown answer from an explicit false.
    Boolean isGdprConsentGranted = null;

    try {
      PrefsStore pfs = getPrefs(context);
      Bundle contains_params = new Bundle();
      contains_params.putString("EXTRA_FILE_NAME", pfs.fileName);
      contains_params.putString("EXTRA_KEY", "prefs_key_is_gdpr_consent_granted");
      // Asks the store's authority with METHOD_CONTAINS whether the key exists; the reply carries
      // the answer as a boolean stored under the key name itself.
      Bundle containReturn = EventDispatcher.call(pfs.context, PrefsStore.authorityFor(pfs.context), "METHOD_CONTAINS",
                                                  contains_params);
      boolean res = false;
      if (null != containReturn) {
        res = containReturn.getBoolean("prefs_key_is_gdpr_consent_granted");
      }
      if (res) {
        // The value is read only after its presence is confirmed, so the false default here is
        // never mistaken for a stored value.
        isGdprConsentGranted = getPrefs(context).get("prefs_key_is_gdpr_consent_granted", false);
      }
    } catch (Throwable t) {

    }
    return isGdprConsentGranted;

  }

  public static void setGdprConsentGranted(Context context, boolean is) {
    getPrefs(context).put("prefs_key_is_gdpr_consent_granted", is);
  }

  public static boolean isRequestedToday(final Context context) {
    long lastReq = getPrefs(context).get("prefs_key_last_request_timestamp", 0L);
    Date date = new Date();
    // Date(year, month, day) builds local midnight of today, so the check compares calendar days:
    // a stamp stored at 15:30 equals the value computed at 09:00 on the same date and differs the
    // next day.
    Date dateNew = new Date(date.getYear(), date.getMonth(), date.getDate());
    return dateNew.getTime() == lastReq;
  }

  public static void markRequestedToday(final Context context) {
    Date dateOld = new Date();
    // Stores today's local midnight in millis rather than the current instant, which is the value
    // isRequestedToday compares against.
    Date dateNew = new Date(dateOld.getYear(), dateOld.getMonth(), dateOld.getDate());
    long dayStamp = dateNew.getTime();
    getPrefs(context).put("prefs_key_last_request_timestamp", dayStamp);
  }

  public static void savePublisherInfo(Context context, PublishData publishData) {
    getPrefs(context).put("publisher.is_default", publishData.isDefault);
    getPrefs(context).put("publisher.is_search", publishData.isSearch);
    getPrefs(context).put("publisher.campaign", publishData.campaign);
    getPrefs(context).put("publisher.campaignID", publishData.campaignId);
    getPrefs(context).put("publisher.adId", publishData.adId);
    getPrefs(context).put("publisher.adset", publishData.adSet);
    getPrefs(context).put("publisher.adsetId", publishData.adsetId);
    getPrefs(context).put("publisher.adsetSalePoint", publishData.adsetSalePoint);
    getPrefs(context).put("publisher.agency", publishData.agency);
    getPrefs(context).put("publisher.mediaSource", publishData.mediaSource);
    getPrefs(context).put("publisher.downloadChannel", publishData.downloadChannel);
    getPrefs(context).put("publisher.uaAge", publishData.uaAge);
    // The two enums are stored by their toString() names and restored with valueOf in
    // loadPublisherInfo.
    getPrefs(context).put("publisher.uaGender", publishData.gender.toString());
    getPrefs(context).put("publisher.installMode", publishData.organicType.toString());
  }

  public static PublishData loadPublisherInfo(Context context) {
    // A fresh PublishData supplies the default for every key that was never saved.
    PublishData data = new PublishData();
    data.isDefault = getPrefs(context).get("publisher.is_default", data.isDefault);
    data.isSearch = getPrefs(context).get("publisher.is_search", data.isSearch);
    data.campaign = getPrefs(context).get("publisher.campaign", data.campaign);
    data.campaignId = getPrefs(context).get("publisher.campaignID", data.campaignId);
    data.adId = getPrefs(context).get("publisher.adId", data.adId);
    data.adSet = getPrefs(context).get("publisher.adset", data.adSet);
    data.adsetId = getPrefs(context).get("publisher.adsetId", data.adsetId);
    data.adsetSalePoint = getPrefs(context).get("publisher.adsetSalePoint", data.adsetSalePoint);
    data.agency = getPrefs(context).get("publisher.agency", data.agency);
    data.mediaSource = getPrefs(context).get("publisher.mediaSource", data.mediaSource);
    data.downloadChannel = getPrefs(context).get("publisher.downloadChannel", data.downloadChannel);
    data.uaAge = getPrefs(context).get("publisher.uaAge", data.uaAge);
    // valueOf needs the stored string to match an enum constant name; a string that matches none
    // makes valueOf throw IllegalArgumentException.
    data.gender = PublishData.PublishGender.valueOf(getPrefs(context).get("publisher.uaGender", data.gender.toString()));
    data.organicType = PublishData.PublishOrganicType.valueOf(getPrefs(context).get("publisher.installMode", data.organicType.toString()));
    return data;
  }


  public static String getInstallationUuid(Context context) {
    String installationUUID = getPrefs(context).get("app.installation.uuid", "");
    // When no id is stored, the first call generates a random UUID and persists it, so later calls
    // return the same string.
    if (TextUtils.isEmpty(installationUUID)) {
      installationUUID = UUID.randomUUID().toString();
      getPrefs(context).put("app.installation.uuid", installationUUID);
    }
    return installationUUID;
  }

  public static void setInstallationUuidIfAbsent(Context context, String uuid) {
    String installationUUID = getPrefs(context).get("app.installation.uuid", "");
    // Writes the supplied id only when none is stored yet; an existing id, including one generated
    // by getInstallationUuid, is kept.
    if (TextUtils.isEmpty(installationUUID)) {
      installationUUID = uuid;
      getPrefs(context).put("app.installation.uuid", installationUUID);
    }
  }

  /*** Country code begin ***/
  public static String getCountryCode(Context context) {
    PrefsStore prefsStore = getPrefs(context);
    return prefsStore.get("region.countrycode", "");
  }

  public static void setCountryCode(Context context, String countryCode) {
    PrefsStore prefsStore = getPrefs(context);
    prefsStore.put("region.countrycode", countryCode);
  }
  /*** Country code end ***/

  /*** IP locale begin ***/
  public static String getIpLocale(Context context) {
    PrefsStore prefsStore = getPrefs(context);
    return prefsStore.get("region.iplocale", "");
  }

  public static void setIpLocale(Context context, String ipLocale) {
    PrefsStore prefsStore = getPrefs(context);
    prefsStore.put("region.iplocale", ipLocale);
  }
  /*** IP locale end ***/

  /*** session begin ***/
  public static int getTotalSessionCount(final Context context) {
    PrefsStore prefsStore = getPrefs(context);
    return prefsStore.get("session.total_session_count", 0);
  }

  public static void setTotalSessionCount(final Context context, int sessionCount) {
    PrefsStore prefsStore = getPrefs(context);
    prefsStore.put("session.total_session_count", sessionCount);
  }

  public static long getFirstSessionStartTime(Context context) {
    PrefsStore prefsStore = getPrefs(context);
    return prefsStore.get("session.first_session_start_time", 0L);
  }

  public static void setFirstSessionStartTimeIfAbsent(Context context, long firstTs) {
    PrefsStore prefsStore = getPrefs(context);
    long firstSessionStartTime = prefsStore.get("session.first_session_start_time", 0L);
    // A stored value of 0 or less counts as absent; once a positive start time is stored, later
    // calls leave it unchanged.
    if (firstSessionStartTime <= 0) {
      firstSessionStartTime = firstTs;
      prefsStore.put("session.first_session_start_time", firstSessionStartTime);
    }
  }

  public static long getLastSessionEndTime(Context context) {
    PrefsStore prefsStore = getPrefs(context);
    return prefsStore.get("session.last_session_end_time", 0L);
  }

  public static void setLastSessionEndTime(Context context, long lastTs) {
    PrefsStore prefsStore = getPrefs(context);
    prefsStore.put("session.last_session_end_time", lastTs);
  }

  public static float getTotalUsageSeconds(Context context) {
    PrefsStore prefsStore = getPrefs(context);
    Bundle params = new Bundle();
    params.putString("EXTRA_FILE_NAME", prefsStore.fileName);
    params.putString("EXTRA_KEY", "session.total_usage_seconds");
    params.putFloat("EXTRA_DEFAULT_VALUE", 0f);
    // Reads the float with a METHOD_GET_FLOAT call carrying the file name, the key and a 0
    // default, and returns 0 when the call yields no bundle.
    Bundle result = EventDispatcher.call(prefsStore.context, PrefsStore.authorityFor(prefsStore.context), "METHOD_GET_FLOAT",
                                         params);
    return result != null ? result.getFloat("EXTRA_VALUE", 0f) : 0f;
  }

  public static void setTotalUsageSeconds(Context context, float usage) {
    PrefsStore prefsStore = getPrefs(context);
    prefsStore.putFloat("session.total_usage_seconds", usage);
  }

  public static void saveAppVersion(Context context) {
    PrefsStore prefsStore = getPrefs(context);
    // Overwrites all three version keys unconditionally. The setters below differ: they ignore a
    // code of 0 or less and an empty name.
    prefsStore.put("app.version.code", AssetLoader.getVersionCode(context));
    prefsStore.put("app.version.name", AssetLoader.getVersionName(context));
    prefsStore.put("os.version.name", Build.VERSION.RELEASE);
  }

  public static void setAppVersionCode(Context context,int version) {
    if(version>0){
      PrefsStore prefsStore = getPrefs(context);
      prefsStore.put("app.version.code", version);
    }
  }

  public static void setAppVersionName(Context context,String version) {
    if(!TextUtils.isEmpty(version)){
      PrefsStore prefsStore = getPrefs(context);
      prefsStore.put("app.version.name", version);
    }
  }

  public static void setOsVersionName(Context context,String version) {
    if(!TextUtils.isEmpty(version)){
      PrefsStore prefsStore = getPrefs(context);
      prefsStore.put("os.version.name", version);
    }
  }
  /*** session end ***/

  /*** audience properties ***/
  public static void setAudienceProperty(Context context, JsonObject audiencePropertyJson) {
    PrefsStore prefsStore = getPrefs(context);
    prefsStore.put("config.audience_property", audiencePropertyJson.toString());
  }

  public static JsonObject getAudienceProperty(Context context) {
    PrefsStore prefsStore = getPrefs(context);
    String audienceProStr = prefsStore.get("config.audience_property", "");
    // Starts as an empty object, so an empty stored string returns {} without parsing.
    JsonElement audiencePropertyJson = new JsonObject();
    if (!TextUtils.isEmpty(audienceProStr)) {
      JsonParser parser = new JsonParser();
      audiencePropertyJson = parser.parse(audienceProStr);
    }
    // Valid JSON that is not an object, such as an array, also yields an empty object.
    return audiencePropertyJson instanceof JsonObject ? ((JsonObject) audiencePropertyJson) : new JsonObject();
  }
  /*** audience properties END ***/

  /*** RTOT begin ***/
  public static void markRtotShown(Context context) {
    getPrefs(context).put("prefs_key_rtot_shown", true);
  }


  /**
   * RtotManager.showAlertIfNeeded checks this flag first and does nothing once it is true;
   * markRtotShown sets it after the alert has been started.
   */
  public static boolean isRtotShown(Context context) {
    return getPrefs(context).get("prefs_key_rtot_shown", false);
  }
  /*** RTOT end ***/
}

/*
 * Fills a CallAlertData for one phone number on a background thread. The name comes from the
 * contacts phone lookup, or else from the call log's cached name. From the call log it also
 * gathers this month's total call time, the duration of a call started within the last minute, and
 * the missed calls since the alert was last shown. onPostExecute then starts CallIdleAlertActivity
 * with the filled data under KEY_CALL_DATA. The task reads only its first parameter, which must be
 * a CallAlertData.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.eltaria.assistant.ui.CallIdleAlertActivity;

import java.util.Calendar;
import java.util.Date;

public final class CallInfoLoadTask extends AsyncTask {
    @Override
    protected final Object doInBackground(Object[] params) {
        return queryCallInfo((CallIdleAlertActivity.CallAlertData) params[0]);
    }

    @Override
    protected final void onPostExecute(Object param) {

        CallIdleAlertActivity.CallAlertData data = (CallIdleAlertActivity.CallAlertData) param;
        Intent intent = new Intent(AppContextProvider.getContext(), CallIdleAlertActivity.class);
        intent.addFlags(0x10008000);
        intent.putExtra("KEY_CALL_DATA", data);
        try {
            ActivityNavigator.startActivity(AppContextProvider.getContext(), intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills in and returns callDatas[0] itself rather than a copy. Any other elements are ignored.
     */
    private static CallIdleAlertActivity.CallAlertData queryCallInfo(CallIdleAlertActivity.CallAlertData... callDatas) {
        CallIdleAlertActivity.CallAlertData data = callDatas[0];
        String number = data.number;
        String contactName = null;
        ContentResolver contentResolver = AppContextProvider.getContext().getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] projection = {"_id", "number", "display_name"};
        Cursor contactCursor = null;
        try {
            contactCursor = contentResolver.query(uri, projection, null, null, null);
            if (contactCursor != null && contactCursor.moveToFirst()) {
                contactName = contactCursor.getString(contactCursor.getColumnIndex("display_name"));
            } else {
                contactName = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (contactCursor != null) {
                contactCursor.close();
            }
        }

        Cursor callCursor = null;
        try {
            // Sorting by date DESC lets the loop see the newest call first, so it can stop at the
            // first row from an earlier month.
            callCursor = contentResolver.query(CallLog.Calls.CONTENT_URI,
                    new String[]{"name", "number", "date", "duration", "type"}, null, null, "date DESC");
            if (callCursor != null && callCursor.getCount() > 0) {
                Calendar calendar = Calendar.getInstance();
                int currentMonth = calendar.get(Calendar.MONTH);
                long now = calendar.getTimeInMillis();
                Date lastShowTime = new Date(AppPrefs.getInstance()
                        .getLong("PREFS_ALERT_MISS_CALL_LAST_SHOW_TIME", Long.MAX_VALUE));
                callCursor.moveToFirst();
                int totalSeconds = 0;
                // Newest calls first; stop at the first call from another month
                while (!callCursor.isAfterLast()) {
                    String cachedName = callCursor.getString(0);
                    String callNumber = callCursor.getString(1);
                    // The cached name is used only when the phone lookup found none. Once a name
                    // is set, later and older rows cannot replace it, so the newest matching row's
                    // name wins.
                    if (callNumber != null && callNumber.equalsIgnoreCase(number) && !TextUtils.isEmpty(cachedName)
                            && TextUtils.isEmpty(contactName)) {
                        contactName = cachedName;
                    }
                    String dateString = callCursor.getString(2);
                    // A row with no date is treated as happening now, so it counts toward the
                    // current month.
                    Date callDate = new Date(dateString == null ? System.currentTimeMillis()
                            : Long.parseLong(dateString));
                    calendar.setTime(callDate);
                    if (calendar.get(Calendar.MONTH) != currentMonth) {
                        break;
                    }
                    int duration = parseIntSafely(callCursor.getString(3));
                    totalSeconds += duration;
                    // The date is the call's start time. Rows are read newest first, so if several
                    // calls started within the last minute, the oldest of them sets
                    // lastCallDuration.
                    if (now - calendar.getTimeInMillis() < 60000L) {
                        data.lastCallDuration = duration;
                    }
                    if (!callDate.before(lastShowTime)
                            && parseIntSafely(callCursor.getString(4)) == CallLog.Calls.MISSED_TYPE) {
                        data.missedCallCount++;
                    }
                    callCursor.moveToNext();
                }
                // Example: 4500 seconds gives 75 minutes, which is more than 60, so the hour
                // format gets 1 and 15. Exactly 3600 seconds gives 60 minutes, which still uses
                // the minutes format.
                int totalMinutes = totalSeconds / 60;
                if (totalMinutes > 60) {
                    int hours = totalMinutes / 60;
                    int minutes = totalMinutes % 60;
                    data.durationText = AppContextProvider.getContext()
                            .getString(R.string.acb_phone_alert_call_duration_hour, Integer.valueOf(hours),
                                    Integer.valueOf(minutes));
                } else {
                    data.durationText = AppContextProvider.getContext()
                            .getString(R.string.acb_alert_call_duration_min, Integer.valueOf(totalMinutes));
                }
            }
        } catch (Exception e) {
            // ignored, keep what was collected so far
        } finally {
            if (callCursor != null) {
                callCursor.close();
            }
        }
        // The name stays null when neither the contact lookup nor the call log gave one.
        data.name = contactName;
        return data;
    }

    /**
     * Returns 0 for null, empty, the literal text "null" or non-numeric text. For example, "abc"
     * gives 0 and "42" gives 42.
     */
    private static int parseIntSafely(String value) {
        int result = 0;
        if (!TextUtils.isEmpty(value) && !value.equals("null")) {
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                // not a number, use 0
            }
        }
        return result;
    }
}

/*
 * Reads the weather JSON from one provider row, parses it into the controller's weatherData and
 * currentWeather fields, and then calls updateWeather if a refresh was requested. The work runs
 * inside a trace section that is closed on every path, and the cursor is closed whether or not
 * parsing succeeds.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Trace;
import android.database.Cursor;
import android.text.TextUtils;

import com.torteren.antivirus.boost.cleaner.weather.WeatherDataProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the cached weather from the weather provider and optionally triggers an update.
 */
final class WeatherLoadTask implements Runnable {
    private final WeatherClockController manager;
    private final Context context;
    private final boolean refreshNeeded;

    @Override
    public final void run() {
        WeatherClockController self = this.manager;
        Context context = this.context;
        boolean refreshNeeded = this.refreshNeeded;
        Trace.beginSection("WeatherClockManager#loadWeather");
        try {
            ContentResolver resolver = context.getContentResolver();
            // Sorting by rank and limiting the result to one row returns only the row with the
            // lowest rank value.
            Cursor query = resolver.query(WeatherDataProvider.CONTENT_URI, new String[]{"weather"}, null, null, "rank ASC LIMIT 1");
            if (query != null) {
                try {
                    // An empty result leaves the controller unchanged and skips the refresh.
                    if (query.moveToNext()) {
                        String string = query.getString(query.getColumnIndex("weather"));
                        // An empty stored string clears currentWeather but leaves the previous
                        // weatherData in place.
                        if (TextUtils.isEmpty(string)) {
                            self.currentWeather = null;
                        } else {
                            JSONObject json = new JSONObject(string);
                            WeatherData weatherData = null;
                            try {
                                weatherData = new WeatherData(json);
                            } catch (WeatherData.WeatherParseException e) {
                                // A parse failure clears currentWeather and keeps the earlier
                                // weatherData, and the refresh below still runs.
                                self.currentWeather = null;
                                e.printStackTrace();
                            }
                            if (weatherData != null) {
                                self.currentWeather = weatherData.getCurrent();
                                self.weatherData = weatherData;
                            }
                        }
                        // The refresh runs only after a row was read. Malformed JSON throws before
                        // this point, so no refresh happens in that case.
                        if (refreshNeeded) {
                            self.updateWeather();
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                } finally {
                    // Closing in finally releases the cursor after both success and a JSON error.
                    query.close();
                }
            }
        } finally {
            // endSection must pair with beginSection on the same thread, so it sits in the outer
            // finally and still runs if the query throws.
            Trace.endSection();
        }
    }

    private WeatherLoadTask(WeatherClockController manager, Context context, boolean refreshNeeded) {
        this.manager = manager;
        this.context = context;
        this.refreshNeeded = refreshNeeded;
    }

    public static Runnable create(WeatherClockController manager, Context context, boolean refreshNeeded) {
        return new WeatherLoadTask(manager, context, refreshNeeded);
    }
}

package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * STAND-IN for the call assistant library's spam report to its server, which cannot be had: the
 * numbers the user marked are kept comma-separated in the app's preferences, and the listener is
 * then told of success on the main thread. A listener set to null before that is not told.
 */
public final class SpamReporter {
    static final String KEY_SPAM_NUMBERS = "PREFS_SPAM_NUMBERS";

    private final Context context;
    private final String[] numbers;
    public SpamCallback listener;

    public SpamReporter(Context context, String[] numbers, SpamCallback listener) {
        this.context = context.getApplicationContext();
        this.numbers = numbers;
        this.listener = listener;
    }

    public void start() {
        AppPrefs prefs = AppPrefs.getInstance();
        Set<String> spam = new LinkedHashSet<>(Arrays.asList(TextUtils.split(prefs.getString(KEY_SPAM_NUMBERS, ""), ",")));
        spam.addAll(Arrays.asList(numbers));
        prefs.putString(KEY_SPAM_NUMBERS, TextUtils.join(",", spam));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMarkedSpam();
                }
            }
        });
    }
}

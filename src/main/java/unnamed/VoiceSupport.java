package unnamed;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

/** Voice search is offered when some app answers the speech recognizer's intent. */
public final class VoiceSupport {
    private VoiceSupport() {
    }

    public static boolean isAvailable(Context context) {
        // Flags 0 counts every matching activity. From Android 11 the result also depends on the
        // package visibility the app declares.
        return !context.getPackageManager()
                .queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
    }
}

package unnamed;

import android.os.Build;

/** Systrace sections (android.os.Trace, which needs API 18; below that these do nothing). */
public final class Trace {
    private Trace() {
    }

    public static void begin(String sectionName) {
        if (Build.VERSION.SDK_INT >= 18) {
            // Every begin needs a matching end on the same thread. Sections nest.
            android.os.Trace.beginSection(sectionName);
        }
    }

    public static void end() {
        if (Build.VERSION.SDK_INT >= 18) {
            android.os.Trace.endSection();
        }
    }
}

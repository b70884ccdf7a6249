/*
 * Holds a launchable component with its label, icons and a selection flag, and orders entries by
 * label.
 */
package unnamed;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

public final class AppEntry implements Comparable {
    public ComponentName componentName;
    public String label;
    public Drawable icon;
    public Drawable previewIcon;
    public boolean selected;

    @Override
    public final int compareTo(Object obj) {
        // A non-AppEntry argument throws ClassCastException here.
        AppEntry appEntry = (AppEntry) obj;
        return IconCache.getInstance(AppContextProvider.getContext()).labelComparator.compare(label, appEntry.label);
    }
}

package unnamed;

import android.graphics.Bitmap;

/** The app an app lock guide is about: its package, name and icon (each may be missing). */
public class GuideInfo {
    /**
     * Any field may be null.
     */
    public String packageName;
    public String appName;
    public Bitmap icon;
}

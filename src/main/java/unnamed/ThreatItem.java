package unnamed;

import android.graphics.drawable.Drawable;

/** A flagged app or APK file in the scan result list. */
public class ThreatItem extends ResultItem {
    public final boolean isFile;
    public final String filePath;
    public final Drawable icon;
    public final String packageName;
    public final String title;
    public final String summary;
    public final String detail;
    public final String extraInfo;
    public final String secondaryInfo;

    public ThreatItem(boolean isFile, String filePath, Drawable icon, String packageName, String title,
            String virusName, String installDate, String type, String description) {
        this.isFile = isFile;
        this.filePath = filePath;
        this.icon = icon;
        this.packageName = packageName;
        this.title = title;
        this.summary = virusName;
        this.detail = installDate;
        this.extraInfo = type;
        this.secondaryInfo = description;
    }

    @Override
    public int getType() {
        // The adapter's view type for threat rows.
        return 3;
    }

    /** The row stays until the uninstall or delete is known to have happened. */
    @Override
    public boolean skipsRemoveAnimation() {
        return true;
    }
}

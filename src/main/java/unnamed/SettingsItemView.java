package unnamed;

/**
 * A settings item with a local push: icon, preview image, whether the push is on and the
 * download count shown. reload() marks every item to be refreshed from the config.
 */
public class SettingsItemView extends SettingsItem {
    private static int generation;

    private String icon;
    private String previewImage;
    private boolean enabled;
    private int downloadNum;
    /**
     * Starts at the generation that is current when the item is built.
     */
    private int seenGeneration = generation;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public static synchronized void reload() {
        // Only bumps the counter. Items catch up in refresh().
        generation++;
    }

    /** Brings the item to the latest reload. */
    public void refresh() {
        // Takes the class lock that reload() holds, so this read sees the latest increment.
        synchronized (SettingsItemView.class) {
            seenGeneration = generation;
        }
    }
}

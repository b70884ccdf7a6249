/*
 * Advances the daily gallery rotation: it bumps the stored last-used index and deletes the current
 * gallery file, so the next data preparation finds no valid file and downloads the URL at the new
 * index.
 */
package unnamed;

import java.io.File;

final class DailyGalleryAdvanceTask implements Runnable {
    private DailyGalleryAdvanceTask() {
    }

    private static final DailyGalleryAdvanceTask INSTANCE = new DailyGalleryAdvanceTask();

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        PreferenceStore store = PreferenceStore.getInstance(AppHolder.context);
        int lastUsedIndex = store.getInt(ScreenGreetingManager.GreetingPrefKey.GALLERY_LAST_USED_INDEX.key, 0);
        store.putInt(ScreenGreetingManager.GreetingPrefKey.GALLERY_LAST_USED_INDEX.key, ++lastUsedIndex);
        File file = ScreenGreetingManager.getGalleryFile();
        file.delete();
    }
}

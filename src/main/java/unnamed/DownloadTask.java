package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The items one DownloadManager.start run fetches, in order, and who hears of the run. */
public final class DownloadTask {
    final DownloadManager.DownloadTaskListener listener;
    /**
     * Fetched in list order. When the list is empty, start reports only onStart and onComplete.
     */
    final List<DownloadManager.DownloadItem> items = new ArrayList<>();

    public DownloadTask(DownloadManager.DownloadTaskListener listener) {
        this.listener = listener;
    }

    /** Makes item the task's only item. */
    public void setItem(DownloadManager.DownloadItem item) {
        items.clear();
        items.add(item);
    }
}

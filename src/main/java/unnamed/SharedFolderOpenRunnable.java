/*
 * Runnable that calls SharedFolder.handleOpen on the folder captured by create.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolder;

public final class SharedFolderOpenRunnable implements Runnable {
    private final SharedFolder folder;

    private SharedFolderOpenRunnable(SharedFolder folder) {
        this.folder = folder;
    }

    /**
     * Each call wraps the given folder in a new runnable, which can then be posted or run
     * directly.
     */
    public static Runnable create(SharedFolder folder) {
        return new SharedFolderOpenRunnable(folder);
    }

    @Override
    public void run() {
        SharedFolder.handleOpen(folder);
    }
}

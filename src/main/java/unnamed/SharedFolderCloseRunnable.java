/*
 * Runnable that calls SharedFolder.handleClose on the folder captured by create.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolder;

public final class SharedFolderCloseRunnable implements Runnable {
    private final SharedFolder folder;

    private SharedFolderCloseRunnable(SharedFolder folder) {
        this.folder = folder;
    }

    /**
     * Each call wraps the given folder in a new runnable, which can then be posted or run
     * directly.
     */
    public static Runnable create(SharedFolder folder) {
        return new SharedFolderCloseRunnable(folder);
    }

    @Override
    public void run() {
        SharedFolder.handleClose(folder);
    }
}

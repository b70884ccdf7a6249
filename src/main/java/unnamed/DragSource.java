package unnamed;

/**
 * Where a drag starts (desktop, folder, app list); says which drop targets its items accept.
 */
public interface DragSource {
    boolean supportsDeleteDropTarget();

    boolean supportsAppInfoDropTarget();

    boolean supportsUninstallDropTarget();

    /** Only the desktop lets a folder be unpacked by dropping it. */
    default boolean supportsUnpackDropTarget() {
        return false;
    }

    /** The drag that started here ended on target (null when nothing took it). */
    void onDropCompleted(android.view.View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success);
}

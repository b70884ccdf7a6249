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

    /** A drag from here may end by a fling onto the delete target. */
    default boolean supportsFlingToDelete() {
        return false;
    }

    /** How much larger than a desktop icon the dragged icon is drawn here. */
    default float getIntrinsicIconScaleFactor() {
        // 1 means the same size, e.g. 1.25 draws the icon a quarter larger.
        return 1f;
    }

    /** The drag that started here was cancelled before a drop. */
    default void onDropAborted() {
    }

    /** The drag that started here ended on target (null when nothing took it). */
    void onDropCompleted(android.view.View target, DropTarget.DragObject d, boolean isFlingToDelete, boolean success);
}

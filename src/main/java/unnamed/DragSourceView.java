package unnamed;

/**
 * A drag source that is a view and shows when one of its items is being dragged.
 */
public interface DragSourceView extends DragSource {
    /**
     * True while one of its items is being dragged, false once the drag ends.
     */
    void setDragging(boolean dragging);

    /** Readies the source for the item dropped back into it. */
    void prepareForDrop();
}

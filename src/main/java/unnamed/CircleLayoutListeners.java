/*
 * Groups three callback interfaces in a holder that cannot be instantiated: selection by position,
 * click by item, and slide direction.
 */
package unnamed;

/** The listeners of the campaign page's theme carousel. */
public final class CircleLayoutListeners {
    private CircleLayoutListeners() {
    }

    public interface OnSelectItemListener {
        void onSelectItem(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(ItemData item);
    }

    public interface OnSlideListener {
        void onSlideRight();

        void onSlideLeft();
    }
}

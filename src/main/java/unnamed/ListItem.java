package unnamed;

public final class ListItem {

    /**
     * View type used by the list adapters.
     */
    public int viewType;
    /**
     * Data bound to the item view.
     */
    public Object data;

    /**
     * type picks the ItemView an adapter creates. data is stored as given, without copying.
     */
    public ListItem(int type, Object data) {
        viewType = type;
        this.data = data;
    }
}

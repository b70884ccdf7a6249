package unnamed;

/** The items of a wheel (WheelView), by index. */
public interface WheelDataAdapter {
    Object getItem(int index);

    int getItemsCount();

    int indexOf(Object item);
}

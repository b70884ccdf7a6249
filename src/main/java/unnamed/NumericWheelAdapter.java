/*
 * Wheel data source of consecutive integers from minValue to maxValue inclusive, 0 to 9 by
 * default.
 */
package unnamed;

public final class NumericWheelAdapter implements WheelDataAdapter {
    private int maxValue;
    private int minValue;

    public NumericWheelAdapter() {
        this(0, 9);
    }

    public NumericWheelAdapter(int min, int max) {
        minValue = min;
        maxValue = max;
    }

    @Override
    public final Object getItem(int index) {
        // An out-of-range index yields 0 instead of throwing.
        if (index >= 0 && index < getItemsCount()) {
            return Integer.valueOf(minValue + index);
        }
        return Integer.valueOf(0);
    }

    @Override
    public final int getItemsCount() {
        // The count is inclusive, so 0 to 9 gives 10.
        return maxValue - minValue + 1;
    }

    @Override
    public final int indexOf(Object item) {
        // The inverse of getItem: with a minimum of 5, item 7 gives index 2. The item must be an
        // Integer.
        return ((Integer) item).intValue() - minValue;
    }
}

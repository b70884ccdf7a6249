package unnamed;

/**
 * Callback that receives a wheel's selected item index.
 */
public interface OnValueChangedListener {
    void onValueChanged(int selectedItem);
}

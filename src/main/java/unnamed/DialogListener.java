package unnamed;

/** A view shown in a floating window, told once it is on screen. */
public interface DialogListener {
    /**
     * Called on every show; keep the action to close the view later.
     */
    void onShown(DialogAction dialogAction);
}

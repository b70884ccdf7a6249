package unnamed;

/** Handed to a floating view when it is shown: closes that view. */
public interface DialogAction {
    /**
     * Closes the view this action was handed with; call it when that view should go.
     */
    void dismiss();
}

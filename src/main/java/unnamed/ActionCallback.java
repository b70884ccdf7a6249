package unnamed;

/** Told how a card's action ended. */
public interface ActionCallback {
    /**
     * The action ended without being carried out.
     */
    void onCancelled();

    /**
     * The action ran to its end.
     */
    void onCompleted();
}

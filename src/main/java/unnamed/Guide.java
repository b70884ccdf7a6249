package unnamed;

/** A one-off desktop guide run by TaskRunner: shown by execute() when canShow() allows. */
public interface Guide {
    boolean execute();

    /**
     * Decides whether execute() may show the guide now.
     */
    boolean canShow();

    int getType();
}

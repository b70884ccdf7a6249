package unnamed;

/** How a drag is to be started; every drag in the app starts the plain way, so it carries nothing yet. */
public final class DragOptions {
}

package unnamed;

/** What an {@link ActivityHost} alarm does when it goes off. */
public interface HoverCallback {
    /**
     * Takes no arguments. An implementation keeps whatever state it needs itself.
     */
    void onHover();
}

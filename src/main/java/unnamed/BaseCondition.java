package unnamed;

/**
 * A recommendation condition whose result is the state last applied to it.
 */
public abstract class BaseCondition extends RecommendCondition {
    /**
     * False until applyState is first called.
     */
    private boolean state;

    /**
     * Package-private, so only classes in this package can change the result.
     */
    void applyState(boolean state) {
        this.state = state;
    }

    @Override
    public boolean check() {
        return state;
    }
}

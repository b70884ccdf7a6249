/*
 * Hands out one shared RetryPolicy, built once with argument 5.
 */
package unnamed;

public final class DefaultRetryPolicy extends RetryPolicy {
    private static final RetryPolicy instance = new RetryPolicy(5);

    public static RetryPolicy getInstance() {
        return DefaultRetryPolicy.instance;
    }
}

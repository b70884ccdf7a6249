/*
 * Stateless shared Consumer. getInstance always returns the same instance, and accept casts its
 * argument to View before passing it to Launcher.access$6900, so a non-View argument throws
 * ClassCastException.
 */
package unnamed;

import android.view.View;

final class ViewConsumerSingleton
        implements Consumer {
    private static final ViewConsumerSingleton INSTANCE = new ViewConsumerSingleton();

    private ViewConsumerSingleton() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    public void accept(Object paramObject) {
        Launcher.access$6900((View) paramObject);
    }
}

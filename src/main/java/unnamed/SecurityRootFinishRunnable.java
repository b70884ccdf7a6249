/*
 * Runnable that holds a SecurityProtectionRootView and passes it to the static openFeedback when
 * run. It is built only through create, since the constructor is private, and can be posted as a
 * task.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.smartprotection.view.SecurityProtectionRootView;

public final class SecurityRootFinishRunnable implements Runnable {
    private final SecurityProtectionRootView root;
    private SecurityRootFinishRunnable(SecurityProtectionRootView rootView) {
        this.root = rootView;
    }
    public static Runnable create(SecurityProtectionRootView instance){
        return new SecurityRootFinishRunnable(instance);
    }
    @Override
    public final void run() {
        SecurityProtectionRootView.openFeedback(this.root);
    }
}

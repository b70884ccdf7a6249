/*
 * Runnable that holds a SecurityProtectionRootView and passes it to the static hideMenuGuide when
 * run. It is built only through create, since the constructor is private, and can be posted.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.smartprotection.view.SecurityProtectionRootView;

public final class SecurityRootHideRunnable implements Runnable {
    private final SecurityProtectionRootView root;
    private SecurityRootHideRunnable(SecurityProtectionRootView rootView) {
        this.root = rootView;
    }
    public static Runnable create(SecurityProtectionRootView instance){
        return new SecurityRootHideRunnable(instance);
    }
    @Override
    public final void run() {
        SecurityProtectionRootView.hideMenuGuide(this.root);
    }
}

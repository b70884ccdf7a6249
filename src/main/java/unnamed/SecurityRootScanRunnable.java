/*
 * Runnable that holds a SecurityProtectionRootView and passes it to the static openJunkClean when
 * run. It is built only through create, since the constructor is private, and can be posted.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.smartprotection.view.SecurityProtectionRootView;

public final class SecurityRootScanRunnable implements Runnable {
    private final SecurityProtectionRootView root;
    private SecurityRootScanRunnable(SecurityProtectionRootView rootView) {
        this.root = rootView;
    }
    public static Runnable create(SecurityProtectionRootView instance){
        return new SecurityRootScanRunnable(instance);
    }
    @Override
    public final void run() {
        SecurityProtectionRootView.openJunkClean(this.root);
    }
}

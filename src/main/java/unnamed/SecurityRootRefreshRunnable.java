/*
 * Runnable that holds a SecurityProtectionRootView and passes it to the static openCpuCooler when
 * run. It is built only through create, since the constructor is private, and can be posted as a
 * task.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.smartprotection.view.SecurityProtectionRootView;

public final class SecurityRootRefreshRunnable implements Runnable {
    private final SecurityProtectionRootView root;
    private SecurityRootRefreshRunnable(SecurityProtectionRootView rootView) {
        this.root = rootView;
    }
    public static Runnable create(SecurityProtectionRootView instance){
        return new SecurityRootRefreshRunnable(instance);
    }
    @Override
    public final void run() {
        SecurityProtectionRootView.openCpuCooler(this.root);
    }
}

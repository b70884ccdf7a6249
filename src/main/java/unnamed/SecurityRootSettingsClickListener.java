/*
 * Click listener that holds a SecurityProtectionRootView; every click, whichever view was clicked,
 * calls the static onStorageClick with that root. The constructor is private, so instances come
 * only from create.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.smartprotection.view.SecurityProtectionRootView;

public final class SecurityRootSettingsClickListener implements View.OnClickListener {
    private final SecurityProtectionRootView root;
    private SecurityRootSettingsClickListener(SecurityProtectionRootView rootView) {
        this.root = rootView;
    }

    public final void onClick(View view) {
        SecurityProtectionRootView.onStorageClick(this.root);
    }
    public static View.OnClickListener create(SecurityProtectionRootView instance){
        return new SecurityRootSettingsClickListener(instance);
    }
}

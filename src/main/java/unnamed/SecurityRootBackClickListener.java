/*
 * Click listener that holds a SecurityProtectionRootView; every click, whichever view was clicked,
 * calls the static dismissMenuPopup with that root. The constructor is private, so instances come
 * only from create.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.smartprotection.view.SecurityProtectionRootView;

public final class SecurityRootBackClickListener implements View.OnClickListener {
    private final SecurityProtectionRootView root;
    private SecurityRootBackClickListener(SecurityProtectionRootView rootView) {
        this.root = rootView;
    }
    public final void onClick(View view) {
        SecurityProtectionRootView.dismissMenuPopup(this.root);
    }
    public static View.OnClickListener create(SecurityProtectionRootView instance){
        return new SecurityRootBackClickListener(instance);
    }
}

/*
 * Abstract base that ties a fragment host to an Activity, a Context and a Handler, and supplies
 * default host behaviour: no view lookup, no permissions, no dump output, always ready and always
 * reporting a view. Subclasses provide the host object through getHost. Starting an activity or an
 * intent sender is allowed only with request code -1, and any other code throws
 * IllegalStateException. Each instance owns its own HostFragmentManager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import java.io.PrintWriter;

public abstract class FragmentHostCallback<E> extends FragmentContainer {
    public final Activity activity;
    public final Context context;
    public final Handler handler;
    /**
     * This is always 0, because the only constructor that sets fields assigns 0, so
     * getWindowAnimations returns 0 unless a subclass overrides it.
     */
    final int windowAnimations;

    private FragmentHostCallback(Activity paramActivity, Context paramContext, Handler paramHandler) {
        this.activity = paramActivity;
        this.context = paramContext;
        this.handler = paramHandler;
        this.windowAnimations = 0;
    }

    /**
     * Uses the activity as both the Activity and the Context, and captures whatever
     * hostActivity.mHandler holds at the moment of construction.
     */
    FragmentHostCallback(FragmentActivity hostActivity) {
        this(hostActivity, hostActivity, hostActivity.mHandler);
    }

    public void dump(String paramString, PrintWriter paramPrintWriter, String[] paramArrayOfString) {
    }

    @Override
    public View onFindViewById(int paramInt) {
        return null;
    }

    public abstract E getHost();

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this.context);
    }

    public int getWindowAnimations() {
        return this.windowAnimations;
    }

    public boolean shouldUpdateOptions() {
        return true;
    }

    public boolean hasPermission(String paramString) {
        return false;
    }

    public boolean isReady() {
        return true;
    }

    public void onResumeFragments() {
    }

    void onAttachFragment(Fragment paramFragment) {
    }

    public void requestPermissionsFromFragment(Fragment paramFragment, String[] paramArrayOfString, int paramInt) {
    }

    @Override
    public boolean onHasView() {
        return true;
    }

    public void startActivityFromFragment(Fragment paramFragment, Intent paramIntent, int paramInt, Bundle paramBundle) {
        // Only -1, meaning no result is requested, passes; a plain Context.startActivity cannot
        // deliver a result, so any real request code is rejected.
        if (paramInt != -1) {
            throw new IllegalStateException("Starting activity with a requestCode requires"
                    + " a FragmentActivity host");
        }
        this.context.startActivity(paramIntent);
    }

    public void startIntentSenderFromFragment(Fragment paramFragment, IntentSender paramIntentSender, int paramInt1, Intent paramIntent, int paramInt2, int paramInt3, int paramInt4, Bundle paramBundle)
            throws IntentSender.SendIntentException {
        // This follows the same rule as startActivityFromFragment: only -1 gets past the check, so
        // the call below always forwards requestCode -1.
        if (paramInt1 != -1) {
            throw new IllegalStateException("Starting intent sender with a requestCode requires"
                    + " a FragmentActivity host");
        }
        ActivityCompat.startIntentSenderForResult(this.activity, paramIntentSender, paramInt1, paramIntent, paramInt2, paramInt3, paramInt4, paramBundle);
    }

    /**
     * Created as each instance is built, so every host has a separate manager.
     */
    public final HostFragmentManager fragmentManager = new HostFragmentManager();
}

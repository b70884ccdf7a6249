/*
 * Declares an abstract fragment transaction. The add, attach, detach and remove operations each
 * return a FragmentTransaction so calls can be chained, and commit or commitNow finishes the
 * batch.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentTransaction {

    public abstract int getId();

    public abstract int getTransition();

    public abstract FragmentTransaction add(int containerViewId, Fragment manifestFragment, String tag);

    public abstract FragmentTransaction addWithTag(Fragment popupFragment, String tag);

    public abstract FragmentTransaction attach(Fragment fragment);

    public abstract FragmentTransaction detach(Fragment fragment);

    public abstract FragmentTransaction remove(Fragment fragment);

    public abstract void commitNow();

    public abstract void commit();

    public FragmentTransaction() {
    }
}

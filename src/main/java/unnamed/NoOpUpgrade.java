/*
 * VersionUpgrade whose onUpgrade does nothing, so any version change leaves stored data as it is.
 */
package unnamed;

import android.content.Context;

public final class NoOpUpgrade extends VersionUpgrade {
    public NoOpUpgrade(Context context) {
        super(context);
    }

    @Override
    protected final void onUpgrade(int i, int i2) {
    }
}

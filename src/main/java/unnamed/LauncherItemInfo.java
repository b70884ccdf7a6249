/*
 * Interface for launcher entries exposing a title, component, icon at a requested density and
 * profile.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;

public interface LauncherItemInfo {
    CharSequence getTitle();
    ComponentName getComponentName();
    Drawable getIcon(Context context, int iconDpi);
    ActionSheetCallback getProfile();
}

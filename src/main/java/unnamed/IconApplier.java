/*
 * Picks an icon drawable from the current theme's resources, or one of two bundled drawables when
 * the theme yields none. It then queues BitmapLoadRunnable on DelayedExecutor to process the
 * drawable and set it on the view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;

public final class IconApplier {

    public static void applyIconDrawable(Launcher launcher, BubbleTextView icon, boolean fromIAppWrapper) {
        // With no view there is nothing to update, so the theme is not even looked up.
        if (icon == null) {
            return;
        }
        ThemeResources resources = ThemeResources.create(launcher, AppInfoManager.getInstance().iconPackManager.currentTheme.packageName);
        Drawable iconDrawable = resources != null ? resources.getIcon(fromIAppWrapper) : null;
        // The fallback covers both a theme whose resources could not be created and a theme
        // lacking this icon. The flag picks which bundled drawable is used.
        if (iconDrawable == null) {
            if (fromIAppWrapper) {
                iconDrawable = ContextCompat.getDrawable(launcher, 2130838329);
            } else {
                iconDrawable = ContextCompat.getDrawable(launcher, 2130838328);
            }
        }
        DelayedExecutor.execute(BitmapLoadRunnable.create(iconDrawable, launcher, icon));
    }

}

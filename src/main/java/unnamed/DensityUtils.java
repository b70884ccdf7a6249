package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Screen size, density and direction helpers. Density comes from the system resources, so the
 * dp calls need no context. DimenUtils, LayoutUtils and ScreenSizeUtils stand for the same helpers.
 */
public class DensityUtils {
    /**
     * Package-private so that the other names for these helpers can extend it; every member is
     * static.
     */
    DensityUtils() {
    }

    /** One dp in px, unrounded; 18 dp at density 3 gives 54.0. */
    public static float dp(float dp) {
        // Uses the system resources' metrics, not a context's, so a context with overridden
        // density can get a different value.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /** Rounded to whole px; 2.5 dp at density 3 gives 8. */
    public static int dpToPx(float dp) {
        return Math.round(dp(dp));
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        // Uses the given metrics, for example a context's, instead of the system ones.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int spToPx(float sp, DisplayMetrics metrics) {
        // Sp also scales with the user's font size setting, so the result changes with that
        // setting.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }

    /** The display density rounded to whole px per dp, so never 0 on a real display. */
    public static int getDensity(Context context) {
        // For example, density 1.5 rounds to 2. A density of 0.4 would round to 0, and the max
        // lifts it to 1.
        return Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    /** Px in one dp, as a whole number for margins that are multiples of a dp. */
    public static int getUnit(Context context) {
        return getDensity(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the platform's resources; 0 when the platform has no such dimen.
        return getSystemDimen(context, "status_bar_height");
    }

    /** 0 when the device shows no navigation bar. */
    public static int getNavigationBarHeight(Context context) {
        return hasNavigationBar(context) ? getSystemDimen(context, "navigation_bar_height") : 0;
    }

    /** The space the navigation bar takes at the bottom. */
    public static int getBottomInset(Context context) {
        return getNavigationBarHeight(context);
    }

    /** True when the real display is larger than the area apps get, i.e. a bar takes the rest. */
    public static boolean hasNavigationBar(Context context) {
        // getRealSize exists only from API 17, so earlier versions always report no bar.
        if (Build.VERSION.SDK_INT < 17) {
            return false;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point real = new Point();
        Point size = new Point();
        display.getRealSize(real);
        display.getSize(size);
        // A difference in either width or height counts, so a bar at the side in landscape also
        // returns true.
        return real.x != size.x || real.y != size.y;
    }

    /** Right-to-left by the current default locale; always false before API 17. */
    public static boolean isRtl() {
        return Build.VERSION.SDK_INT >= 17
                && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLayoutRtl() {
        return isRtl();
    }

    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 for an unknown name; real resource ids are positive.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

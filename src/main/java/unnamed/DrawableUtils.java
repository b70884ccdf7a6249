package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

/** Button backgrounds built in code: rounded solid shapes with a pressed look. */
public final class DrawableUtils {
    /**
     * State sets are matched in the order they are added. OTHER is empty and matches every state,
     * so it must be added last.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] CHECKED = {android.R.attr.state_checked};
    private static final int[] OTHER = {};

    private DrawableUtils() {
    }

    /**
     * A rounded rectangle of {@code color}. Pressed, it shows a ripple (API 21 and up, when
     * {@code ripple} is set) or else a darker shade of the colour.
     */
    public static Drawable createRoundedBackground(int color, float radius, boolean ripple) {
        GradientDrawable normal = roundRect(color, radius);
        if (ripple && Build.VERSION.SDK_INT >= 21) {
            // The white shape serves only as a mask that keeps the ripple inside the rounded
            // corners.
            return new RippleDrawable(ColorStateList.valueOf(rippleColor(color)), normal, roundRect(Color.WHITE, radius));
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(PRESSED, roundRect(darker(color), radius));
        states.addState(OTHER, normal);
        return states;
    }

    public static Drawable createBackground(int color, float radius, boolean ripple) {
        return createRoundedBackground(color, radius, ripple);
    }

    public static Drawable roundedBackground(int color, float radius, boolean ripple) {
        return createRoundedBackground(color, radius, ripple);
    }

    /** The given drawable, dimmed while pressed. */
    public static Drawable createStateBackground(Drawable drawable) {
        // The pressed copy comes from the constant state, so its colour filter does not reach the
        // normal drawable.
        Drawable pressed = drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable().mutate() : drawable.mutate();
        // An alpha of 0x33 is 20 % black laid over the drawable's own pixels.
        pressed.setColorFilter(0x33000000, PorterDuff.Mode.SRC_ATOP);
        StateListDrawable states = new StateListDrawable();
        states.addState(PRESSED, pressed);
        states.addState(OTHER, drawable);
        return states;
    }

    /**
     * A segment of a two-way switch: translucent white while checked, empty otherwise. The radii
     * are x/y pairs clockwise from top-left, as GradientDrawable.setCornerRadii takes them.
     */
    public static Drawable createRoundRect(float[] radii) {
        GradientDrawable checked = new GradientDrawable();
        checked.setCornerRadii(radii);
        // An alpha of 0x4D is about 30 % white.
        checked.setColor(0x4DFFFFFF);
        GradientDrawable unchecked = new GradientDrawable();
        unchecked.setCornerRadii(radii);
        unchecked.setColor(Color.TRANSPARENT);
        StateListDrawable states = new StateListDrawable();
        states.addState(CHECKED, checked);
        states.addState(OTHER, unchecked);
        return states;
    }

    private static GradientDrawable roundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** 20 % darker, alpha kept. */
    private static int darker(int color) {
        // E.g. red 200 becomes 160, and the integer division rounds down.
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }

    /** Dark ripple on light colours, light ripple on dark ones. */
    private static int rippleColor(int color) {
        // Weighted brightness from 0 to 255. E.g. pure green 255 gives 149, so it gets the dark
        // ripple.
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return luminance > 128 ? 0x33000000 : 0x33FFFFFF;
    }
}

/*
 * Before measuring, a short grid makes this layout resize its three known text children and its
 * vertical padding from the height it is offered. It then measures normally.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;

/**
 * A frame layout which, on small grids, sizes its text views and vertical padding relative to its height.
 */
public final class ScalingTextFrameLayout extends FrameLayout {
    public ScalingTextFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under an UNSPECIFIED spec this size can be 0, which would give zero text sizes and zero
        // padding.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The context is cast to Launcher, so the view must be built with a Launcher context.
        // Grids of 6 or more rows keep their inflated sizes.
        if (((Launcher) getContext()).deviceProfile.config.rows < 6) {
            // For a 500 px height, the padding is 78 px top and bottom after the int cast. The
            // button text becomes 60 px, the title about 79.35 px and the subtitle 62.1 px.
            float scaleValue = (height * 0.156F);
            TextView textArg = (TextView) findViewById(com.torteren.antivirus.boost.cleaner.R.id.button);
            TextView textArg2 = (TextView) findViewById(R.id.promise_recovery_title);
            TextView textArg3 = (TextView) findViewById(R.id.promise_recovery_sub_title);
            textArg.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.12F);
            textArg2.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.1587F);
            textArg3.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.1242F);
            setPadding(0, (int) scaleValue, 0, (int) scaleValue);
        }
        // Runs after the resizing, so the children are measured with the new text sizes and
        // padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

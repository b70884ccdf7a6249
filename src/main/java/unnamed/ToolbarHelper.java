package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.R;

/** Sets up the action bar of the app's toolbar screens. */
public final class ToolbarHelper {
    private ToolbarHelper() {
    }

    /** A screen whose layout holds the Toolbar action_bar gets it as its support action bar. */
    private static void attachToolbar(AppCompatActivity activity) {
        View toolbar = activity.findViewById(R.id.action_bar);
        // Skipped when an action bar already exists, so repeated setup calls keep the first
        // toolbar.
        if (toolbar instanceof Toolbar && activity.getSupportActionBar() == null) {
            activity.setSupportActionBar((Toolbar) toolbar);
        }
    }

    /**
     * The title in titleColor on a backgroundColor action bar, with an up button when showUp is
     * set.
     */
    public static void setup(AppCompatActivity activity, String title, int backgroundColor, int titleColor, boolean showUp) {
        SpannableString text = new SpannableString(title);
        // The colour span covers the whole title, from index 0 to its length.
        text.setSpan(new ForegroundColorSpan(titleColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.setTitle(text);
        attachToolbar(activity);
        ActionBar bar = activity.getSupportActionBar();
        // With no Toolbar and no window action bar, the colour and the up button are left unset.
        if (bar != null) {
            bar.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            bar.setDisplayHomeAsUpEnabled(showUp);
        }
    }

    /** The title in the given typeface, with an up button. */
    public static void setTitle(AppCompatActivity activity, String title, final Typeface typeface) {
        SpannableString text = new SpannableString(title);
        // The typeface is set for both measuring and drawing, so the measured width matches the
        // drawn glyphs.
        text.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(typeface);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(typeface);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.setTitle(text);
        attachToolbar(activity);
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            // Unlike setup, the up button is always enabled here.
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }
}

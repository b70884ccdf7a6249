package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quick settings tile: an icon over a title. A tap and a long press go to the tile itself,
 * which says what they do.
 */
public abstract class ToggleItemView extends LinearLayout
        implements View.OnClickListener, View.OnLongClickListener {
    private final ImageView icon;
    private final TextView title;

    /**
     * Children are built in code, so XML attributes reach only this LinearLayout.
     */
    public ToggleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(icon);
        addView(title);
        // The tile is its own listener. Subclasses must supply onClick and onLongClick, and the
        // return value of onLongClick decides whether the press is consumed.
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }
}

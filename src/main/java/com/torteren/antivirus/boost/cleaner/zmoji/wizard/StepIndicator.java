/*
 * Shows a three-step progress bar: three dots joined by two connector views, which are found by id
 * after inflation. setStep(0..2) gives the active drawable to every dot up to and including the
 * step, and the inactive drawable to the rest. Connectors are colored to match. Any other step
 * value leaves every child unchanged.
 */
package com.torteren.antivirus.boost.cleaner.zmoji.wizard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torteren.antivirus.boost.cleaner.R;

public class StepIndicator extends LinearLayout {
    /**
     * Both dots and connectors must exist as children with these ids in the inflated layout; they
     * are null until onFinishInflate runs.
     */
    private View dot1;
    private View dot2;
    private View dot3;
    private View dis1;
    private View dis2;
    /**
     * One drawable instance and one color of each kind are loaded once and reused for every child
     * on each step change.
     */
    private Drawable activeDrawable;
    private Drawable inactiveDrawable;
    private int activeColor;
    private int inactiveColor;

    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        activeDrawable = ContextCompat.getDrawable(context, 2130839317);
        inactiveDrawable = ContextCompat.getDrawable(context, 2130839318);
        activeColor = ContextCompat.getColor(context, 2131755133);
        inactiveColor = ContextCompat.getColor(context, 2131755272);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);
        dot3 = findViewById(R.id.dot3);
        dis1 = findViewById(R.id.dis1);
        dis2 = findViewById(R.id.dis2);
    }

    /**
     * Must be called after inflation, since it dereferences the children without null checks.
     */
    public void setStep(int step) {
        switch (step) {
            case 0:
                dot1.setBackground(activeDrawable);
                dot2.setBackground(inactiveDrawable);
                dot3.setBackground(inactiveDrawable);
                // The first connector is already active at step 0, so it leads toward the second
                // dot from the start.
                dis1.setBackgroundColor(activeColor);
                dis2.setBackgroundColor(inactiveColor);
                break;
            // Step 1 activates the first two dots and both connectors, leaving only the third dot
            // inactive.
            case 1:
                dot1.setBackground(activeDrawable);
                dot2.setBackground(activeDrawable);
                dot3.setBackground(inactiveDrawable);
                dis1.setBackgroundColor(activeColor);
                dis2.setBackgroundColor(activeColor);
                break;
            case 2:
                dot1.setBackground(activeDrawable);
                dot2.setBackground(activeDrawable);
                dot3.setBackground(activeDrawable);
                dis1.setBackgroundColor(activeColor);
                dis2.setBackgroundColor(activeColor);
                break;
        }
    }
}

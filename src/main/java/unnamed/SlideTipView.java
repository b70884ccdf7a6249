/*
 * Guide view inflated from its own layout with swiping turned off. In right-to-left layouts one
 * child is moved 140 dp to the left by a negative translation, so it sits on the mirrored side.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class SlideTipView extends AbstractGuideView
{
    public SlideTipView(Context context)
    {
        super(context);
        View.inflate(context, 2130968776, this);
        if (DensityUtils.isRtl())
        {
            findViewById(2131887295).setTranslationX(-DensityUtils.dpToPx(140.0f));
        }
    }

    @Override
    protected final boolean isSwipeEnabled()
    {
        return false;
    }
}

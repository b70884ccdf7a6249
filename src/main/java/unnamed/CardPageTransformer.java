package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Shrinks and fades the cards beside the centred one, so the carousel shows its middle card. */
public final class CardPageTransformer implements ViewPager.PageTransformer {
    private static final float SIDE_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Position 0 is centred and ±1 a neighbour. The clamp makes cards farther off look like a
        // neighbour.
        float offset = Math.min(1f, Math.abs(position));
        // Offset 0.5 gives scale 0.925 and alpha 0.8; offset 1 gives 0.85 and 0.6.
        float scale = 1f - (1f - SIDE_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.4f * offset);
    }
}

/*
 * Guide view that inflates its layout into itself and cannot be cancelled. In right-to-left
 * layouts it shifts one child 140 dp to the left.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class OffsetLayoutView extends AbstractGuideView {
    public OffsetLayoutView(Context context) {
        super(context);
        View.inflate(context, 2130968977, this);
        if (DensityUtils.isRtl()) {
            findViewById(2131887295).setTranslationX((float) (-DensityUtils.dpToPx(140.0f)));
        }
    }

    @Override
    protected final boolean isCancelable() {
        return false;
    }
}

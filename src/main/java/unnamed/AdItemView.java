package unnamed;

import android.content.Context;

/** The ad row of a list (type 7). No ad vendor is served in this build, so it stays empty. */
public final class AdItemView extends ItemView {
    public AdItemView(Context context) {
        super(context);
    }

    /**
     * Empty, so the row shows nothing and asks for no ad.
     */
    @Override
    public void updateView() {
    }
}

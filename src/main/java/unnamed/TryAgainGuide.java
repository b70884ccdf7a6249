/*
 * Guide that may always show; when run, it displays a SetAsHomeOkTip built on the context given to
 * the constructor and reports success without checking it.
 */
package unnamed;

import android.content.Context;

public class TryAgainGuide implements Guide {

    private static final String TAG = TryAgainGuide.class.getSimpleName();

    private Context context;

    public TryAgainGuide(Context context) {
        this.context = context;
    }

    @Override
    public final boolean execute() {
        new SetAsHomeOkTip(context).show();
        return true;
    }

    @Override
    public final boolean canShow() {
        return true;
    }

    @Override
    public final int getType() {
        return GuideType.TRY_AGAIN.getValue();
    }

}

/*
 * Guide view that inflates notification_guide_view into itself and reports itself as not
 * cancelable.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class CustomGuideView extends AbstractGuideView {
	public CustomGuideView(Context context) {
		super(context);
		View.inflate(context, R.layout.notification_guide_view, this);
	}

	@Override protected final boolean isCancelable() {
		return false;
	}
}

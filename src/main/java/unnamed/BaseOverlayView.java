/*
 * Base for frame-based overlay views: it supplies an empty onShown and leaves setActive for each
 * subclass to implement.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseOverlayView extends FrameLayout implements DialogListener
{
    public BaseOverlayView(Context context)
    {
        super(context);
    }

    @Override
    public void onShown(DialogAction dialogAction)
    {
    }

    public abstract void setActive(boolean active);
}

package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public abstract class ItemView extends RelativeLayout {

    protected ListItem data;

    /**
     * Fixed constructor signature for subclasses.
     */
    public ItemView(Context context) {
        // There is no AttributeSet constructor, so subclasses are created in code, not inflated
        // from XML.
        super(context, null, 0);
    }

    /**
     * Method called by the list adapters.
     */
    public final void setItem(ListItem item) {
        // Stored before updateView() so the subclass can read it there.
        this.data = item;
        updateView();
    }

    /**
     * Updates view content with given item data.
     */
    public abstract void updateView();

    /**
     * Convenience method for common ImageOptions.
     */
    protected AppRequestOptions getOptions() {
        return buildImageOptions(R.drawable.default_item_icon);
    }

    /**
     * Convenience method for building ImageOptions.
     */
    protected static AppRequestOptions buildImageOptions(int res) {
        // The same drawable serves as placeholder and error image.
        return new AppRequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .placeholder(res)
                .error(res);
    }
}

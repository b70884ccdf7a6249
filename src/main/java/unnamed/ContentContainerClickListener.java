/*
 * Click listener that ignores which view was clicked and calls
 * CustomizeContentContainer.onGifClick for the container it captured.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.smartprotection.view.CustomizeContentContainer;

public final class ContentContainerClickListener implements View.OnClickListener {
    private final CustomizeContentContainer container;
    private ContentContainerClickListener(CustomizeContentContainer contentContainer) {
        this.container = contentContainer;
    }
    public final void onClick(View view) {
        CustomizeContentContainer.onGifClick(this.container);
    }

    /**
     * The only way to build one, since the constructor is private; it returns the plain listener
     * interface.
     */
    public static View.OnClickListener create(CustomizeContentContainer instance){
        return new ContentContainerClickListener(instance);
    }
}

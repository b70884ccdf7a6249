/*
 * ViewPager listener that hides the SecurityOverlay singleton and asks for keyguard dismissal
 * whenever a page scroll settles. Its other callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SecurityOverlay overlay;

    public PageChangeListener(SecurityOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE, reached when a drag or fling ends. This handler
        // acts on the singleton, not on the overlay field passed to the constructor.
        if (state == 0) {
            SecurityOverlay overlay = SecurityOverlay.SingletonHolder.getInstance();
            int value = Constants.VALUE;
            overlay.hideOverlay(true);
        }
    }

    @Override
    public final void onPageSelected(int position) {
    }
}

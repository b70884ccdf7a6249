/*
 * Supplies the two pages of the overlay's pager: page 0 is an empty placeholder View, and page 1
 * is the inflated security protection view. Each view is created once and then reused. destroyItem
 * removes nothing, and getItemPosition keeps each view at its fixed index. SecurityOverlay reads
 * protectionView so it can resume it when the overlay is hidden.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torteren.antivirus.boost.cleaner.smartprotection.view.SecurityProtectionRootView;

public final class ProtectionPagerAdapter extends PagerAdapter {
    private View placeholderView;
    public SecurityProtectionRootView protectionView;
    private Context context;

    public ProtectionPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            if (placeholderView == null) {
                placeholderView = new View(context);
            }
            container.addView(placeholderView);
            return placeholderView;
        } else {
            if (protectionView == null) {
                protectionView = (SecurityProtectionRootView)
                        LayoutInflater.from(context).inflate(R.layout.layout_security_protection_widget, null);
                // The protection view starts paused, and SecurityOverlay.hideOverlay later resumes
                // it.
                protectionView.pause();
            }
            container.addView(protectionView);
            return protectionView;
        }
    }

    /**
     * Nothing is removed, so both views stay with the adapter for reuse.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public final int getItemPosition(Object object) {
        // Known views report their fixed index. The final -1 equals
        // PagerAdapter.POSITION_UNCHANGED, so the pager leaves unknown objects where they are.
        if (protectionView == object) {
            return 1;
        }
        return (placeholderView == object) ? 0 : -1;
    }
}

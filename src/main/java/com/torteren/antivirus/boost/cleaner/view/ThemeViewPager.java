/*
 * Shows a list of drawables as swipeable pages. The adapter built in the constructor asks the
 * strategy for each page's view and gives the view a click handler that carries the page index.
 * The page count is read straight from the drawables list. setLocalDrawable replaces that list and
 * tells the adapter. The click listener and the strategy can be swapped at any time, but a new
 * strategy only affects pages made after the swap.
 */
package com.torteren.antivirus.boost.cleaner.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreviewItemStrategy;

/**
 * Pages through a theme's preview pictures; the strategy makes each page's view and a tap on a
 * page is reported with its index.
 */
public class ThemeViewPager extends ViewPager {
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    /**
     * Owned by the pager: setLocalDrawable copies into it, so later changes to the caller's list
     * are not seen here.
     */
    private final List<Drawable> drawables = new ArrayList<>();
    private PreviewItemStrategy strategy = new PreviewItemStrategy();
    private OnPageClickListener pageClickListener;

    public ThemeViewPager(Context context) {
        this(context, null);
    }

    public ThemeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return drawables.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // position is captured for each page, so a tap reports the index the page was made
                // for. With no listener set, a tap does nothing.
                View page = strategy.instantiateItem(container, drawables.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pageClickListener != null) {
                            pageClickListener.onPageClick(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setInstantiateItemStrategy(PreviewItemStrategy strategy) {
        this.strategy = strategy;
    }

    public void setLocalDrawable(List<Drawable> list) {
        drawables.clear();
        drawables.addAll(list);
        // Needed so the pager reads the new getCount. The adapter called here is the one set in
        // the constructor.
        getAdapter().notifyDataSetChanged();
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }
}

package com.torteren.antivirus.boost.cleaner.customize.theme;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleLayoutListeners;
import unnamed.ItemData;
import unnamed.ThemeResources;

/**
 * The campaign page's carousel: one card a theme (its icon and name), moving on by itself every
 * few seconds and going round from the last card to the first.
 */
public class DissertationAutoScrollCircleLayout extends FrameLayout {
    /**
     * Milliseconds between automatic moves.
     */
    private static final long SCROLL_INTERVAL = 3000L;

    private final ViewPager pager;
    private final TextView indicator;
    private final List<ItemData> items = new ArrayList<>();
    private CircleLayoutListeners.OnSelectItemListener selectListener;
    private CircleLayoutListeners.OnItemClickListener clickListener;
    private CircleLayoutListeners.OnSlideListener slideListener;
    private int current;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 items nothing moves, but the loop keeps rescheduling.
            if (items.size() > 1) {
                // Modulo wraps around: with 4 items, card 3 goes to 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            }
            // Reschedules itself every time. Only removeCallbacks on detach stops it.
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public DissertationAutoScrollCircleLayout(Context context) {
        this(context, null);
    }

    public DissertationAutoScrollCircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setClipChildren(false);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new CardAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (slideListener != null) {
                    // Direction is judged against the last selected card, so the wrap from 3 to 0
                    // reports onSlideRight.
                    if (position > current) {
                        slideListener.onSlideLeft();
                    } else if (position < current) {
                        slideListener.onSlideRight();
                    }
                }
                // Comes after the slide callback, which needs the old current.
                select(position);
            }
        });
    }

    /**
     * The data is copied, so later changes to the caller's list are not seen.
     */
    public void setData(List<ItemData> data) {
        items.clear();
        items.addAll(data);
        // The adapter is notified before setCurrentItem, so the pager knows the new count.
        pager.getAdapter().notifyDataSetChanged();
        if (!items.isEmpty()) {
            // The pager reports only a change of page, so selection is reported directly as well.
            pager.setCurrentItem(0, false);
            select(0);
        }
    }

    private void select(int position) {
        current = position;
        // One-based: position 0 of 5 shows "1/5".
        indicator.setText((position + 1) + "/" + items.size());
        if (selectListener != null) {
            selectListener.onSelectItem(position);
        }
    }

    public void setOnSelectItemListener(CircleLayoutListeners.OnSelectItemListener listener) {
        this.selectListener = listener;
    }

    public void setOnItemClickListener(CircleLayoutListeners.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnSlideListener(CircleLayoutListeners.OnSlideListener listener) {
        this.slideListener = listener;
    }

    public void setPageMargin(int margin) {
        pager.setPageMargin(margin);
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(false, transformer);
    }

    public void setIndicatorVisible(int visibility) {
        indicator.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first move comes one interval after attach. Each attach starts the loop again.
        postDelayed(autoScroll, SCROLL_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the loop would keep posting while detached.
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    private final class CardAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every card is rebuilt on notifyDataSetChanged, so setData refreshes the cards
            // already shown.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ItemData item = items.get(position);
            TextView card = new TextView(container.getContext());
            card.setGravity(Gravity.CENTER);
            // A null item gives a blank card with no icon, and a click on it passes null.
            card.setText(item == null ? "" : item.name);
            ThemeResources resources = item == null ? null : ThemeResources.create(getContext(), item.packageName);
            if (resources != null) {
                try {
                    card.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable("ic_theme"), null, null);
                } catch (Resources.NotFoundException e) {
                    // A theme without an icon shows its name alone.
                }
            }
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The item was captured when the card was built.
                        clickListener.onItemClick(item);
                    }
                }
            });
            container.addView(card);
            return card;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

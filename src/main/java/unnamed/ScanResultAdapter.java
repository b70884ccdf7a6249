/*
 * Shows scan result items as cards in a RecyclerView and removes them as their actions finish. A
 * click slides the card out, then, after the animation, queues that one item's action through
 * RemoveRunnable. All removals go through removeItem, which notifies the change listener. While
 * animating is set, clicks are ignored; ShowDialogRunnable clears the flag when its queue ends.
 * pendingAction holds work that runs shortly after a scroll-stopped event, and an ignore-menu
 * event removes a threat item by position.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torteren.antivirus.boost.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public final class ScanResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, EventListener {
    public ChangeListener changeListener;
    /**
     * Created on the constructing thread, so every runnable posted here runs on that thread's
     * looper.
     */
    Handler handler = new Handler();
    public Runnable pendingAction = null;
    public RecyclerView recyclerView;
    public boolean animating;
    Context context;
    /**
     * The shared, mutable item list; runnables and queues remove from it directly, and removals
     * only appear on screen once notifyDataSetChanged is called.
     */
    List<ResultItem> items;
    boolean isFileScan;

    public ScanResultAdapter(Context context, List<ResultItem> items, boolean isFileScan) {
        this.context = context;
        this.items = items;
        this.isFileScan = isFileScan;
        EventBus.register("EVENT_IGNORE_MENU_CLICKED", this);
        EventBus.register("EVENT_SCROLL_STOPPED", this);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final int size() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // View types match ResultItem.getType: 1 and 4 get a simple holder, 3 a threat holder, and
        // any other type returns null. The card root and its button both report clicks to this
        // adapter.
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(this.context).inflate(2130969082, parent, false);
                view.setOnClickListener(this);
                view.findViewById(R.id.button).setOnClickListener(this);
                viewHolder = new SimpleViewHolder(view);
                break;
            }
            case 4: {
                View view = LayoutInflater.from(this.context).inflate(2130969081, parent, false);
                view.setOnClickListener(this);
                view.findViewById(R.id.button).setOnClickListener(this);
                viewHolder = new SimpleViewHolder(view);
                break;
            }
            case 3: {
                View view = LayoutInflater.from(this.context).inflate(2130969083, parent, false);
                view.setOnClickListener(this);
                view.findViewById(R.id.button).setOnClickListener(this);
                viewHolder = new ThreatViewHolder(view);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tags hold the bind-time position that onClick reads back; they change only on rebind, so
        // onClick checks them against the current size.
        holder.itemView.setTag(position);
        holder.itemView.findViewById(R.id.button).setTag(position);
        switch (this.getItemViewType(position)) {
            case 3: {
                final ThreatItem item = (ThreatItem) this.items.get(position);
                ThreatViewHolder vh = (ThreatViewHolder) holder;
                // Recycled views may still carry the slid-out, faded state of a removal animation,
                // so translation and alpha are reset before reuse.
                vh.itemView.setTranslationX(0F);
                vh.itemView.setAlpha(1F);
                vh.iconView.setImageDrawable(item.icon);
                vh.titleView.setText(item.title);
                vh.summaryView.setText(item.summary);
                if (TextUtils.isEmpty(item.extraInfo)) {
                    vh.extraInfoLayout.setVisibility(View.GONE);
                } else {
                    vh.extraInfoLayout.setVisibility(View.VISIBLE);
                    vh.extraInfoView.setText(item.extraInfo);
                }
                if (TextUtils.isEmpty(item.secondaryInfo)) {
                    vh.secondaryInfoLayout.setVisibility(View.GONE);
                } else {
                    vh.secondaryInfoLayout.setVisibility(View.VISIBLE);
                    vh.secondaryInfoView.setText(item.secondaryInfo);
                }
                vh.detailView.setText(vh.itemView.getContext().getString(2131362758, item.detail));
                // File threats have no menu and get a different button label from app threats;
                // only type 3 binds content here, while types 1 and 4 keep their inflated layout.
                if (item.isFile) {
                    vh.menuView.setVisibility(View.GONE);
                    vh.actionButton.setText(vh.itemView.getContext().getString(2131362317));
                } else {
                    vh.menuView.setVisibility(View.VISIBLE);
                    vh.actionButton.setText(vh.itemView.getContext().getString(2131362894));
                }
            }
            break;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return (items.get(position)).getType();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onClick(View v) {
        if (animating) {
            return;
        }
        // The card and its button carry the same position tag, so either click resolves to the
        // same item.
        int position = (int) v.getTag();
        List<ResultItem> list = new ArrayList<>();
        if (position >= this.items.size()) {
            FilteredLogTree.getInstance().logError(new ScanResultException("scan result position not match : " + position + " length " + this.items.size()));
        } else {
            list.add(items.get(position));

            if (!(items.get(position)).skipsRemoveAnimation()) {
                // The card's view is looked up by its adapter position here.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                View view = holder != null ? holder.itemView : null;
                if (view != null) {
                    view.animate().translationX(-view.getWidth()).setDuration(600L).start();
                    view.animate().alpha(0F).setDuration(600L).start();
                }
            }

            // Cards that skip the animation are handled at once; others wait 600 ms, the
            // animation's length, before their action runs.
            handler.postDelayed(RemoveRunnable.create(this, list),
                    items.get(position).skipsRemoveAnimation() ? 0L : 600L);
        }
    }

    /**
     * Removes by index; with notify false, the caller must refresh the list later, as
     * ShowDialogRunnable does when its queue ends. The change listener is told either way.
     */
    void removeItem(int pos, boolean notify) {
        this.items.remove(pos);
        if (notify) {
            this.notifyDataSetChanged();
        }
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    @Override
    public final void onEvent(String event, Event data) {
        switch (event) {
            case "EVENT_IGNORE_MENU_CLICKED": {
                // The position comes from the event; only threat items are marked ignored by
                // package name and removed, and items of other types are left in place.
                int position = data.getInt("EVENT_IGNORE_MENU_CLICKED_POSITION");
                if (this.items.get(position) instanceof ThreatItem) {
                    String pkg = ((ThreatItem) this.items.get(position)).packageName;
                    VirusScanner.getInstance().setIgnored(pkg, true);
                    removeItem(position, true);
                }
                break;
            }
            case "EVENT_SCROLL_STOPPED": {
                // Pending work waits 250 ms after scrolling stops.
                this.handler.postDelayed(PendingRunRunnable.create(this), 250);
                break;
            }
        }
    }

    public interface ChangeListener {
        void onChanged();
    }
}

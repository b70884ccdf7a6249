/*
 * RecyclerView adapter that maps each ListItem's viewType, 1 to 8, to its own ItemView subclass.
 * In a StaggeredGridLayoutManager, every type except 4, the game grid item, is given full-span
 * layout params. Binding hands the ListItem to ItemView.setItem, and setItems swaps the whole list
 * and redraws everything.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a multi-view-type game list.
 */

public final class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A plain holder: all binding logic lives in the ItemView that it wraps.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * setItems stores the caller's list itself, so later edits to that list are shown only after a
     * notify call.
     */
    public List<ListItem> items;
    private ItemFactory viewFactory;

    public GameListAdapter() {
        items = new ArrayList<>();
        viewFactory = new ItemFactory();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ItemView view = null;
        // Types outside 1 to 8 leave view null, and RecyclerView.ViewHolder rejects a null
        // itemView with an IllegalArgumentException, so every ListItem must carry one of these
        // eight types.
        switch (viewType) {
            case 1:
                view = new BannerItemView(context);
                break;
            case 2:
                view = new FeaturedItemView(context);
                break;
            case 3:
                view = new HeaderItemView(context);
                break;
            case 4:
                view = new GameGridItemView(context);
                break;
            case 5:
                view = new FooterItemView(context);
                break;
            case 6:
                view = new SectionItemView(context);
                break;
            case 7:
                view = new AdItemView(context);
                break;
            case 8:
                view = new LoadingItemView(context);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, int position) {
        // All types except 4 take the full row, so only grid items sit side by side across the
        // spans. Views are recycled per type, so a type-4 view never keeps full-span params.
        int viewType = getItemViewType(position);
        if (viewType == 1 || viewType == 2 || viewType == 3 || viewType == 5
                || viewType == 6 || viewType == 7 || viewType == 8) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            vholder.itemView.setLayoutParams(layoutParams);
        }
        ((ItemView) vholder.itemView).setItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is bound
     * again.
     */
    public void setItems(List<ListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}

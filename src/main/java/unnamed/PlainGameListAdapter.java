/*
 * Minimal RecyclerView adapter that shows each ListItem as a GameGridItemView or as an AdItemView.
 * Here type 2 means a grid item, while GameListAdapter uses 2 for FeaturedItemView and 4 for grid
 * items, so the same list looks different in the two adapters. It sets no span layout params.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class PlainGameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Starts empty, so getItemCount returns 0 before setItems is called. setItems keeps the
     * caller's list itself.
     */
    private List<ListItem> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 builds a GameGridItemView. Every other type, including unknown ones, builds an
        // AdItemView.
        ItemView view = viewType == 2 ?
                new GameGridItemView(parent.getContext()) :
                new AdItemView(parent.getContext());
        return new ViewHolder(view);
    }

    /**
     * ItemView.setItem stores the item and calls updateView, so all view content comes from the
     * subclass.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, int position) {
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

    public void setItems(List<ListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}

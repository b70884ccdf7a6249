package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Holds a scan result row whose layout binds no data. */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    /**
     * No views are looked up, because the row has nothing to fill.
     */
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Shows notification entries in a RecyclerView, one row per entry with its text and formatted
 * time, oldest first. The constructor sorts the given list in place, so the caller's list is
 * reordered too. Each bound row forwards clicks to the single public listener without saying which
 * row was clicked.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * RecyclerView adapter
 */
public final class AlertListAdapter extends RecyclerView.Adapter<AlertListAdapter.AlertViewHolder> {
	private ArrayList<BaseNotificationInfo> items;
	public ItemClickListener listener;
	/**
	 * Orders by when, ascending, by comparing values rather than subtracting them, so a large gap
	 * between two longs cannot overflow; for example, 5 against 9 gives -1.
	 */
	private static final Comparator<BaseNotificationInfo> TIME_COMPARATOR = new Comparator<BaseNotificationInfo>() {
		@Override
		public final int compare(BaseNotificationInfo o1, BaseNotificationInfo o2) {
			return o1.when < o2.when ? -1 : (o1.when == o2.when ? 0 : 1);
		}
	};

	@Override
	public final void onBindViewHolder(AlertViewHolder holder, int i) {
		AlertViewHolder viewHolder = holder;
		viewHolder.messageView.setText(this.items.get(i).text);
		viewHolder.dateView.setText(this.items.get(i).getTimeText());
		// A fresh click listener is set on each bind because a recycled row keeps the one from its
		// previous item; listener is read at click time, so it may be set after binding.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (listener != null) {
					listener.onItemClicked();
				}
			}
		});
	}

	@Override
	public final AlertViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.LayoutRes.acb_phone_notification_recyclerview_item, viewGroup, false);
		return new AlertViewHolder(itemView);
	}

	public AlertListAdapter(ArrayList<BaseNotificationInfo> items) {
		this.items = items;
		Collections.sort(this.items, TIME_COMPARATOR);
	}

	@Override
	public final int getItemCount() {
		// A null list counts as empty.
		return this.items == null ? 0 : this.items.size();
	}

	public final static class AlertViewHolder extends RecyclerView.ViewHolder {
		TextView messageView;
		TextView dateView;

		public AlertViewHolder(View itemView) {
			super(itemView);
			this.messageView = (TextView) itemView.findViewById(AppResources.IdRes.message_content);
			this.dateView = (TextView) itemView.findViewById(AppResources.IdRes.message_date);
		}
	}

	public interface ItemClickListener {
		void onItemClicked();
	}
}

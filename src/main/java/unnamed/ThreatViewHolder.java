/*
 * Looks up the views of one threat row once, so the adapter can fill them on each bind without
 * searching the layout again. A menu click does not change the list itself; it only sends the
 * position, and whatever listens for EVENT_IGNORE_MENU_CLICKED decides what to do.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;

/**
 * Holds a threat row of the scan result list. Its menu button ignores the threat: it posts
 * EVENT_IGNORE_MENU_CLICKED with the row's position.
 */
public class ThreatViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView summaryView;
    public final View extraInfoLayout;
    public final TextView extraInfoView;
    public final View secondaryInfoLayout;
    public final TextView secondaryInfoView;
    public final TextView detailView;
    public final View menuView;
    public final Button actionButton;

    public ThreatViewHolder(View itemView) {
        super(itemView);
        // Each lookup expects the row layout to hold these ids and widget types; menuView must be
        // present, because a click listener is set on it below.
        iconView = (ImageView) itemView.findViewById(R.id.threat_icon);
        titleView = (TextView) itemView.findViewById(R.id.threat_title);
        summaryView = (TextView) itemView.findViewById(R.id.threat_summary);
        extraInfoLayout = itemView.findViewById(R.id.threat_extra_info_layout);
        extraInfoView = (TextView) itemView.findViewById(R.id.threat_extra_info);
        secondaryInfoLayout = itemView.findViewById(R.id.threat_secondary_info_layout);
        secondaryInfoView = (TextView) itemView.findViewById(R.id.threat_secondary_info);
        detailView = (TextView) itemView.findViewById(R.id.threat_detail);
        menuView = itemView.findViewById(R.id.threat_menu);
        actionButton = (Button) itemView.findViewById(R.id.button);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event event = new Event();
                // The position is read at click time, so it follows inserts and removals made
                // since binding; while the row is being removed or not yet laid out it is
                // RecyclerView.NO_POSITION (-1), and listeners receive that value as is.
                event.putInt("EVENT_IGNORE_MENU_CLICKED_POSITION", getAdapterPosition());
                EventBus.post("EVENT_IGNORE_MENU_CLICKED", event);
            }
        });
    }
}

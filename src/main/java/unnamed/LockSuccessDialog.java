/*
 * Shows a dialog listing the apps just locked. The constructor keeps the package names of the
 * first entries. onCreate sets a title worded for one or many apps, fills a horizontal list with
 * their icons, and wires the OK button to close the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上锁成功提示框
 *
 */
public final class LockSuccessDialog extends AlertDialog {
    /**
     * Package names shown by the dialog; the list length and the title's wording both come from
     * its size.
     */
    private List<String> lockedPackages = new ArrayList<>();

    public LockSuccessDialog(Context context, List<RiskItem> data, int totalAded) {
        super(context);

        // Copies at most totalAded names: with 8 items and a totalAded of 3, only the first 3 are
        // kept, and a totalAded of zero or less keeps none.
        for (int i = 0; i < data.size(); i++) {
            if (i >= totalAded) {
                break;
            }
            lockedPackages.add(data.get(i).getPackageName());
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968762);

        TextView title = (TextView) findViewById(R.id.title);
        // The title's argument depends on the count: exactly one locked app picks one string, and
        // any other count, zero included, picks the other.
        title.setText(
                getContext().getString(2131361983,
                        lockedPackages.size() == 1 ? getContext().getString(2131361968)
                                : getContext().getString(2131361969)));

        RecyclerView view = (RecyclerView) findViewById(R.id.retrieve_lock_task_views_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.setLayoutManager(mLayoutManager);

        IconAdapter adapter = new IconAdapter();
        view.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        Analytics.logEvent("AppLock_Alert_LockSuccessfully_Show");

        View okView = findViewById(R.id.ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing is skipped when the hosting activity is already destroyed.
                if (!ActivityUtils.isActivityDestroyed(ActivityUtils.findActivity(getContext()))) {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected final void onStart() {
        super.onStart();
    }

    /**
     * Adapter over lockedPackages, with one icon row per package.
     */
    final class IconAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            return new IconViewHolder(LayoutInflater.from(getContext()).inflate(2130968918, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof IconViewHolder) {
                IconViewHolder iconHolder = ((IconViewHolder) holder);
                // Rows 0 to 4 show cached app icons, row 5 shows a fixed drawable instead of a
                // sixth app, and any later row is left blank. For example, 8 packages show five
                // icons, then the drawable, then two empty rows.
                if (position < 5) {
                    iconHolder.icon.setImageDrawable(AppInfoManager.getInstance().iconLoader.iconCache.getIcon(lockedPackages.get(position)));
                } else if (position == 5) {
                    iconHolder.icon.setImageDrawable(AppCompatDrawableManager.get().getDrawable(getContext(), 2130837837));
                } else {
                    iconHolder.icon.setImageDrawable(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            return lockedPackages.size();
        }

        final class IconViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;

            public IconViewHolder(View itemView) {
                super(itemView);
                // The view must be an AppCompatImageView; any other type throws
                // ClassCastException.
                icon = (AppCompatImageView) itemView.findViewById(R.id.view_icon);
            }
        }
    }
}

/*
 * Overlay view that shows recently used apps as a grid of bubbles, four per row. It has a close
 * button and a switch that opens a small menu for turning the feature off. The constructor
 * inflates the layout, builds the grid from AppListProvider, records the show time in preferences
 * and logs analytics. A bubble tap is forwarded to the hosting Launcher. The bubble tap, the close
 * button and the disable menu each end with dismissExitCard on the DesktopTipsManager, and only
 * the close button passes true.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;

import java.util.List;

@SuppressLint("ViewConstructor")
public final class RecentAppsPopup extends BaseOverlayView implements View.OnClickListener, OverlayHost.OnActionListener {
    /**
     * Created on the first tap of the switch and reused on later taps.
     */
    ListPopup popupMenu;
    /**
     * Pixel width of the disable label, used to position the menu beside the switch. It stays 0
     * until measured.
     */
    int menuWidth = 0;
    private View emptyView;
    DesktopTipsManager callback;
    private TableLayout appGrid;
    /**
     * Pixel width of one grid cell: the screen width minus 72 dp, split across four columns.
     */
    private int cellWidth;

    @Override
    public final void onClick(View view) {
        // Only app bubbles carry a RiskItem tag, set in the constructor, which separates bubble
        // taps from the two buttons.
        if (view.getTag() instanceof RiskItem) {
            Analytics.logEvent("RecentApps_List_Clicked", true);
            ((Launcher)getContext()).onClick(view);
            callback.dismissExitCard(false);
            return;
        }
        switch (view.getId()) {
            case R.id.recent_apps_close_btn:
                TopicEventLogger.logEvent("topic-1530263739436-373", "smart_assistant_click");
                Analytics.logEvent("RecentApps_Popup_Closed", true);
                this.callback.dismissExitCard(true);
                return;
            case R.id.recent_apps_switch:
                Analytics.logEvent("RecentApps_Disable_Clicked", true);
                Context context = getContext();
                // The menu is built only once; later taps just show it again.
                if (this.popupMenu == null) {
                    this.popupMenu = new ListPopup(context, this);
                    // A themed context styles the menu. Passing this with attachToRoot false
                    // supplies layout params without adding the menu to this view.
                    View menu = LayoutInflater.from(new ContextThemeWrapper(context, R.style.PopupMenuTheme)).inflate(R.layout.app_disable_popup, this, false);
                    TextView textView = (TextView) menu.findViewById(R.id.disable_app_label);
                    textView.requestLayout();

                    // Before layout the label has zero width, so measure(0, 0) with UNSPECIFIED
                    // specs gives a provisional width. A one-shot global layout listener then
                    // stores the real width once layout has happened and unregisters itself.
                    if (textView.getWidth() <= 0) {
                        textView.measure(0, 0);
                        menuWidth = textView.getMeasuredWidth();
                        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public final void onGlobalLayout() {
                                if (textView.getWidth() > 0) {
                                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    menuWidth = textView.getWidth();
                                }
                            }
                        });
                    } else {
                        menuWidth = textView.getWidth();
                    }

                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // While FeatureGate.isBlocked is true, the tap does nothing and the
                            // menu stays open.
                            if (!FeatureGate.isBlocked()) {
                                Analytics.logEvent("RecentApps_Disable_Success", true);
                                popupMenu.dismiss();
                                // Saves the user's opt-out to the default preferences before
                                // closing the card.
                                PreferenceStore.getInstance(AppHolder.DEFAULT_PREFS).put("smart_assistant_user_enabled", false);
                                RecentAppsPopup.this.callback.dismissExitCard(false);
                            }
                        }
                    });

                    popupMenu.gravity = 0;
                    popupMenu.setContentView(menu);
                    popupMenu.dismissListener = new OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            popupMenu.dismiss();
                        }
                    };
                }
                // The x offset moves the menu left by the amount it is wider than the switch; a
                // 300 px menu on a 100 px switch gives -200. The y offset is minus half of 80 dp
                // plus the switch height; if 80 dp is 240 px and the switch is 60 px, it gives
                // -150.
                popupMenu.showAt(view, -(menuWidth - view.getWidth()), -(DensityUtils.dpToPx(80.0f) + view.getHeight()) / 2);
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Consumes every touch that reaches this view, so touches on empty areas do not fall
        // through to views behind it.
        return true;
    }

    public RecentAppsPopup(Context context, DesktopTipsManager desktopTipsManager) {
        super(context);

        callback = desktopTipsManager;
        // Inflates into this view itself, so the findViewById calls below search the popup layout.
        inflate(context, R.layout.recent_apps_popup, this);

        View closeButton = findViewById(R.id.recent_apps_close_btn);
        closeButton.setBackground(DrawableUtils.createRoundedBackground(-12608265, DensityUtils.dpToPx(20.0f), true));
        closeButton.setOnClickListener(this);

        findViewById(R.id.recent_apps_switch).setOnClickListener(this);
        this.appGrid = (TableLayout) findViewById(R.id.popup_app_list);
        // For example, a 1080 px screen where 72 dp is 216 px gives (1080 - 216) / 4 = 216 px per
        // cell.
        this.cellWidth = (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(72.0f)) / 4;

        this.emptyView = findViewById(R.id.recent_apps_empty);

        List<AppInfo> appInfoList = AppListProvider.getRecentApps();
        for (int i = 0; i < appInfoList.size(); i++) {
            AppInfo appInfo = appInfoList.get(i);
            ComponentName cn = appInfo.componentName;
            Intent intent = new Intent();
            intent.setComponent(cn);

            RiskItem riskItem = null;
            // An entry whose package name is the literal feature gets its item from IconHelper by
            // class name. Every other entry becomes a RiskItem for the real component and user.
            if ("feature".equals(cn.getPackageName())) {
                riskItem = IconHelper.forClassName(cn.getClassName()).createItem();
            } else {
                // Any exception while building the item skips that entry.
                try {
                    riskItem = new RiskItem(AppContextProvider.getContext(), intent, appInfo.user);
                } catch (Exception e) {
                    // ignore
                }
            }

            // Entries without an item are skipped, so the grid can have fewer cells than the list.
            if (riskItem != null) {
                BubbleTextView bubbleTextView = (BubbleTextView) LayoutInflater.from(getContext()).inflate(R.layout.app_bubble, null);
                bubbleTextView.setOnClickListener(this);
                bubbleTextView.bindItem(riskItem, true);
                bubbleTextView.setTextColor(Color.BLACK);
                bubbleTextView.setTag(riskItem);

                // Each row fills the table width and sits 10 dp below the row above it.
                TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(-1, -1);
                layoutParams.topMargin = DensityUtils.dpToPx(10.0f);

                // This count is of rows. A new row starts when the table is empty or the last row
                // already holds four bubbles; for example, nine items give rows of 4, 4 and 1.
                // addRow is true when the existing last row is reused, and that row is already in
                // the table, so only new rows are added below.
                int columnCount = appGrid.getChildCount();
                if (columnCount > 0) {
                    TableRow lastRow = (TableRow) appGrid.getChildAt(columnCount - 1);
                    boolean addRow;
                    if (lastRow.getChildCount() >= 4) {
                        lastRow = new TableRow(getContext());
                        addRow = false;
                    } else {
                        addRow = true;
                    }
                    lastRow.addView(bubbleTextView, new TableRow.LayoutParams(cellWidth, -2));
                    if (!addRow) {
                        appGrid.addView(lastRow, layoutParams);
                    }
                } else {
                    TableRow newRow = new TableRow(getContext());
                    newRow.addView(bubbleTextView, new TableRow.LayoutParams(cellWidth, -2));
                    appGrid.addView(newRow, layoutParams);
                }
            }
        }

        // Records when the popup was last shown, in epoch milliseconds.
        PreferenceStore.getInstance(AppHolder.DEFAULT_PREFS).put("pref_key_last_show_smart_assistant_time", System.currentTimeMillis());
        Analytics.logEvent("RecentApps_Popup_Show", true);
        // The extra desktop event is logged only when the configured segment name is exactly
        // AllAllow.
        if ("AllAllow".equals(ConfigReader.getString("", new String[]{"SegmentName"}))) {
            Analytics.logEvent("LauncherDesktop_Popup_Show", true, new String[]{"type", "RecentApps"});
        }
    }

    @Override
    public final void onShown(DialogAction dialogAction) {
        // Starts fully transparent and fades in over 600 ms.
        setAlpha(0.0f);
        animate().alpha(1.0f).setDuration(600).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    @Override
    public final void setActive(boolean active) {
    }

    @Override
    public final void saveState(Bundle outState) {
        // Saves only a container marker, since the constructor rebuilds the app grid.
        outState.putString("container", "recent_guide");
    }
}

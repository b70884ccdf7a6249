/*
 * Hosts the app drawer: a search bar, a content area that is either a vertical list or a paged
 * grid, and a gift/interstitial trigger. Inflation builds the gift controller and the orientation
 * switcher, and checking the saved orientation's radio button creates the first contentView and
 * appsAdapter. setSearchBarController must run after that, exactly once, to attach the search bar
 * and the settings popup. Lifecycle callbacks (onAttach, onStart, show, onFinish, onRestore,
 * isOverlay) share state such as launchPivot, savedOrientation and interstitialPending. Touch,
 * key, drag and search callbacks feed the launcher, the search controller and appsAdapter, and
 * appsAdapter is replaced each time the orientation changes.
 */
package com.torteren.antivirus.boost.cleaner.desktop.allapps;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.ad.InterstitialGiftBroadcastReceiver;
import com.torteren.antivirus.boost.cleaner.desktop.CellLayout;
import com.torteren.antivirus.boost.cleaner.desktop.Workspace;
import com.torteren.antivirus.boost.cleaner.desktop.dragdrop.DeleteDropTarget;
import com.torteren.antivirus.boost.cleaner.desktop.folder.SharedFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import unnamed.Analytics;
import unnamed.ViewAnimationHelper;
import unnamed.BaseContainerView;
import unnamed.CleanCenterLayout;
import unnamed.Launcher;
import unnamed.DragSource;
import unnamed.AppListController;
import unnamed.AllAppsContainerUpdateRunnable;
import unnamed.AllAppsContainerRefreshRunnable;
import unnamed.AllAppsPagedController;
import unnamed.AppsListener;
import unnamed.AllAppsVerticalController;
import unnamed.GiftAdController;
import unnamed.ResetListener;
import unnamed.AdTriggerTask;
import unnamed.OwnerClickListener;
import unnamed.DragOptions;
import unnamed.TransitionListener;
import unnamed.DropTarget;
import unnamed.ViewState;
import unnamed.RateUtils;
import unnamed.FeatureGate;
import unnamed.RiskItem;
import unnamed.AppInfo;
import unnamed.ItemBase;
import unnamed.AppHolder;
import unnamed.ChargingReportGuide;
import unnamed.IconStyle;
import unnamed.FeatureUsageTimer;
import unnamed.FiveStarRateDesktopGuide;
import unnamed.DrawableUtils;
import unnamed.ListPopup;
import unnamed.TaskRunner;
import unnamed.DensityUtils;
import unnamed.PreferenceStore;

/**
 * The all apps view container.
 */
public class AllAppsContainerView extends BaseContainerView
    implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener, AllAppsRecyclerView.Callbacks, DragSource,
        AppsListener.SearchCallbacks, TransitionListener, ViewState {

    public static final String TAG = AllAppsContainerView.class.getName();

    /**
     * Resolved from the context in the constructor, so every callback below can reach the
     * workspace, device profile and controllers.
     */
    Launcher launcher;
    public FrameLayout contentWrapper;
    /**
     * Typing buffer for keys pressed while the search field is unfocused; dispatchKeyEvent fills
     * it and clearSearchText empties it.
     */
    private SpannableStringBuilder searchText = null;
    public AppsListener searchBarController;

    View contentView;
    private View searchBar;
    private ViewGroup searchBarContainer;
    private View settingsButton;
    private View orientationSwitcher;
    private RadioButton verticalButton;
    private RadioButton horizontalButton;
    private ListPopup settingsMenu;
    /**
     * Horizontal offset for the settings popup (10dp, negated in LTR by onClick); not changed by
     * setSectionNamesMargin, which passes its margin to appsAdapter instead.
     */
    private int sectionNamesMargin = DensityUtils.dpToPx(10.0F);
    /**
     * Null until onFinishInflate, which therefore always sees it differ from the stored value and
     * applies the stored orientation.
     */
    private Orientation orientation;

    /**
     * Either an AllAppsVerticalController or an AllAppsPagedController, swapped by
     * onCheckedChanged; many methods here assume it is non-null.
     */
    public AppListController appsAdapter;
    /**
     * Set from the launch arguments in onStart and passed to the launcher's transition in show.
     */
    private int[] launchPivot;
    /**
     * Orientation ordinal read in onAttach, kept so onRestore can tell whether the user changed
     * the default mode while the drawer was open.
     */
    private int savedOrientation;
    private PreferenceStore preferences;
    /**
     * Reported as "OpenWay" in the open event; stays "click" unless setOpenWay is called.
     */
    private String openWay = "click";
    public GiftAdController interstitialController;
    private FrameLayout interstitialContainer;
    /**
     * Set by isOverlay when back found nothing to dismiss, and read by maybeShowInterstitial;
     * cleared again in onAttach.
     */
    private boolean interstitialPending;

    /**
     * A negative x means no outside-content press is being tracked; handleTouch sets it on a down
     * outside the content and resets it to (-1, -1) on cancel or on a release that does not
     * dismiss.
     */
    private final Point downPoint = new Point(-1, -1);
    /**
     * Last down/move position from onTouch, used by onLongClick as the drag origin.
     */
    private final Point touchPoint = new Point();

    enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * The args map must hold a Boolean under "update.predicted.apps", since a missing value fails
     * the unboxing cast; "launch.mPivot" may be absent and leaves launchPivot null.
     */
    @Override public final void onStart(Map<String, Object> args) {
        boolean updatePredictedApps = (boolean) args.get("update.predicted.apps");
        launchPivot = (int[]) args.get("launch.mPivot");

        if (updatePredictedApps) {
            Launcher launcher = this.launcher;
            // Predictions are copied only when a prediction model exists and returns a non-null
            // list; otherwise the list keeps its previous predicted apps.
            if (launcher.predictionModel != null) {
                List<AppInfo> predictedApps = launcher.predictionModel.getPredictedApps();
                if (predictedApps != null) {
                    launcher.allAppsHolder.appList.setPredictedApps(predictedApps);
                }
            }
        }

        appsAdapter.onApplyChanges();

        // The orientation is reported as the enum name, so VERTICAL or HORIZONTAL.
        Analytics.logEvent("AppDrawer_Opened", new String[]{
            "OpenWay", openWay,
            "Orientation", getContentOrientation().toString()});
    }

    @Override public final void onAttach() {
        interstitialPending = false;
        // Reads the orientation ordinal with default 0 (VERTICAL) so onRestore can compare it
        // afterwards.
        preferences = PreferenceStore.getInstance(AppHolder.context);
        savedOrientation = preferences.getInt("ui.orientation", 0);
        // The session name depends on whether the gift controller currently holds a native ad.
        if (interstitialController.nativeAd != null) {
            FeatureUsageTimer.startSession("Game");
        } else {
            FeatureUsageTimer.startSession("FA");
        }

    }

    /**
     * Starts the background fade, notifies the search controller, runs the launcher transition
     * toward ALL_APPS from launchPivot, hides the gift view, then schedules the ad trigger task
     * half a second later.
     */
    @Override public final void show(boolean animated) {
        // animate background
        ObjectAnimator bgAnim = launcher.wallpaperLayout.createShowAnimator(160);
        if (bgAnim != null) {
            bgAnim.start();
        }
        searchBarController.onShow();
        launcher.transitionToAppsOrWidgets(Launcher.LauncherState.ALL_APPS, animated, launchPivot);
        GiftAdController controller = interstitialController;
        if (controller.giftView != null) {
            controller.giftView.setVisibility(View.GONE);
        }
        controller.allAppsView.postDelayed(AdTriggerTask.create(controller), 500L);
    }

    @Override public final void onRestore(boolean animated) {
        FeatureUsageTimer.endSession("FA");
        // Logs the mode change only when the stored orientation differs from the value captured in
        // onAttach.
        if (savedOrientation != preferences.getInt("ui.orientation", 0)) {
            Analytics.logEvent("AppDrawer_Mode_DefaultChanged", true);
        }
    }

    @Override public final void onDetach() {
    }

    /**
     * Fades the wallpaper layer back, tears down the gift view's inflated content, flags the gift
     * controller for a refresh, and asks the launcher to show the workspace with a follow-up
     * runnable bound to this view.
     */
    @Override public final void onFinish(boolean animated) {
        ObjectAnimator bgAnim = launcher.wallpaperLayout.createHideAnimator(160);
        if (bgAnim != null) {
            bgAnim.start();
        }
        GiftAdController controller = interstitialController;
        // Clears the children only when they were inflated, and clears lottieView and
        // adViewInflated with them so the next inflation check sees a fresh state.
        if (controller.giftView != null && controller.adViewInflated) {
            controller.giftView.removeAllViews();
            controller.lottieView = null;
            controller.adViewInflated = false;
        }
        controller.resetAnimation();
        controller.pendingRefresh = true;
        launcher.showWorkspace(-1, animated, AllAppsContainerUpdateRunnable.create(this));
    }

    /**
     * Does nothing unless a back press earlier set interstitialPending; when set, the five-star
     * rating guide wins whenever a rating can be shown, and only otherwise is the all-apps gift
     * broadcast sent.
     */
    public static void maybeShowInterstitial(AllAppsContainerView view) {

        if (view.interstitialPending) {
            if (RateUtils.canShowRating()) {
                TaskRunner.getInstance().post(new FiveStarRateDesktopGuide());
            } else {
                InterstitialGiftBroadcastReceiver.sendGift(view.interstitialController.allAppsView.getContext(),
                        true, InterstitialGiftBroadcastReceiver.GiftType.ALL_APPS.value);
            }
        }
    }

    /**
     * The drawer may only open on an empty stack, never on top of another ViewState.
     */
    @Override public final boolean canStackOn(ViewState other) {
        return other == null;
    }

    /**
     * Behaves as the back handler: an active search is cancelled and true is returned; otherwise
     * the gift controller is asked to dismiss, and only when it has nothing to dismiss is
     * interstitialPending set and false returned.
     */
    @Override public final boolean isOverlay() {
        boolean onBackPressed = true;
        if (searchBarController.isSearchActive()) {
            searchBarController.cancelSearch();
        } else if (!interstitialController.dismiss()) {
            interstitialPending = true;
            onBackPressed = false;
        }
        return onBackPressed;
    }

    @Override public String getDescription() {
        return "AppDrawer";
    }

    /**
     * Replacing the list drops any typed search first, so results do not refer to stale items.
     */
    public void setApps(List<RiskItem> list) {
        clearSearchText();
        appsAdapter.addTrailers(list);
    }

    public final void addApps(List<RiskItem> list) {
        appsAdapter.addHeaders(list);
    }

    public final void removeApps(List<RiskItem> items) {
        appsAdapter.setHeaders(items);
    }

    /**
     * Must follow onFinishInflate because it uses appsAdapter, searchBarContainer and
     * orientationSwitcher; a second call throws.
     */
    public void setSearchBarController(AppsListener searchController) {
        if (searchBarController != null) {
            throw new RuntimeException("Expected search bar controller to only be set once");
        }
        // The adapter receives the controller before initialize, so search callbacks reach the
        // current adapter; onCheckedChanged repeats this for each later adapter.
        appsAdapter.setCallback(searchController);
        searchBarController = searchController;
        searchBarController.initialize(appsAdapter.getAdapter(), this);
        final View searchBar = searchController.getView(searchBarContainer);
        searchBarContainer.addView(searchBar);
        searchBarContainer.setVisibility(VISIBLE);
        settingsButton = searchBar.findViewById(R.id.allapps_settings_button);
        settingsButton.setOnClickListener(this);
        this.searchBar = searchBar;

        // The orientation switcher inflated in onFinishInflate becomes the popup's content; the
        // popup's dismiss listener simply closes it.
        settingsMenu = new ListPopup(launcher);
        settingsMenu.gravity = 0;
        settingsMenu.setContentView(orientationSwitcher);
        settingsMenu.dismissListener = new OnClickListener() {
            @Override public void onClick(View v) {
                settingsMenu.dismiss();
            }
        };
        // With hasSearchBar set, the padding pass below also lays out the search bar margins and
        // settings button padding.
        hasSearchBar = true;
        updateBackgroundAndPaddings();
    }

    @Override public View getContentView() {
        return contentView;
    }

    public View getSearchBarView() {
        return searchBar;
    }

    public AllAppsContainerView(Context context) {
        this(context, null);
    }

    public AllAppsContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Every constructor funnels here, so the launcher lookup and search buffer setup always
     * happen.
     */
    public AllAppsContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        launcher = Launcher.getLauncher(context);
        searchText = new SpannableStringBuilder();
        // A caret at 0 lets TextKeyListener insert typed characters into the otherwise empty
        // buffer.
        Selection.setSelection(searchText, 0);

        // ViewGroups skip drawing by default; this keeps the view's own draw pass running.
        setWillNotDraw(false);
    }

    private Orientation getContentOrientation() {
        return orientation;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        contentWrapper = (FrameLayout) findViewById(R.id.allapps_content_wrapper);
        // The gift controller is created before anything reads interstitialController, which
        // onAttach, show and onFinish all do.
        interstitialController = new GiftAdController(launcher, this);
        final GiftAdController controller = interstitialController;
        // On a new controller this flag is normally false, so the trigger layout is inflated and
        // wired here.
        if (!controller.adViewInflated) {
            controller.giftView = (FrameLayout) controller.allAppsView.findViewById(R.id.interstitial_ad_container);
            FrameLayout.LayoutParams adLayoutParams =
                (FrameLayout.LayoutParams) controller.giftView.getLayoutParams();
            // Pushes the gift container below the status bar.
            adLayoutParams.setMargins(0, DensityUtils.getStatusBarHeight(controller.allAppsView.getContext()), 0, 0);
            controller.giftView.setLayoutParams(adLayoutParams);
            View triggerView = LayoutInflater.from(controller.allAppsView.getContext())
                .inflate(R.layout.all_apps_interstitial_ad_trigger, controller.giftView, true);
            triggerView.setVisibility(View.VISIBLE);
            triggerView.setOnClickListener(new OwnerClickListener(controller));
            controller.lottieView =
                (LottieAnimationView) triggerView.findViewById(R.id.interstitial_ad_trigger_animation);
            controller.resetAnimation();
            // Loading the Lottie composition is asynchronous; a rejected executor is only logged,
            // leaving the trigger without its animation.
            try {
                controller.interstitialAd = LottieComposition.Factory.fromAssetFileName(
                    controller.allAppsView.getContext(), "lottie/all_apps_interstitial_ad_trigger_anim.json",
                    composition -> GiftAdController.applyComposition(controller, composition));
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
            }
            controller.lottieView.addAnimatorListener(new ResetListener(controller));
        }
        final OnFocusChangeListener focusHandler = new OnFocusChangeListener() {

            // Focus on the search container is forwarded to the adapter, but only on gaining
            // focus.
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    appsAdapter.requestFocusIf(hasFocus);
                }
            }
        };
        interstitialContainer = (FrameLayout) findViewById(R.id.interstitial_ad_container);
        searchBarContainer = (ViewGroup) findViewById(R.id.search_container);
        searchBarContainer.setOnFocusChangeListener(focusHandler);

        orientationSwitcher = LayoutInflater.from(launcher).inflate(R.layout.orientation_options, this, false);
        final RadioGroup orientationOptions = (RadioGroup) orientationSwitcher.findViewById(R.id.orientation);
        // The listener is attached before any radio button is checked, so the setChecked calls
        // below run onCheckedChanged and create the first contentView and appsAdapter.
        orientationOptions.setOnCheckedChangeListener(this);
        verticalButton = (RadioButton) orientationOptions.findViewById(R.id.vertical_listview);
        horizontalButton = (RadioButton) orientationOptions.findViewById(R.id.horizontal_gridview);
        // The vertical button rounds its first four radii and the horizontal button its last four,
        // so the pair reads as one segmented control.
        final int corners = DensityUtils.dpToPx(2.0F);
        verticalButton.setBackground(DrawableUtils.createRoundRect(
            new float[]{corners, corners, corners, corners, 0, 0, 0, 0}));
        horizontalButton.setBackground(DrawableUtils.createRoundRect(
            new float[]{0, 0, 0, 0, corners, corners, corners, corners}));
        // The stored ordinal indexes Orientation.values(), so only 0 (VERTICAL) or 1 (HORIZONTAL)
        // are valid; a missing preference falls back to VERTICAL.
        final Orientation savedOrientation = Orientation.values()[PreferenceStore.getInstance(AppHolder.context)
            .getInt("ui.orientation", Orientation.VERTICAL.ordinal())];
        if (this.orientation != savedOrientation) {
            this.orientation = savedOrientation;
            switch (this.orientation) {
            case VERTICAL:
                verticalButton.setChecked(true);
                horizontalButton.setChecked(false);
                break;
            case HORIZONTAL:
                verticalButton.setChecked(false);
                horizontalButton.setChecked(true);
                break;
            }
        }
        // Runs the padding pass now that the adapter and contentView exist.
        updateBackgroundAndPaddings();
    }

    @Override protected final void onUpdateBackgroundAndPaddings(Rect insets, Rect padding) {
        // The transparent drawable exists only to carry left and right padding; with padding left
        // 24 and right 24, backgroundPadding becomes (24, 0, 24, 0) and is handed to the adapter.
        InsetDrawable background = new InsetDrawable(getResources()
            .getDrawable(android.R.color.transparent), padding.left, 0, padding.right, 0);
        Rect backgroundPadding = new Rect();
        background.getPadding(backgroundPadding);
        // Set the padding on the apps view
        appsAdapter.setBounds(backgroundPadding);

        // Set the padding on the container, left and right will be handled per-row
        contentWrapper.setPadding(0, padding.top, 0, 0);
        contentView.setBackground(background);

        if (searchBar != null) {
            // Pad the width of the search bar to align with the padding of the apps
            Rect searchbarBackgroundPadding = new Rect();
            if (searchBar.getBackground() != null) {
                searchBar.getBackground().getPadding(searchbarBackgroundPadding);
            }
            final LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) searchBarContainer.getLayoutParams();
            // Margins pull the search bar outward by its own background padding, so its visible
            // edge lines up with the insets.
            layoutParams.leftMargin = insets.left
                - searchbarBackgroundPadding.left;
            layoutParams.topMargin = insets.top
                - searchbarBackgroundPadding.top;
            // The right margin is measured from the left edge: measured width minus insets.right
            // minus the background's right padding.
            layoutParams.rightMargin = (getMeasuredWidth() - insets.right)
                - searchbarBackgroundPadding.right;

            // Shift the settings button padding by half of the right margin, mirrored for RTL.
            final int buttonPadding = DensityUtils.dpToPx(19.0F);
            final boolean rtl = DensityUtils.isRtl();
            // Half the right margin moves padding from one side to the other; with 19dp of padding
            // and a right margin of 40, LTR gives 19dp+20 on the left and 19dp-20 on the right,
            // and RTL mirrors it.
            final int leftPadding = rtl ? buttonPadding
                - layoutParams.rightMargin
                / 2 : buttonPadding + layoutParams.rightMargin / 2;
            final int rightPadding = rtl ? buttonPadding + layoutParams.rightMargin / 2
                : buttonPadding - layoutParams.rightMargin / 2;
            settingsButton.setPadding(leftPadding, 0, rightPadding, 0);
            searchBarContainer.requestLayout();
        }
    }

    /**
     * Computes the column count from the usable width before measuring, then measures as if in
     * portrait when the view is wider than tall.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int availableWidth = width;
        // Known content bounds take priority over the full measured width.
        if (!contentBounds.isEmpty()) {
            availableWidth = contentBounds.width();
        }
        // The specs are swapped below when wider than tall, so the columns must fit the short side
        if (width > height) {
            // In landscape the short side limits the columns; width 1920 and height 1080 give an
            // available width of 1080.
            availableWidth = Math.min(availableWidth, height);
        }

        // Update the number of items in the grid before we measure the view
        final CleanCenterLayout dp = launcher.deviceProfile;
        final Resources res = getResources();
        // Writes the scaled icon size into the shared device profile's navBarHeight;
        // getIntrinsicIconScaleFactor and handleTouch read that value later.
        final int btnPlusNavHeight = dp.navBarHeight = IconStyle.getScaledIconSize();
        final int padding = res.getDimensionPixelSize(R.dimen.all_apps_grid_view_start_margin);
        final int gap = res.getDimensionPixelSize(R.dimen.all_apps_button_gap);
        // A zero width (for example an unspecified spec) falls back to the device profile's cell
        // area width.
        final int effectiveWidth = availableWidth > 0 ? availableWidth : dp.cellAreaWidth;

        // Each column takes one icon plus one gap after the start margin; width 1080, margin 40,
        // icon 144 and gap 32 give (1080 - 40) / 176 = 5 columns.
        int spans = (effectiveWidth - padding) / (btnPlusNavHeight + gap);
        dp.spanCount = dp.extraColumns = spans;
        appsAdapter.updateLayout(dp);
        // Swap the specs when wider than tall
        if (width > height) {
            // Swapping the sizes keeps each mode, so a 1920x1080 spec is measured as 1080x1920.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(
                widthMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(
                heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Printable keys typed while the search field is unfocused are buffered, and focus moves to
     * the search field once the buffer is non-empty; the event always continues to super.
     */
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // Pass through the key to the search
        if (!searchBarController.isSearchFieldFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
            final int unicodeChar = event.getUnicodeChar();
            // Zero or negative unicode values (non-character keys) and any whitespace or space
            // characters are ignored.
            boolean gotKey = unicodeChar > 0 && !Character.isWhitespace(unicodeChar)
                && !Character.isSpaceChar(unicodeChar);
            if (gotKey && TextKeyListener.getInstance().onKeyDown(this, searchText,
                event.getKeyCode(), event)) {
                if (searchText.length() > 0) {
                    searchBarController.focusSearchField();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Only watches touches for outside-tap dismissal; returning false lets children keep receiving
     * the gesture.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach this view are always consumed so the ACTION_UP needed for dismissal
        // arrives.
        return handleTouch(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override public boolean onTouch(View v, MotionEvent event) {
        // Only down and move update the drag origin; other actions leave the last position.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            touchPoint.set((int) event.getX(), (int) event.getY());
        }
        // Returning false lets the view's own click and long-click handling continue.
        return false;
    }

    /**
     * Starts a drag from the last touch point and animates the all-apps page away; it returns
     * false in both cases.
     */
    @Override public boolean onLongClick(View v) {
        // Return early if we are still animating the all apps overlay view
        if (!launcher.isAllAppsShowing() || launcher.workspace.inTransition
            || !launcher.isInteractive()) {
            return false;
        }

        launcher.setLayersVisibility(0);
        launcher.workspace.startDrag(v, touchPoint, this, new DragOptions());
        launcher.animationController.startAnimation(launcher.allAppsPage, 1, null);
        return false;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allapps_settings_button: {
                Analytics.logEvent("AppDrawer_Settings_Clicked");
                // The popup is shifted by sectionNamesMargin toward the start side and raised by
                // the button's height.
                final int translate = DensityUtils.isRtl() ? sectionNamesMargin : -sectionNamesMargin;
                settingsMenu.showAt(settingsButton, translate, -settingsButton.getHeight());
                break;
            }
        }
    }

    /**
     * Rebuilds the content for the checked orientation: saves the choice, inflates the matching
     * layout and adapter, copies headers and apps from the previous adapter, and cross-fades to
     * the new view.
     */
    @Override public void onCheckedChanged(RadioGroup group, final int checkedId) {
        final View oldView;
        // The previous view counts only while attached, so it can be faded out and removed.
        if (contentView != null && contentView.getParent() != null) {
            oldView = contentView;
        } else {
            oldView = null;
        }
        List<RiskItem> headers = null;
        List<AppInfo> apps = null;
        // Data is taken from the outgoing adapter before it is replaced; on the first call from
        // onFinishInflate there is none.
        if (appsAdapter != null) {
            headers = appsAdapter.getHeaders();
            apps = appsAdapter.getApps();
        }
        final PreferenceStore preferences = PreferenceStore.getInstance(AppHolder.context);
        LayoutInflater inflater = LayoutInflater.from(launcher);
        switch (checkedId) {
        case R.id.vertical_listview:
            Analytics.logEvent("AppDrawer_Settings_Vertical_Selected");
            orientation = Orientation.VERTICAL;
            preferences.putInt("ui.orientation",
                Orientation.VERTICAL.ordinal());
            contentView = inflater.inflate(R.layout.all_apps_tabbed_view,
                this.contentWrapper, false);
            appsAdapter = new AllAppsVerticalController(launcher, this);
            appsAdapter.setContentView(contentView
                .findViewById(R.id.apps_list_view));
            // The selected option is tinted blue and the other black.
            verticalButton.setTextColor(0xff448aff);
            horizontalButton.setTextColor(0xff000000);
            break;
        case R.id.horizontal_gridview:
            Analytics.logEvent("AppDrawer_Settings_Horizontal_Selected");
            orientation = Orientation.HORIZONTAL;
            preferences.putInt("ui.orientation",
                Orientation.HORIZONTAL.ordinal());
            contentView = inflater.inflate(R.layout.all_apps_paged_view,
                this.contentWrapper, false);
            appsAdapter = new AllAppsPagedController(launcher, this);
            appsAdapter.setContentView(contentView
                .findViewById(R.id.paged_view));
            verticalButton.setTextColor(0xff000000);
            horizontalButton.setTextColor(0xff448aff);
            break;
        }
        // On the call from onFinishInflate the search controller is not set yet;
        // setSearchBarController wires it later.
        if (searchBarController != null) {
            appsAdapter.setCallback(searchBarController);
        }
        // Both lists must exist for the copy, so a first-time adapter starts empty.
        if (headers != null && apps != null) {
            appsAdapter.setAppsAndExtras(apps, headers);
        }
        contentWrapper.addView(contentView);
        // With a settings popup present, the new view starts transparent and the fades wait for
        // the popup to close; without one, the new view is simply added at full alpha.
        if (settingsMenu != null) {
            contentView.setAlpha(0f);
            settingsMenu
                .dismiss(new Runnable() {
                    @Override public void run() {
                        contentView
                            .animate()
                            .alpha(1f)
                            .setDuration(80)
                            .setInterpolator(ViewAnimationHelper.INTERPOLATOR)
                            .withEndAction(new Runnable() {
                                @Override public void run() {
                                    contentView.setAlpha(1f);
                                }
                            }).start();
                        // The old view is removed from its parent when its 80 ms fade ends.
                        if (oldView != null) {
                            oldView.animate()
                                .alpha(0f)
                                .setDuration(80)
                                .setInterpolator(ViewAnimationHelper.INTERPOLATOR)
                                .withEndAction(new Runnable() {
                                    @Override public void run() {
                                        ((ViewGroup)oldView.getParent()).removeView(oldView);
                                    }
                                });
                        }
                    }
            });
        }
        updateBackgroundAndPaddings();
    }

    /**
     * Static entry point to the private dismissSearch.
     */
    public static void resetSearchView(AllAppsContainerView view) {
        view.dismissSearch();
    }

    /**
     * Posts the refresh runnable 200 ms later.
     */
    @Override public final void scheduleRefresh() {
        postDelayed(AllAppsContainerRefreshRunnable.create(this), 200);
    }

    /**
     * As a drag source the drawer supports app info and delete targets, but not fling-to-delete or
     * uninstall.
     */
    @Override public final boolean supportsFlingToDelete() {
        return false;
    }

    @Override public final boolean supportsAppInfoDropTarget() {
        return true;
    }

    @Override public final boolean supportsDeleteDropTarget() {
        return true;
    }

    @Override public final boolean supportsUninstallDropTarget() {
        return false;
    }

    /**
     * Ratio of the icon size set in onMeasure to the profile's iconSize; 120 over 96 gives 1.25.
     */
    @Override public float getIntrinsicIconScaleFactor() {
        final CleanCenterLayout dp = launcher.deviceProfile;
        return (float) dp.navBarHeight / dp.iconSize;
    }

    @Override public final void onDropAborted() {
        launcher.scheduleRevealAfterDelay(true, 300);
    }

    /**
     * A reveal is scheduled after 300 ms for flings, failed drops and drops on anything other than
     * the workspace, a DeleteDropTarget or a SharedFolder.
     */
    @Override
    public final void onDropCompleted(View target, DropTarget.DragObject d,
            boolean isFlingToDelete, boolean success) {
        if (isFlingToDelete
            || !success
            || (target != launcher.workspace
                && !(target instanceof DeleteDropTarget)
                && !(target instanceof SharedFolder))) {
            launcher.scheduleRevealAfterDelay(true, 300);
        }

        // After a failed drop on the workspace, the current screen is checked for room for the
        // item's span; when none is found, Launcher.onToggle(false) is called.
        if (!success) {
            boolean showOverlay = false;
            if (target instanceof Workspace) {
                int currentScreen = launcher.getCurrentScreenIndex();
                final CellLayout layout = (CellLayout) ((Workspace) target).getChildAt(currentScreen);
                ItemBase itemInfo = (ItemBase) d.dragInfo;
                if (layout != null) {
                    int[] touchXY = null;
                    boolean foundCell = layout.findCellForSpan(
                        touchXY, itemInfo.spanX, itemInfo.spanY);
                    showOverlay = !foundCell;
                }
            }

            if (showOverlay) {
                Launcher.onToggle(false);
            }
            // Failed drops always clear deferCleanup, whatever the target.
            d.deferCleanup = false;
        }
    }

    /**
     * Any gift prompt is dismissed before the transition, and the adapter is told about the focus
     * change.
     */
    @Override public final void onTransitionPrepare(boolean success) {
        interstitialController.dismiss();
        appsAdapter.onFocusChanged(success);
    }

    @Override public final void onTransitionStep(float progress) {
    }

    @Override public final void onTransitionEnd(boolean animated) {
        // Only an animated end resets search and may post the charging report guide, and the guide
        // needs a drag controller that is not dragging plus the feature gate.
        if (animated) {
            dismissSearch();
            if (launcher.dragController != null &&
            		!launcher.dragController.dragging &&
            		FeatureGate.isEnabled()) {
                TaskRunner.getInstance().post(new ChargingReportGuide());
            }
        }
        appsAdapter.onVisibilityChanged(animated);
    }

    /**
     * Clears the search controller and returns the adapter to its start position.
     */
    private void dismissSearch() {
        searchBarController.reset();
        appsAdapter.resetPosition();
    }

    /**
     * Tracks a press outside the content and dismisses the drawer when it is released within touch
     * slop; it always returns true.
     */
    private boolean handleTouch(MotionEvent ev) {
        final CleanCenterLayout dp = launcher.deviceProfile;
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            // The content bounds are widened by half the icon size on each side, so a press just
            // beside the grid still counts as inside.
            if (!contentBounds.isEmpty()) {
                final Rect r = new Rect(contentBounds);
                final int width = dp.navBarHeight;
                r.inset(-(width / 2), 0);
                if (ev.getX() < r.left || ev.getX() > r.right) {
                    downPoint.set(x, y);
                }
            } else if (ev.getX() < getPaddingLeft()
                || ev.getX() > getWidth() - getPaddingRight()) {
                downPoint.set(x, y);
            }
            break;
        }
        case MotionEvent.ACTION_UP:
            // A release within the scaled touch slop of the recorded press dismisses the drawer;
            // any other release falls through to the cancel case.
            if (downPoint.x >= 0) {
                final ViewConfiguration config = ViewConfiguration
                    .get(getContext());
                final float dist = (float) Math
                    .hypot(ev.getX() - downPoint.x, ev.getY() - downPoint.y);
                if (dist < config.getScaledTouchSlop()) {
                    launcher.animationController.dismiss(true, this);
                    break;
                }
            }
        case MotionEvent.ACTION_CANCEL:
            // Clears tracking so the next gesture starts fresh.
            downPoint.set(-1, -1);
            break;
        }
        return true;
    }

    /**
     * While searching, the settings button is hidden, the margin is cleared and the app list is
     * emptied until results arrive.
     */
    @Override public final void onSearchStarted() {
        settingsButton.setVisibility(View.GONE);
        setSectionNamesMargin(0);
        appsAdapter.clearApps();
    }

    @Override public final void onSearchResult(String searchQuery, ArrayList<AppInfo> matchingApps) {
        settingsButton.setVisibility(View.GONE);
        // Null results are ignored and the current list stays.
        if (matchingApps != null) {
            appsAdapter.setSearchResults(searchQuery, matchingApps);
        }
    }

    /**
     * Reverses the search layout: clears results and the typed buffer, restores the grid start
     * margin and shows the settings button again.
     */
    @Override public final void clearSearchText() {
        appsAdapter.clearSearchResults();
        // Both text and spans are cleared, and the caret goes back to 0 so later key input can
        // insert again.
        searchText.clear();
        searchText.clearSpans();
        Selection.setSelection(searchText, 0);
        setSectionNamesMargin(getResources()
            .getDimensionPixelSize(R.dimen.all_apps_grid_view_start_margin));
        settingsButton.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the margin to the adapter as bottom padding and reruns the padding pass.
     */
    private void setSectionNamesMargin(int margin) {
        appsAdapter.setBottomPadding(margin);
        updateBackgroundAndPaddings();
    }

	@Override public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Hiding the drawer also closes an open settings popup.
		if (visibility != View.VISIBLE && settingsMenu != null) {
			settingsMenu.dismiss();
		}
	}

    /**
     * Sets how the apps view was opened; reported with the open event.
     * @param openWay the way the view was opened
     */
    public void setOpenWay(String openWay) {
        this.openWay = openWay;
    }
}

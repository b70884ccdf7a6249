/*
 * Shows the threats found by the latest scan as a list, and when the list is resolved plays a
 * chained closing animation that leads to ResultPageActivity. onCreate settles isFileScan first:
 * it comes from VirusScanner's async flag, and the EXTRA_IS_FROM_THREATS_ENTRY extra forces it
 * false. That flag picks the data source in buildItems, the menu, the analytics event names and
 * the result page mode. buildItems turns scan results into rows for a ScanResultAdapter. The
 * adapter's change listener refreshes the summary count and, once no rows remain, posts a
 * ResultRunnable after 400 ms. The static helpers take the activity as a parameter and share its
 * views, its handler and the isAnimating flag, which decides whether color updates also repaint
 * the glow gradients.
 */
package com.torteren.antivirus.boost.cleaner.desktop.antivirus.scanresult;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.engine.AVLEngine;
import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusIgnoreListActivity;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.view.ScanBallView;
import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextProvider;
import unnamed.AppInfoManager;
import unnamed.Analytics;
import unnamed.AnimateRunnable;
import unnamed.AutoUpdateItem;
import unnamed.BaseToolbarActivity;
import unnamed.DensityUtils;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.ItemSpacingDecoration;
import unnamed.RealtimeProtectionItem;
import unnamed.ResultAnimatorListener;
import unnamed.ResultClickListener;
import unnamed.ResultItemAnimator;
import unnamed.ResultItem;
import unnamed.ResultRunnable;
import unnamed.ScanPreferences;
import unnamed.ScanResult;
import unnamed.ScanResultAdapter;
import unnamed.ScanUtils;
import unnamed.ThreatItem;
import unnamed.ToolbarHelper;
import unnamed.ViewAnimationHelper;
import unnamed.ViewUtils;
import unnamed.VirusScanner;

public class AntivirusScanResultActivity extends BaseToolbarActivity {

    /**
     * Key colors for the resolve animation, as packed ARGB ints that ValueAnimator.ofInt spaces
     * evenly over 600 ms. Near the end one value repeats many times, so the color holds steady for
     * close to half the run before the final entry.
     */
    public static final int[] RESOLVE_COLORS = {-2213878,    -1883383,    -1552889,
                                    -1287930, -957436, -626685, -361727, -31232, -4225010, -8353253,
                                    -12547031, -16740553, -16152476, -15629678, -15041345, -14518547,
                                    -14453263, -14453263, -14453263,
                                    -14453263, -14453263, -14453263, -14453263, -14453263, -14453263,
                                    -14453263, -14453263, -14453263, -14453263, -14453263, -14453263,
                                    -14453263, -14388766};
    RecyclerView recyclerView;
    TextView resolveAllButton;
    ScanBallView scanBall;
    View glowView;
    View topGlow;
    View bottomGlow;
    RelativeLayout scanLineLayout;
    ImageView scanLine;
    ImageView checkIcon;
    /**
     * Created with the activity on the UI thread, so every postDelayed step in
     * playResolvedAnimation runs there. Each delay counts from the moment its own post happens, so
     * nested posts add up.
     */
    Handler handler = new Handler();
    boolean isFileScan = false;
    /**
     * Set true when the scan-line sweep starts and false when the color animator ends. While it is
     * true, onColorAnimationUpdate also rebuilds the three glow gradients.
     */
    boolean isAnimating;
    private ViewGroup rootView;
    private TextView summaryText;
    private View headerView;
    private ImageView headerIcon;
    private TextView titleText;
    private ScanResultAdapter adapter;
    /**
     * Holds the latest interpolated color, so the background and the gradients on a frame come
     * from the same value.
     */
    private int animatedColor;
    /**
     * Non-null only when onCreateOptionsMenu inflated the menu, which happens only in app-scan
     * mode; playResolvedAnimation checks it for null for that reason.
     */
    private MenuItem menuItem;

    public AntivirusScanResultActivity() {
    }

    /**
     * Runs once per animation frame. It copies the current color to the root and the header so the
     * two stay identical while the color changes.
     */
    public static void onColorAnimationUpdate(AntivirusScanResultActivity antivirusScanResultActivity, ValueAnimator animator) {
        antivirusScanResultActivity.animatedColor = ((Integer) animator.getAnimatedValue()).intValue();
        antivirusScanResultActivity.rootView.setBackgroundColor(antivirusScanResultActivity.animatedColor);
        antivirusScanResultActivity.headerView.setBackgroundColor(antivirusScanResultActivity.animatedColor);
        if (antivirusScanResultActivity.isAnimating) {
            int color = antivirusScanResultActivity.animatedColor;
            // The top gradient runs from the opaque color down to the same RGB at alpha 0, so it
            // fades downward. The bottom gradient is the reverse and fades upward. For example, an
            // opaque color (255, r, g, b) pairs with (0, r, g, b).
            int topGradientColors[] = new int[2];
            topGradientColors[0] = color;
            topGradientColors[1] = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
            GradientDrawable topGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, topGradientColors);    // 渐变方向， 渐变渐变色数组
            int bottomGradientColors[] = new int[2];
            bottomGradientColors[0] = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
            bottomGradientColors[1] = color;
            GradientDrawable bottomGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bottomGradientColors);
            // View.setBackground exists only from API 16, so older devices take the
            // setBackgroundDrawable path and return early.
            if (Build.VERSION.SDK_INT < 16) {
                antivirusScanResultActivity.topGlow.setBackgroundDrawable(topGradient);
                antivirusScanResultActivity.glowView.setBackgroundDrawable(topGradient);
                antivirusScanResultActivity.bottomGlow.setBackgroundDrawable(bottomGradient);
                return;
            }
            antivirusScanResultActivity.topGlow.setBackgroundDrawable(topGradient);
            antivirusScanResultActivity.glowView.setBackground(topGradient);
            antivirusScanResultActivity.bottomGlow.setBackground(bottomGradient);
        }
    }

    /**
     * Starts several timelines at once from time zero: the background color animator, the header
     * expansion, the check-icon set and the scan-line-layout slide. At 280 ms the scan line begins
     * its sweep, which nests further steps. The top glow appears at 1146 ms. The only exit is the
     * scan ball's listener, which opens ResultPageActivity and finishes this activity.
     */
    public static void playResolvedAnimation(AntivirusScanResultActivity antivirusScanResultActivity) {
        // Nothing here makes the menu item visible again, so the overflow menu stays gone from
        // this point on.
        if (antivirusScanResultActivity.menuItem != null) {
            antivirusScanResultActivity.menuItem.setVisible(false);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(RESOLVE_COLORS);
        valueAnimator.setDuration(600L);
        // ofInt alone would interpolate the raw int values and blend the channels into each other.
        // ArgbEvaluator interpolates alpha, red, green and blue separately.
        valueAnimator.setEvaluator(new ArgbEvaluator());
        valueAnimator.addUpdateListener(ResultAnimatorListener.create(antivirusScanResultActivity));
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public final void onAnimationEnd(Animator animator) {
                antivirusScanResultActivity.isAnimating = false;
            }
        });
        valueAnimator.start();
        int headerHeight = DensityUtils.getScreenHeight(antivirusScanResultActivity);
        // Screen height divided by the collapsed header height, times 1.5, is passed as the
        // expansion factor. For example, a 1920 px screen with a 640 px header dimension gives
        // 1920 / 640 * 1.5 = 4.5.
        float forward_scale = ((float) headerHeight / (float) antivirusScanResultActivity.getResources().getDimensionPixelSize(R.dimen.scan_result_header_height)) * 3F / 2.0F;
        Animation headerAnimation = ViewAnimationHelper.createExpandAnimation(forward_scale, new AccelerateInterpolator(), new ViewAnimationHelper.SimpleAnimationListener() {

            @Override
            public final void onAnimationEnd(Animation animation) {
            }
        });
        antivirusScanResultActivity.headerView.startAnimation(headerAnimation);
        Animation animation1 = ViewAnimationHelper.createFadeInAnimation();
        Animation tempAnimation = ViewAnimationHelper.createScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 160L);
        Animation tempAnimation1 = ViewAnimationHelper.createRotateAnimation();
        Animation animation2 = ViewAnimationHelper.createFadeOutAnimation(200L, 1080L);
        Animation animation3 = ViewAnimationHelper.createScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1080L);
        // All five animations play on checkIcon with one listener. The icon becomes visible when
        // they start and invisible when they end, so it shows only during the sequence.
        ViewAnimationHelper.playAnimationsWithListener(antivirusScanResultActivity.checkIcon, new ViewAnimationHelper.SimpleAnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                antivirusScanResultActivity.checkIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                antivirusScanResultActivity.checkIcon.setVisibility(View.INVISIBLE);
            }
        }, animation1, tempAnimation, tempAnimation1, animation2, animation3);
        antivirusScanResultActivity.handler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                antivirusScanResultActivity.topGlow.setVisibility(View.VISIBLE);
            }
        }, 1146L);
        // Sizes are scaled from a 1920 px tall reference. On a 1920 px screen lineUnit is 11,
        // slideDistance is 2 * 11 * 6 + 32 = 164, and slideEnd is 11 * 24 + 164 + 70 = 498.
        float lineUnit = scaleByScreenHeight(11F);
        float slideDistance = 2.0F * lineUnit * 6F + scaleByScreenHeight(32F);
        final float slideEnd = lineUnit * 24F + slideDistance + scaleByScreenHeight(70F);
        // The second stage is created only when the first slide ends. It combines a 960 ms
        // translate bounded by slideDistance and slideEnd with a shake whose size comes from
        // getScaledTenUnit and whose CycleInterpolator(24) repeats it 24 times.
        Animation animation4 = ViewAnimationHelper.createSlideAnimation(slideDistance, new LinearInterpolator(), new ViewAnimationHelper.SimpleAnimationListener() {

            @Override
            public final void onAnimationEnd(Animation animation) {
                Animation animation2 = ViewAnimationHelper.createTranslateAnimation(slideDistance, slideEnd, 960L, false, new LinearInterpolator());
                Animation animation3 = ViewAnimationHelper.createShakeAnimation(getScaledTenUnit(), new CycleInterpolator(24F));
                ViewAnimationHelper.playAnimations(antivirusScanResultActivity.scanLineLayout, animation2, animation3);
            }
        });
        ViewAnimationHelper.playAnimations(antivirusScanResultActivity.scanLineLayout, animation4);
        antivirusScanResultActivity.handler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                // halfSize is half the scan line dimension, and the sweep runs from -halfSize to
                // 2.5 * halfSize over 1200 ms. For example, an 80 px line gives -40 to 100.
                int halfSize = antivirusScanResultActivity.getResources().getDimensionPixelSize(R.dimen.size_scan_line) / 2;
                Animation scannerLineSlide = ViewAnimationHelper.createTranslateAnimation(
                        -halfSize, halfSize * 5.0F / 2.0F, 1200L, false, new LinearInterpolator());
                ViewAnimationHelper.playAnimation(antivirusScanResultActivity.scanLine, scannerLineSlide, new ViewAnimationHelper.SimpleAnimationListener() {
                    @Override
                    public final void onAnimationStart(Animation animation) {
                        super.onAnimationStart(animation);
                        // Turning isAnimating on here makes the color updates that are still
                        // running also repaint the glows, which become visible at this moment.
                        antivirusScanResultActivity.isAnimating = true;
                        antivirusScanResultActivity.bottomGlow.setVisibility(View.VISIBLE);
                        antivirusScanResultActivity.scanLine.setVisibility(View.VISIBLE);
                        // 1040 ms after the sweep starts, glowView slides over 320 ms from the
                        // size_return_button_unit offset to 0. It is made visible only when that
                        // slide begins.
                        antivirusScanResultActivity.handler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                Animation animation2 = ViewAnimationHelper.createTranslateAnimation(antivirusScanResultActivity.getResources()
                                        .getDimensionPixelSize(R.dimen.size_return_button_unit), 0.0F, 320L, true, new LinearInterpolator());
                                ViewAnimationHelper.playAnimation(antivirusScanResultActivity.glowView, animation2, new ViewAnimationHelper.SimpleAnimationListener() {
                                    @Override
                                    public final void onAnimationStart(Animation animation) {
                                        super.onAnimationStart(animation);
                                        antivirusScanResultActivity.glowView.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public final void onAnimationEnd(Animation animation) {
                                        super.onAnimationEnd(animation);
                                    }
                                });
                            }
                        }, 1040L);
                        // 1240 ms after the sweep starts, the scan ball appears and plays. Its
                        // listener is where the whole sequence ends: it opens ResultPageActivity
                        // with the same isFileScan mode and finishes this activity.
                        antivirusScanResultActivity.handler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                antivirusScanResultActivity.scanBall.setVisibility(View.VISIBLE);
                                antivirusScanResultActivity.scanBall.playScanAnimation();
                                antivirusScanResultActivity.scanBall.setListener(() -> {
                                    ResultPageActivity.start(antivirusScanResultActivity, antivirusScanResultActivity.isFileScan);
                                    antivirusScanResultActivity.finish();
                                });
                            }
                        }, 1240L);
                    }

                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        antivirusScanResultActivity.scanLine.setVisibility(View.INVISIBLE);
                        // 200 ms after the sweep ends, the glows are hidden. clearAnimation also
                        // detaches the finished animations from the glows and the line.
                        antivirusScanResultActivity.handler.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                antivirusScanResultActivity.topGlow.setVisibility(View.INVISIBLE);
                                antivirusScanResultActivity.glowView.setVisibility(View.INVISIBLE);
                                antivirusScanResultActivity.bottomGlow.setVisibility(View.INVISIBLE);

                                antivirusScanResultActivity.topGlow.clearAnimation();
                                antivirusScanResultActivity.glowView.clearAnimation();
                                antivirusScanResultActivity.bottomGlow.clearAnimation();
                                antivirusScanResultActivity.scanLine.clearAnimation();
                            }
                        }, 200L);
                    }
                });
            }
        }, 280L);
        // The fade runs only if the button is still showing. When it ends, the button and the list
        // are both hidden.
        if (antivirusScanResultActivity.resolveAllButton.getVisibility() == View.VISIBLE) {
            Animation titleAnimation = ViewAnimationHelper.createFadeOutAnimation(160L, 40L);
            ViewAnimationHelper.playAnimation(antivirusScanResultActivity.resolveAllButton, titleAnimation, new ViewAnimationHelper.SimpleAnimationListener() {
                @Override
                public final void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    antivirusScanResultActivity.resolveAllButton.setVisibility(View.INVISIBLE);
                    antivirusScanResultActivity.recyclerView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * The adapter.animating guard means repeated taps start the batch removal only once. The first
     * tap scrolls the list to the top and leaves the AnimateRunnable in pendingAction. The
     * analytics event is logged on every tap.
     */
    public static void onResolveAllClicked(AntivirusScanResultActivity antivirusScanResultActivity) {

        ScanResultAdapter adapter = antivirusScanResultActivity.adapter;
        if (!adapter.animating) {
            adapter.animating = true;
            adapter.recyclerView.smoothScrollToPosition(0);
            adapter.pendingAction = AnimateRunnable.create(adapter);
        }
        if (antivirusScanResultActivity.isFileScan) {
            Analytics.logEvent("FileScan_ScanResultPage_ResolveAll_Clicked");
        } else {
            Analytics.logEvent("VirusScan_ScanResultPage_ResolveAll_Clicked");
        }
    }

    /**
     * Converts 10 px on a 1080 px wide reference to the current screen width. For example, a 720
     * px wide screen gives 6.67.
     */
    public static float getScaledTenUnit() {
        Context context = AppContextProvider.getContext();
        int width = DensityUtils.getScreenWidth(context);
        return ((float) width * 10F) / 1080F;
    }

    /**
     * Scales x by screen height over a 1920 px reference. For example, x = 32 on a 1280 px tall
     * screen gives 21.33.
     */
    private static float scaleByScreenHeight(float x) {
        Context context = AppContextProvider.getContext();
        return ((float) DensityUtils.getScreenHeight(context) * x) / 1920F;
    }

    @Override
    protected void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        setContentView(R.layout.activity_scan_result);

        // isFileScan must be settled before buildItems and the adapter are created, because both
        // read it.
        isFileScan = VirusScanner.getInstance().async;
        if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_IS_FROM_THREATS_ENTRY", false)) {
            isFileScan = false;
        }
        ToolbarHelper.setup(this, "", getResources().getColor(android.R.color.transparent), -1, true);

        rootView = (ViewGroup) findViewById(R.id.activity_root_view);
        // Top padding equal to the status bar height keeps the content below it, since the toolbar
        // is transparent.
        rootView.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);

        recyclerView = (RecyclerView) findViewById(R.id.result_recycler_view);
        summaryText = (TextView) findViewById(R.id.title_summary);

        // The header is made as tall as the screen (width -1 is MATCH_PARENT), then shifted up by
        // a negative top margin so that only headerMinHeight pixels show. For example, a 1920 px
        // screen with a 640 px header gets a margin of -1280. This leaves room for the header to
        // grow in playResolvedAnimation.
        int headerHeight = DensityUtils.getScreenHeight(this);
        int headerMinHeight = (getResources().getDimensionPixelSize(R.dimen.scan_result_header_height));
        headerView = findViewById(R.id.header_container);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(-1, headerHeight));

        int headerOffset = headerMinHeight - headerHeight;
        ViewUtils.setMargins(headerView, 0, headerOffset, 0, 0);

        glowView = findViewById(R.id.center_glow_view);
        topGlow = findViewById(R.id.top_glow_view);
        bottomGlow = findViewById(R.id.bottom_glow_view);
        checkIcon = (ImageView) findViewById(R.id.img_check);
        scanLineLayout = (RelativeLayout) findViewById(R.id.scan_result_header_image_layout);
        scanLine = (ImageView) findViewById(R.id.scan_line);

        scanBall = (ScanBallView) findViewById(R.id.scan_ball);
        headerIcon = (ImageView) findViewById(R.id.header_img);
        titleText = (TextView) findViewById(R.id.title);

        resolveAllButton = (TextView) findViewById(R.id.resolve_all_btn);
        resolveAllButton.setOnClickListener(ResultClickListener.create(this));

        // Change animations are turned off, and adds and removals take 400 ms each. The 400 ms
        // delay in changeListener is the same length.
        ResultItemAnimator itemAnimator = new ResultItemAnimator();
        itemAnimator.disableChangeAnimations();
        itemAnimator.setAddDuration(400L);
        itemAnimator.setRemoveDuration(400L);
        recyclerView.setItemAnimator(itemAnimator);

        List<ResultItem> items = buildItems();
        adapter = new ScanResultAdapter(this, items, isFileScan);
        // Runs whenever the adapter reports a change. It refreshes the count from adapter.size(),
        // and at zero it schedules ResultRunnable 400 ms later.
        adapter.changeListener = () -> {
            summaryText.setText(getString(R.string.scan_result_summary, adapter.size()));
            if (adapter.size() == 0) {
                handler.postDelayed(ResultRunnable.create(AntivirusScanResultActivity.this), 400L);
            }
        };
        recyclerView.setAdapter(adapter);
        // The custom layout manager makes the smoothScrollToPosition(0) in onResolveAllClicked
        // align the first row to the top, and it posts EVENT_SCROLL_STOPPED when the scroll ends.
        recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(this));
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        headerIcon.setImageResource(R.drawable.logo);
        rootView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        headerView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleText.setText(getString(R.string.result_activity_scan_complete));
        // The first count uses items.size(), so settings rows added by buildItems are counted too.
        summaryText.setText(getString(R.string.scan_result_summary, items.size()));

        if (isFileScan) {
            Analytics.logEvent("FileScan_ScanResultPage_Shown");
        } else {
            Analytics.logEvent("VirusScan_ScanResultPage_Shown");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including returns from the ignore list screen.
        EventBus.post("EVENT_SCAN_RESULT_RESUME");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the adapter from EventBus so it stops getting events once the activity is
        // destroyed.
        EventBus.unregister(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only in app-scan mode. Returning true lets the menu be displayed in
        // either mode.
        if (!isFileScan) {
            getMenuInflater().inflate(R.menu.scan_menu, menu);
            menuItem = menu.findItem(R.id.action_more);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_ignore_list:
                // The ignore list opens with request code 1.
                startActivityForResult(new Intent(this, AntivirusIgnoreListActivity.class), 1);
                // falls through to the default handling
            default:
                selected = super.onOptionsItemSelected(item);
                break;
        }
        return selected;
    }

    /* 创建结果列表项 */
    private List<ResultItem> buildItems() {
        // The source list depends on the mode: file scans use the current results, app scans use
        // the threats. Each result becomes one ThreatItem, except ignored packages in app-scan
        // mode. Settings rows are added after the loop.
        List<ResultItem> items = new ArrayList<>();
        List<ScanResult> scanResults;
        if (isFileScan) {
            scanResults = VirusScanner.getInstance().getCurrentResults();
        } else {
            scanResults = VirusScanner.getInstance().getThreats();
        }

        for (int i = 0; i < scanResults.size(); i++) {
            ScanResult result = scanResults.get(i);
            ThreatItem item = null;
            if (isFileScan) {
                String virusName = result.virusName;
                String path = result.path;
                // In file-scan mode the icon and the label are read from the APK at the result's
                // path.
                Drawable icon = ScanUtils.getApkIcon(this, path);
                String label = ScanUtils.getApkLabel(this, path);
                String formattedVirusName = ScanUtils.getVirusName(virusName);
                String packageName = result.packageName;
                String installDate = ScanUtils.getInstallDate(this, packageName);
                // The row type is the string for the first category id of the virus name, or empty
                // when there is none.
                List<Integer> typeIds = ScanUtils.getCategoryNameIds(virusName);
                String type;
                if (typeIds.size() > 0) {
                    type = getString(typeIds.get(0));
                } else {
                    type = "";
                }
                String description = "";
                if (!TextUtils.isEmpty(virusName)) {
                    // The engine's description lines are tried in order, and the first one long
                    // enough is used after cutting a fixed prefix: 4 characters from the first two
                    // lines, 9 from the third. The strict length check means the result is never
                    // empty; for example, "abcdXYZ" as the first line gives "XYZ".
                    String lines[] = AVLEngine.getDescriptionByVirusName(this, virusName);
                    if (lines != null) {
                        if (lines.length > 0 && lines[0] != null && lines[0].length() > 4) {
                            description = lines[0].substring(4);
                        }
                        if (TextUtils.isEmpty(description) && lines.length > 1 && lines[1] != null && lines[1].length() > 4) {
                            description = lines[1].substring(4);
                        }
                        if (TextUtils.isEmpty(description) && lines.length > 2 && lines[2] != null && lines[2].length() > 9) {
                            description = lines[2].substring(9);
                        }
                    }
                }
                item = new ThreatItem(isFileScan, path, icon, packageName, label, formattedVirusName, installDate, type, description);
            } else if (!VirusScanner.getInstance().getIgnoredPackages().contains(result.packageName)) {
                String packageName = result.packageName;
                // App-scan rows take their icon and label from AppInfoManager by package name, and
                // their path is passed as "".
                Drawable appIcon = AppInfoManager.getInstance().themeDatabase.getIcon(packageName);
                String appName = (String) AppInfoManager.getInstance().themeDatabase.getLabel(packageName);
                String virusName = ScanUtils.getVirusName(result.virusName);
                String installDate = ScanUtils.getInstallDate(this, packageName);
                List<Integer> typeIds = ScanUtils.getCategoryNameIds(result.virusName);
                String type;
                if (typeIds.size() > 0) {
                    type = getString(typeIds.get(0));
                } else {
                    type = "";
                }
                String galaxyName = result.virusName;
                String description = "";
                if (!TextUtils.isEmpty(galaxyName)) {
                    String descriptions[] = AVLEngine.getDescriptionByVirusName(this, galaxyName);
                    if (descriptions != null) {
                        if (descriptions.length > 0 && descriptions[0] != null && descriptions[0].length() > 4) {
                            description = descriptions[0].substring(4);
                        }
                        if (TextUtils.isEmpty(description) && descriptions.length > 1 && descriptions[1] != null && descriptions[1].length() > 4) {
                            description = descriptions[1].substring(4);
                        }
                        if (TextUtils.isEmpty(description) && descriptions.length > 2 && descriptions[2] != null && descriptions[2].length() > 9) {
                            description = descriptions[2].substring(9);
                        }
                    }
                }
                item = new ThreatItem(isFileScan, "", appIcon, packageName, appName, virusName, installDate, type, description);
            }
            if (item != null) {
                items.add(item);
            }
        }
        // Only app scans add settings rows: one when install scanning is off and one when auto
        // update is off, each with its own analytics event.
        if (!isFileScan) {
            if (!ScanPreferences.isInstallScanEnabled()) {
                items.add(new RealtimeProtectionItem());
                Analytics.logEvent("VirusScan_ScanResultPage_Issues_Shown", new String[]{"Type", "RealtimeProtection"});
            }
            if (!ScanPreferences.isAutoUpdateEnabled()) {
                items.add(new AutoUpdateItem());
                Analytics.logEvent("VirusScan_ScanResultPage_Issues_Shown", new String[]{"Type", "AutoUpdate"});
            }
        }
        return items;
    }

}

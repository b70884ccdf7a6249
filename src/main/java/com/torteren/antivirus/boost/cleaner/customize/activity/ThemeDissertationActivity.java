/*
 * Shows a theme campaign passed in the launching intent: a header image loaded from cache or
 * network, plus a tilted carousel of the campaign's themes with a title and one action button.
 * Selecting a carousel item sets selectedTheme and recomputes the inherited state field through
 * updateButtonState. Image taps and button clicks both go through onThemeClicked, which switches
 * on that same state to apply the theme, open its store page, or just log. Applying needs the
 * customize service, so applyTheme binds it first when it is absent, and onServiceConnected
 * refreshes the button once a theme is selected.
 */
package com.torteren.antivirus.boost.cleaner.customize.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestManager;

import com.torteren.antivirus.boost.cleaner.customize.theme.DissertationAutoScrollCircleLayout;
import com.torteren.antivirus.boost.cleaner.customize.theme.data.bean.CampaignBean;
import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;
import com.superapps.view.TypefacedTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.Analytics;
import unnamed.AppRequestManager;
import unnamed.ThemeFileCache;
import unnamed.CardPageTransformer;
import unnamed.CircleLayoutListeners;
import unnamed.CustomizeBaseActivity;
import unnamed.DensityUtils;
import unnamed.ImageRequestBuilder;
import unnamed.InstallSourceTracker;
import unnamed.ItemData;
import unnamed.ItemSorter;
import unnamed.PrefsHelper;
import unnamed.UpdateDownloader;

public class ThemeDissertationActivity extends CustomizeBaseActivity implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private DissertationAutoScrollCircleLayout circleLayout;
    private ImageView previewImage;
    private RelativeLayout rotatedContainer;
    private ImageView sideImage;
    private TypefacedTextView titleText;
    private ImageView leftImage;
    private ImageView rightImage;
    private RevealFlashButton applyButton;
    /**
     * Required extra; onCreate finishes the activity when the intent carries none.
     */
    private CampaignBean campaign;
    /**
     * Holds one entry per campaign package, in campaign order, so carousel positions index
     * straight into it.
     */
    private List<ItemData> themes;
    /**
     * Null until the carousel reports a selection; the apply button click and onServiceConnected
     * both do nothing while it is null.
     */
    private ItemData selectedTheme;
    /**
     * Divisor that turns the free horizontal space into the carousel width; see onCreate for a
     * worked value.
     */
    private final float carouselRatio = 1.6504178f;
    private final float sideRatio = 1.6259542f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130968714);

        ActivityUtils.track(this);
        Intent intent = getIntent();
        if (intent != null) {
            campaign = intent.getParcelableExtra("bundle_key_data_campaign");
            // Without a campaign there is nothing to show, so the activity closes before any view
            // is looked up or sized.
            if (campaign == null) {
                finish();
                return;
            }
        }

        rootLayout = (RelativeLayout) findViewById(2131886420);
        circleLayout = (DissertationAutoScrollCircleLayout) findViewById(2131887024);
        previewImage = (ImageView) findViewById(2131887019);
        rotatedContainer = (RelativeLayout) findViewById(2131887020);
        sideImage = (ImageView) findViewById(2131887023);
        titleText = (TypefacedTextView) findViewById(2131887025);
        leftImage = (ImageView) findViewById(2131887021);
        rightImage = (ImageView) findViewById(2131887022);

        findViewById(2131886654).setOnClickListener(this);
        applyButton = (RevealFlashButton) findViewById(2131887018);
        // The button starts visible and selected; updateButtonState later rewrites its text and
        // its clickable and selected flags from the theme state.
        applyButton.setVisibility(View.VISIBLE);
        applyButton.setSelected(true);
        applyButton.setOnClickListener(this);

        int page_margin = getResources().getDimensionPixelSize(2131492914);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circleLayout.getLayoutParams();
        // Width is the screen width minus 156 dp and the page margin, divided by carouselRatio.
        // For example, with a 1080 px screen, 156 dp as 468 px and a 30 px margin, (1080 - 468 -
        // 30) / 1.6504178 is about 352.6, which truncates to 352 px.
        params.width = (int) ((DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(156F) - page_margin) / carouselRatio);
        circleLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) sideImage.getLayoutParams();
        // Same scheme with 125 dp and sideRatio: with the numbers above, (1080 - 375 - 30) /
        // 1.6259542 is about 415.1, giving 415 px.
        params2.width = (int) ((DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(125F) - page_margin) / sideRatio);
        sideImage.setLayoutParams(params2);
        // Tilts the container 10 degrees about the X axis, and the two flanking images 2 degrees
        // in opposite directions.
        rotatedContainer.setRotationX(10f);
        leftImage.setRotation(2f);
        rightImage.setRotation(-2f);

        circleLayout.setOnSelectItemListener(position -> {
            // The position indexes themes, the same list later passed to setData, so the two must
            // stay in step.
            selectedTheme = themes.get(position);
            titleText.setText(selectedTheme.name);
            updateButtonState();
        });

        circleLayout.setOnItemClickListener(cardItem -> {
            // A null card is ignored; otherwise the tap takes the same path as the apply button
            // but is tagged as an image tap for analytics.
            if (cardItem != null) {
                onThemeClicked(cardItem.packageName, "image");
            }
        });

        circleLayout.setOnSlideListener(new CircleLayoutListeners.OnSlideListener() {
            @Override
            public final void onSlideRight() {
                Analytics.logEvent("Theme_Campaign_ThemeSlide", new String[]{"type", "RightSlide"});
            }

            @Override
            public final void onSlideLeft() {
                Analytics.logEvent("Theme_Campaign_ThemeSlide", new String[]{"type", "LeftSlide"});
            }
        });

        // load preview image
        String imageUrl = campaign.imageUrl;
        ThemeFileCache.getInstance();
        // A cached copy is loaded from its file with no placeholder; otherwise the URL is fetched
        // with a placeholder while loading and an error image on failure.
        if (ThemeFileCache.isCached(imageUrl)) {
            RequestManager requestManager = ImageRequestBuilder.from(this);
            ThemeFileCache.getInstance();
            requestManager
                    .load(ThemeFileCache.getCachedFile(imageUrl))
                    .into(previewImage);
        } else {
            ((AppRequestManager) ImageRequestBuilder.from(this))
                    .load(campaign.imageUrl)
                    .placeholder(2130838376)
                    .error(2130838377)
                    .into(previewImage);
        }

        themes = new ArrayList<ItemData>();
        // Every package is looked up and added, so the list keeps the same length and order as
        // campaign.themePackages.
        for (String packageName : campaign.themePackages) {
            ItemData data = ItemSorter.findByPackage(packageName);
            themes.add(data);
        }
        // Above API 17 both containers stop clipping children, so cards can draw past their
        // parents' bounds, and pages sit closer at 35 dp; older versions keep clipping and use a
        // wider 55 dp margin.
        if (Build.VERSION.SDK_INT > 17) {
            rotatedContainer.setClipChildren(false);
            rootLayout.setClipChildren(false);
            circleLayout.setPageMargin(DensityUtils.dpToPx(35));
        } else {
            circleLayout.setPageMargin(DensityUtils.dpToPx(55));
        }

        circleLayout.setData(themes);
        circleLayout.setPageTransformer(new CardPageTransformer());
        circleLayout.setIndicatorVisible(View.GONE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // Refreshes only when a theme is selected, because updateButtonState dereferences
        // selectedTheme.
        if (selectedTheme != null) {
            updateButtonState();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131887018:
                // A button click before any carousel selection is ignored.
                if (selectedTheme != null) {
                    onThemeClicked(selectedTheme.packageName, "button");
                }
                break;
            case 2131886654:
                // Up navigation is logged as UpBack; the system back key goes through
                // onBackPressed and logs DownBack.
                Analytics.logEvent("Theme_Campaign_BackClick", new String[]{"type", "UpBack"});
                finish();
                break;
        }
    }

    /**
     * Acts on the state last stored by updateButtonState, not on a fresh lookup for packageName.
     * Case 1 applies the theme. Case 2 opens the store page for a non-empty package and records
     * the source. Case 3 reacts only to image taps, by updating preferences. Case 4 or an unmapped
     * state does nothing. The event is sent only when a tag was chosen, so a button click in case
     * 3 logs nothing.
     */
    private void onThemeClicked(String packageName, String action) {
        String analyticsAction = "";
        // The index state - 1 reads the table built in ThemeDissertationStateCases; states missing
        // from that table read as 0 and fall to default.
        switch (ThemeDissertationStateCases.stateOrdinalMap[state - 1]) {
            case 1:
                if (action.equals("image")) {
                    analyticsAction = "ThemeImageApplied";
                } else if (action.equals("button")) {
                    analyticsAction = "ThemeBtnApplied";
                }
                applyTheme(packageName);
                break;
            case 2:
                if (action.equals("image")) {
                    analyticsAction = "ThemeImage";
                } else if (action.equals("button")) {
                    analyticsAction = "ThemeBtn";
                }
                if (!TextUtils.isEmpty(packageName)) {
                    UpdateDownloader.openStorePage(packageName);
                    InstallSourceTracker.record(packageName, "ThemeCampaign");
                }
                break;
            case 3:
                if (action.equals("image")) {
                    analyticsAction = "ThemeImageCurrent";
                    PrefsHelper.update((Context) this);
                }
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(analyticsAction)) {
            Analytics.logEvent("Theme_Campaign_ThemeClick", new String[]{"type", analyticsAction});
        }
    }

    @Override
    public final void applyTheme(String packageName) {
        // Without a service, the flag records a pending apply and the service is bound; with one,
        // the flag is cleared and the base class applies the theme.
        if (service == null) {
            initialized = true;
            bindCustomizeService();
        } else {
            initialized = false;
            super.applyTheme(packageName);
        }
    }

    /**
     * Resolves and stores state for the selected theme, then sets the button text. Only cases 1
     * and 2, and unmapped states that reuse case 2's text, leave the button clickable and
     * selected; cases 3 and 4 turn both off. It must be called with selectedTheme non-null.
     */
    private void updateButtonState() {
        boolean on = true;
        state = resolveState(selectedTheme.packageName);

        int res;
        switch (ThemeDissertationStateCases.stateOrdinalMap[state - 1]) {
            case 1:
                res = 2131362106;
                break;
            case 2:
                res = 2131362453;
                break;
            case 3:
                res = 2131362290;
                on = false;
                break;
            case 4:
                res = 2131362331;
                on = false;
                break;
            default:
                res = 2131362453;
                break;
        }
        applyButton.setText(getString(res));
        applyButton.setClickable(on);
        applyButton.setSelected(on);
    }

    @Override
    public void onBackPressed() {
        Analytics.logEvent("Theme_Campaign_BackClick", new String[]{"type", "DownBack"});
        super.onBackPressed();
    }
}

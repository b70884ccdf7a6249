/*
 * Detail screen for one theme package. It reads the theme's icon, preview count and preview images
 * from that package's resources, shows them in a pager, and offers a button whose action depends
 * on the state resolved for the package. The state is refreshed when the customize service
 * connects and on each resume after that. Applying binds the service first if needed, and
 * onServiceConnected completes a pending apply. Two small listener classes handle page taps and
 * page changes and read back this activity's themePackage.
 */
package com.torteren.antivirus.boost.cleaner.customize.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.ad.InterstitialGiftBroadcastReceiver;
import com.torteren.antivirus.boost.cleaner.view.ThemeViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.CustomizeBaseActivity;
import unnamed.FontHelper;
import unnamed.ItemData;
import unnamed.ItemSorter;
import unnamed.PrefsHelper;
import unnamed.PreviewItemStrategy;
import unnamed.ThemeResources;
import unnamed.UpdateDownloader;

public class ThemeLocalActivity extends CustomizeBaseActivity implements View.OnClickListener {

    private static final String logTag = ThemeLocalActivity.class.getSimpleName();

    /**
     * Package-private so that ThemePreviewClickListener can pass it to the full preview.
     */
    String themePackage;

    private Button applyButton;
    private TextView titleText;
    private TextView subtitleText;
    private ThemeViewPager previewPager;
    private View infoPanel;
    private ImageView themeIcon;
    private ItemData theme;
    private ImageView closeButton;

    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought to the top and
     * reused instead of a second one being stacked.
     */
    public static Intent createIntent(Context context, String packageName) {
        Intent intent = new Intent(context, ThemeLocalActivity.class);
        intent.putExtra("theme_package", packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968711);

        View decorView = findViewById(android.R.id.content);
        // Lets the layout extend under the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        themePackage = getIntent().getStringExtra("theme_package");
        theme = ItemSorter.findByPackage(themePackage);
        previewPager = (ThemeViewPager) findViewById(2131887005);
        applyButton = (Button) findViewById(2131887011);
        infoPanel = findViewById(2131887009);
        subtitleText = (TextView) infoPanel.findViewById(2131887010);
        titleText = (TextView) findViewById(2131887008);
        themeIcon = (ImageView) findViewById(R.id.icon);
        closeButton = (ImageView) findViewById(2131887012);

        closeButton.setImageResource(2130839054);
        closeButton.setVisibility(View.VISIBLE);

        applyButton.setTypeface(FontHelper.getTypeface(FontHelper.FontType.CUSTOM_FONT_SEMIBOLD));
        previewPager.setInstantiateItemStrategy(new PreviewItemStrategy());

        final ThemeResources themeResources = ThemeResources.create(this, themePackage);

        try {
            // Title and icon are set only when ItemSorter knows the package; a missing ic_theme
            // drawable is caught, so the title set just before it stays.
            if (theme != null) {
                titleText.setText(theme.name);
                themeIcon.setImageDrawable(themeResources.getDrawable("ic_theme"));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Preview drawables are named theme_preview_1 up to the count, so a count of 3 loads
        // theme_preview_1, theme_preview_2 and theme_preview_3. A count of zero or less finishes
        // the screen, though the rest of onCreate still runs.
        final int previewCount = themeResources.getInteger("theme_preview_count");
        List<Drawable> list = new ArrayList<Drawable>(previewCount);
        if (previewCount > 0) {
            for (int i = 1; i <= previewCount; i++) {
                Drawable d = themeResources.getDrawable("theme_preview_" + i);
                list.add(d);
            }
            previewPager.setLocalDrawable(list);
        } else {
            finish();
        }

        previewPager.setOnPageClickListener(new ThemePreviewClickListener(this));
        previewPager.setOnPageChangeListener(new ThemePreviewPageListener(this));

        applyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        showGiftAd(true, InterstitialGiftBroadcastReceiver.GiftType.THEME_DETAIL.value);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        PrefsHelper.update(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        updateButtonState();
        // applyTheme sets initialized when it had to bind first, so an apply requested before the
        // connection is completed here.
        if (initialized) {
            applyTheme(themePackage);
        }
    }

    @Override
    public final void applyTheme(String packageName) {
        if (service == null) {
            initialized = true;
            bindCustomizeService();
        } else {
            initialized = false;
            Analytics.logEvent("Theme_Detail_BtnClicked", new String[]{"type", "Apply"});
            super.applyTheme(packageName);
        }
    }

    /**
     * Stores the state for themePackage and shapes the UI. Case 1 shows the store text and the
     * info panel, case 2 the apply text, and case 3 the current-theme text with the button
     * unselected. Other states leave the button and panel as they were.
     */
    private void updateButtonState() {
        state = resolveState(themePackage);

        switch (ThemeLocalStateCases.stateOrdinalMap[state - 1]) {
            case 1:
                applyButton.setText(getString(2131362910));
                subtitleText.setText(getString(2131362911));
                infoPanel.setVisibility(View.VISIBLE);
                applyButton.setSelected(true);
                break;
            case 2:
                infoPanel.setVisibility(View.GONE);
                applyButton.setText(getString(2131362106));
                applyButton.setSelected(true);
                break;
            case 3:
                infoPanel.setVisibility(View.GONE);
                applyButton.setText(getString(2131362290));
                applyButton.setSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == applyButton) {
            // Uses the state stored by the last updateButtonState call, with the same case
            // numbers; case 3 only logs, since the button stays clickable there.
            switch (ThemeLocalStateCases.stateOrdinalMap[state - 1]) {
                case 1:
                    UpdateDownloader.openStore();
                    Analytics.logEvent("main_btn_clicked", new String[]{"type", "Get from Google Play"});
                    break;
                case 2:
                    applyTheme(themePackage);
                    break;
                case 3:
                    Analytics.logEvent("Theme_Detail_BtnClicked", new String[]{"type", "Current Theme"});
                    break;
                default:
                    break;
            }
        } else if (v == closeButton) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the service connects, the state is not refreshed here; onServiceConnected does
        // the first refresh.
        if (connected) {
            updateButtonState();
        }
    }
}

/*
 * Overlay on a workspace page that carries a home button and a delete/new-screen button. activate
 * must run before the layer reacts. It sets active, classifies the parent CellLayout's screen into
 * a ScreenType from its id, its blankness and whether it is the stored homepage, picks the visible
 * buttons and icons, and enables clicks. Clicks then change the homepage, add or delete a screen,
 * or pass through to the launcher, logging analytics events along the way. Long presses reach the
 * launcher only for the page currently shown.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.Analytics;
import unnamed.DesktopPrefs;
import unnamed.Launcher;

public class ScreenManagerLayer extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Set only by activate. Until then updateButtons returns early, and screenId and screenType
     * keep their default of 0, which matches no ScreenType.
     */
    public boolean active;
    /**
     * Re-read from the parent CellLayout on each updateButtons call. onClick and onLongClick use
     * whatever value was read last.
     */
    private long screenId;
    private int screenType;

    public ImageView homeButton;
    public ImageView deleteButton;

    private Launcher launcher;

    public ScreenManagerLayer(Context context) {
        this(context, null);
    }

    public ScreenManagerLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenManagerLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The launcher is looked up once, at construction, and every later action goes through it
        // and its workspace.
        this.launcher = Launcher.getInstance(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        homeButton = findViewById(R.id.screen_manager_home);
        homeButton.setOnClickListener(this);

        deleteButton = findViewById(R.id.screen_manager_delete);
        deleteButton.setOnClickListener(this);

        setOnClickListener(this);
        setOnLongClickListener(this);

        // Setting a click listener makes an Android view clickable, so both flags are turned off
        // again here. Only activate turns them back on.
        setLongClickable(false);
        setClickable(false);
    }

    /**
     * Compares against the homepage id stored in DesktopPrefs, so the answer changes as soon as
     * the home button stores a new id.
     */
    private boolean isCurrentScreen() {
        return DesktopPrefs.getHomepageScreenId() == screenId;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screen_manager_layer:
                //clicked the whole screen; -401 marks the "new screen" placeholder
                if (screenId != -401L) {
                    launcher.onClick(this);
                }
                break;
            case R.id.screen_manager_home:
                // Pressing home on the screen that is already the homepage does nothing and logs
                // nothing.
                if (!isCurrentScreen()) {
                    DesktopPrefs.setHomepageScreenId(screenId);
                    launcher.workspace.refreshHomeScreen();

                    // The logged screen number is one-based. For example, a screen at index 0 logs
                    // as "Screen_1".
                    Analytics.logEvent("Menu_ScreenManager_Home_Clicked", "type", "Screen_" + (launcher.workspace.indexOfScreen(screenId) + 1));

                    // screenType comes from the last updateButtons call, so this extra event fires
                    // only if the screen was blank and the homepage at that time.
                    if (screenType == ScreenType.BLANK_CURRENT) {
                        Analytics.logEvent("Menu_ScreenManager_BlankScreen_Home_Clicked");
                    }
                }
                break;
            case R.id.screen_manager_delete:
                // The same button adds a screen on the placeholder page and deletes the screen
                // everywhere else. updateButtons shows it only for the placeholder and for blank,
                // non-homepage screens.
                if (screenId == -401L) {
                    Analytics.logEvent("Menu_ScreenManager_NewScreen_Clicked");
                    //add a new screen
                    launcher.workspace.addNewScreen();
                } else {
                    Analytics.logEvent("Menu_ScreenManager_DeleteScreen_Clicked");

                    launcher.workspace.deleteScreen(screenId, true);
                }

                break;
        }
    }

    public boolean onLongClick(View v) {
        ViewParent parent = getParent();
        // A long press is handled only when the layer sits in a CellLayout of a real screen that
        // is the page currently shown. Otherwise it returns false and leaves the event unconsumed.
        if (parent instanceof CellLayout && screenId != -401L) {
            if (launcher.workspace.getCurrentPage() != launcher.workspace.getPageIndexForScreen(screenId, false)) {
                return false;
            }

            launcher.onLongClick((View) parent);
            return true;
        }

        return false;
    }

    public final void activate() {
        active = true;

        updateButtons();

        setClickable(true);
        setLongClickable(true);
    }

    final void updateButtons() {
        if (!active) {
            return;
        }

        // The cast requires the layer's parent to be a CellLayout.
        CellLayout cellLayout = (CellLayout) getParent();
        screenId = launcher.workspace.getScreenId(cellLayout);

        boolean isCurrent = isCurrentScreen();

        // Classification order is placeholder first, then blank or not, then homepage or not. For
        // example, a blank page that is also the homepage becomes BLANK_CURRENT.
        if (screenId == -401L) {
            screenType = ScreenType.NEW_SCREEN;
        } else {
            if (cellLayout.isBlank()) {
                screenType = isCurrent ? ScreenType.BLANK_CURRENT : ScreenType.BLANK;
            } else {
                screenType = isCurrent ? ScreenType.CURRENT_SCREEN : ScreenType.SCREEN;
            }
        }

        // Only a blank screen that is not the homepage shows both buttons. The homepage, blank or
        // not, shows the orange home icon with no delete button. The placeholder shows only the
        // new-screen icon.
        switch (screenType) {
            case ScreenType.SCREEN:
                homeButton.setVisibility(View.VISIBLE);

                deleteButton.setVisibility(View.GONE);
                homeButton.setImageResource(R.drawable.screen_manager_home);
                break;
            case ScreenType.BLANK:
                homeButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setImageResource(R.drawable.screen_manager_delete);
                homeButton.setImageResource(R.drawable.screen_manager_home);
                break;
            case ScreenType.CURRENT_SCREEN:
                homeButton.setVisibility(View.VISIBLE);

                deleteButton.setVisibility(View.GONE);
                homeButton.setImageResource(R.drawable.screen_manager_home_orange);
                break;
            case ScreenType.NEW_SCREEN:
                homeButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setImageResource(R.drawable.screen_manager_new_screen);
                break;
            case ScreenType.BLANK_CURRENT:
                homeButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);

                homeButton.setImageResource(R.drawable.screen_manager_home_orange);
                break;
        }
    }

    /**
     * Integer constants 1 to 5 name the screen types. values returns a fresh copy of the array
     * each call, so changing the returned array leaves VALUES untouched.
     */
    public static final class ScreenType {
        public static final int SCREEN = 1;
        public static final int CURRENT_SCREEN = 2;
        public static final int BLANK = 3;
        public static final int BLANK_CURRENT = 4;
        public static final int NEW_SCREEN = 5;
        private static final int[] VALUES = {SCREEN, CURRENT_SCREEN, BLANK, BLANK_CURRENT, NEW_SCREEN};

        protected ScreenType() {
        }

        public static int[] values() {
            int[] values = new int[VALUES.length];
            System.arraycopy(VALUES, 0, values, 0, values.length);
            return values;
        }
    }
}

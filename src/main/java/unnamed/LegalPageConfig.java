/*
 * Settings page configuration that gives the base page its theme list, custom semibold and regular
 * typefaces, and the privacy policy and terms of service links and titles. The links are read from
 * the Application section of the app config. The options menu callbacks add no items and return
 * false.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.List;

public final class LegalPageConfig extends BaseSettingsPage {
    int[] drawableIds = {2130837658, 2130837659, 2130837660, 2130837661, 2130837662, 2130837673, 2130837674, 2130837675};

    @Override
    public final List<?> getThemes() {
        // Reads the list at the path Application, ScreenFlash, Themes from the app config.
        return ConfigReader.getList("Application", "ScreenFlash", "Themes");
    }

    @Override
    public final Typeface getSemiboldTypeface() {
        return FontHelper.getTypeface(FontHelper.FontType.CUSTOM_FONT_SEMIBOLD);
    }

    @Override
    public final Typeface getRegularTypeface() {
        return FontHelper.getTypeface(FontHelper.FontType.CUSTOM_FONT_REGULAR);
    }

    @Override
    public final String getPrivacyPolicyUrl() {
        return ConfigReader.getString("", "Application", "PrivacyPolicyURL");
    }

    @Override
    public final String getPrivacyPolicyTitle() {
        return "Privacy Policy";
    }

    @Override
    public final String getTermsOfServiceUrl() {
        return ConfigReader.getString("", "Application", "TermsOfServiceURL");
    }

    @Override
    public final String getTermsOfServiceTitle() {
        return "Term of service";
    }

    @Override
    public final void onItemsCreated(List<SettingsItem> list) {
        // Only SettingsItemView entries are refreshed; other item types stay as they were created.
        for (SettingsItem item : list) {
            if (item instanceof SettingsItemView) {
                ((SettingsItemView) item).refresh();
            }
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Both menu callbacks return false, and onCreateOptionsMenu adds no items, so this page
        // adds no menu entries.
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public final void onCreateOptionsMenu(MenuInflater menuInflater, Menu menu) {
    }
}

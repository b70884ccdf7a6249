package unnamed;

import android.graphics.Typeface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.List;

/**
 * What the screen flash settings page takes from the app: themes, fonts, legal links and its
 * options menu.
 */
public abstract class BaseSettingsPage {

    /**
     * Element type is left open; callers cast the themes themselves.
     */
    public abstract List<?> getThemes();

    public abstract Typeface getSemiboldTypeface();

    public abstract Typeface getRegularTypeface();

    public abstract String getPrivacyPolicyUrl();

    public abstract String getPrivacyPolicyTitle();

    public abstract String getTermsOfServiceUrl();

    public abstract String getTermsOfServiceTitle();

    public abstract void onItemsCreated(List<SettingsItem> list);

    public abstract boolean onPrepareOptionsMenu(Menu menu);

    public abstract boolean onOptionsItemSelected(MenuItem menuItem);

    /**
     * The inflater comes first, the reverse of the platform's onCreateOptionsMenu(Menu,
     * MenuInflater) order.
     */
    public abstract void onCreateOptionsMenu(MenuInflater menuInflater, Menu menu);
}

package unnamed;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;

/**
 * Base for toolbar screens. Subclasses supply the layout and title resources that onCreate uses,
 * and the activity registers itself with ActivityUtils.
 */
public abstract class ToolbarActivity extends BaseActivity {
    protected abstract int getTitleResId();
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ToolbarHelper.setup(this, getString(getTitleResId()), ContextCompat.getColor(this, 2131755322), -1, true);
        ActivityUtils.trackActivity(this);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // This item id finishes the activity; every other id goes to the superclass.
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

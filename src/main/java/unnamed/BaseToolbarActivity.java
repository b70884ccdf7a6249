package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/** Base of the app's screens with a toolbar: its up button closes the screen. */
public abstract class BaseToolbarActivity extends AppCompatActivity {
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up button; all other items go to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

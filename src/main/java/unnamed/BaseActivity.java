package unnamed;

import android.support.v7.app.AppCompatActivity;

/** Base of the app's plain screens (AppCompat, so they can carry a support action bar). */
public abstract class BaseActivity extends AppCompatActivity {
}

/*
 * Binds to the customize service on creation and unbinds on destroy, holding the remote interface
 * in service only while connected. resolveState classifies a theme package against that service.
 * applyTheme hands the package and current service to a ThemeApplier, whose ThemeResultCallback
 * finishes the activity. Binding completes asynchronously, so both calls can run before
 * onServiceConnected and see a null service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.torteren.antivirus.boost.cleaner.ad.InterstitialGiftBroadcastReceiver;
import com.torteren.antivirus.boost.cleaner.customize.CustomizeService;
import com.themelab.launcher.ICustomizeService;

import java.util.List;

public abstract
class CustomizeBaseActivity extends BaseActivity
   implements ServiceConnection, CustomizeServiceProvider {
    protected ICustomizeService service;
    protected boolean initialized = false;
    public boolean destroyed;
    public boolean connected = false;
    private List<ItemData> items;
    public int state = 2;

    @Override
    protected void onCreate(Bundle saved_state) {
        super.onCreate(saved_state);
        this.bindCustomizeService();
        ActivityUtils.track(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Wraps the raw binder; calls through it can throw RemoteException, which resolveState
        // handles.
        this.service = ICustomizeService.Stub.asInterface(service);
        this.connected = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the reference makes resolveState return FAILED until the service reconnects.
        this.service = null;
        this.connected = false;
    }

    @Override
    public final ICustomizeService getService() {
        return this.service;
    }

    @Override
    public void onDestroy() {
        this.destroyed = true;
        // Pairs with the bind made in onCreate.
        this.unbindService(this);
        super.onDestroy();
    }

    public final List<ItemData> getItems() {
        // Loaded on the first call and cached, so later calls return the same list without
        // reloading.
        if (this.items == null) {
            this.items = ItemSorter.getItems(true);
        }
        return this.items;
    }

    public final void showGiftAd(boolean display_ad, String theme_package) {
        // A missing extra counts as false, so the gift is sent unless the activity was started
        // with the auto-start flag set.
        if (!this.getIntent().getBooleanExtra("intent_extra_is_auto_start", false)) {
            InterstitialGiftBroadcastReceiver.sendGift(this, display_ad, theme_package);
        }
    }

    protected final void bindCustomizeService() {
        Intent intent = new Intent(this, CustomizeService.class);
        intent.setAction(CustomizeService.class.getName());
        // BIND_AUTO_CREATE starts the service if needed; the result arrives later through
        // onServiceConnected.
        this.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    public final int resolveState(String theme_package) {
        // Checks run in order and the first match wins, so a package that is both current and
        // local yields SAME.
        if (this.service == null) {
            return ConnectionState.FAILED;
        }
        try {
            if (theme_package.equals(this.service.getCurrentTheme())) {
                return ConnectionState.SAME;
            }
            if (LocalThemeChecker.isLocalTheme(this, theme_package)) {
                return ConnectionState.LOCAL;
            }
            // The default theme is installed by definition, so it can be applied like a theme package.
            return DisplayUtils.isThemePackage(theme_package) || ThemeChecker.isDefaultTheme(theme_package)
                    ? ConnectionState.THEME : ConnectionState.OTHER;
        } catch (RemoteException ex) {
            // A failed remote call is reported as FAILED, the same as having no service.
            ex.printStackTrace();
            return ConnectionState.FAILED;
        }
    }

    public void applyTheme(String theme_package) {
        // A new applier is built per call and gets whatever service is current, which is null
        // before connection.
        ThemeApplier handler = ThemeApplier.create(this);
        handler.customizeService = this.service;
        handler.callback = new ThemeResultCallback(this, theme_package);
        handler.apply(theme_package);
    }
    
    public static final class ConnectionState {
        public static final int NONE = 1;
        public static final int THEME = 2;
        public static final int SAME = 3;
        public static final int OTHER = 4;
        public static final int LOCAL = 5;
        public static final int FAILED = 6;
        private static final int[] VALUES = new int[] {
                NONE, THEME, SAME, OTHER, LOCAL, FAILED
        };

        public static int[] values() {
            // Returns a copy so callers cannot alter the shared array.
            return VALUES.clone();
        }

        protected ConnectionState() {
        }
    }
}

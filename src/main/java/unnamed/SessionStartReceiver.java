/*
 * On the session-start broadcast, if the resolver still has no country code, subscribes the
 * resolver's SIM listener so that a later SIM-ready change can set the country; otherwise it does
 * nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class SessionStartReceiver extends BroadcastReceiver
{
    final CountryResolver resolver;
    
    public SessionStartReceiver(final CountryResolver resolver) {
        super();
        this.resolver = resolver;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (TextUtils.equals("net.vallara.autopilot.SESSION_START", intent.getAction()) && TextUtils.isEmpty(this.resolver.countryCode)) {
            this.resolver.simStateMonitor.addListener(this.resolver.simStateListener);
        }
    }
}

/*
 * Runs the resolver's country detection away from the calling thread and caches the result in the
 * resolver. If nothing is found, it subscribes the resolver's SIM listener so that a later
 * SIM-ready change can fill the country in.
 */
package unnamed;

import android.text.TextUtils;

public final class CountryDetectThread extends Thread
{
    final CountryResolver resolver;
    
    public CountryDetectThread(final CountryResolver resolver) {
        super();
        this.resolver = resolver;
    }
    
    @Override
    public final void run() {
        this.resolver.countryCode = this.resolver.detectCountry();
        if (TextUtils.isEmpty(this.resolver.countryCode)) {
            this.resolver.simStateMonitor.addListener(this.resolver.simStateListener);
        }
    }
}

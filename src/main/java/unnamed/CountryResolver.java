/*
 * Resolves a country code by trying the SIM country first, then the network country, then the
 * default locale. A SIM or network result is cached in the volatile countryCode field and
 * persisted through AutopilotSettings. When detection comes up empty, a SIM state listener retries
 * once the SIM reports ready, seeding the code from a stored IP locale. The context, SIM monitor
 * and telephony manager are public fields that must be set before detection runs, and one eager
 * singleton is shared by all callers.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class CountryResolver
{
    private static CountryResolver instance;
    public Context context;
    public SimStateMonitor simStateMonitor;
    public TelephonyManager telephonyManager;
    /**
     * Written from the detection thread, from the SIM listener's thread and from getCountry, which
     * is why it is volatile. It stays null or empty until a source yields a value.
     */
    public volatile String countryCode;
    SimStateMonitor.SimStateListener simStateListener = new SimStateMonitor.SimStateListener() {
        @Override
        public final void onStateChanged(boolean isReady, final SimStateMonitor monitor) {
            if (isReady) {
                new Thread() {
                    @Override
                    public final void run() {
                        String ipLocale = AutopilotSettings.getIpLocale(monitor.context);
                        // Acts only when the stored IP locale is set and differs from the current
                        // code. The comparison is case-sensitive, so "us" compared with "US" still
                        // passes and rewrites the code.
                        if (!TextUtils.isEmpty(ipLocale) && !TextUtils.equals(ipLocale, countryCode)) {
                            countryCode = ipLocale.toUpperCase();
                            // a country from the SIM or the network takes precedence
                            String detectedCountry = detectCountry();
                            if (!TextUtils.isEmpty(detectedCountry)) {
                                countryCode = detectedCountry;
                            }
                            saveCountry(countryCode);
                        }
                    }
                }.start();

            }
        }
    };
    
    static {
        CountryResolver.instance = new CountryResolver();
    }
    
    private CountryResolver() {
    }
    
    public static synchronized CountryResolver getInstance() {
        return CountryResolver.instance;
    }
    
    private void saveCountry(final String country) {
        if (!TextUtils.isEmpty(country)) {
            AutopilotSettings.setCountryCode(this.context, country);
        }
    }
    
    /**
     * Reads the network country only when the SIM value is empty. With no telephony manager, or
     * with both values empty, it returns "" and saveCountry skips storing it.
     */
    final String detectCountry() {
        String country = "";
        if (this.telephonyManager != null) {
            if (!TextUtils.isEmpty(this.telephonyManager.getSimCountryIso())) {
                country = this.telephonyManager.getSimCountryIso().trim();
            }
            else if (!TextUtils.isEmpty(this.telephonyManager.getNetworkCountryIso())) {
                country = this.telephonyManager.getNetworkCountryIso().trim();
            }
        }
        this.saveCountry(country);
        return country;
    }
    
    final String getCountry() {
        if (TextUtils.isEmpty(this.countryCode)) {
            this.countryCode = this.detectCountry();
        }
        String result;
        if (TextUtils.isEmpty(this.countryCode)) {
            result = Locale.getDefault().getCountry().trim();
        }
        else {
            result = this.countryCode;
        }
        // A cached code from the telephony manager may be lowercase, so uppercasing here turns
        // "us" into "US". A default locale with no country yields "".
        return result.toUpperCase();
    }
}

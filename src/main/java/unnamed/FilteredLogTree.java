/*
 * Passes messages and throwables on to the LogTree base only while
 * LauncherApplication.isLoggingEnabled returns true. The flag is checked on every call, so
 * changing it takes effect at once.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class FilteredLogTree extends LogTree {
    @Override
    public final void logMessage(String str) {
        if (LauncherApplication.isLoggingEnabled()) {
            super.logMessage(str);
        }
    }

    @Override
    public final void logThrowable(Throwable th) {
        if (LauncherApplication.isLoggingEnabled()) {
            super.logThrowable(th);
        }
    }
}

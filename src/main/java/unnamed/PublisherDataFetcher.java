/*
 * Singleton created on first use of InstanceHolder. It holds a context and a handler that stay
 * null until assigned, and a last fetch time that starts at zero.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class PublisherDataFetcher
{
    public Context context;
    public long lastFetchTime;
    public Handler handler;
    
    private PublisherDataFetcher() {
        this.lastFetchTime = 0L;
    }
    
    public static final class InstanceHolder
    {
        private static final PublisherDataFetcher INSTANCE;
        
        static {
            INSTANCE = new PublisherDataFetcher();
        }
        
        public static PublisherDataFetcher getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }
}

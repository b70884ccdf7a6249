/*
 * Static forwarders with no logic of their own: call and dispatch pass their four arguments
 * unchanged to ProviderCaller.call and return its Bundle, and post hands the event name to
 * EventBus.post.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Another name for ProviderCaller's content-provider call and for EventBus.post.
 */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static Bundle call(Context context, Uri uri, String method, Bundle extras) {
        return ProviderCaller.call(context, uri, method, extras);
    }

    /**
     * Identical to call; both reach the same ProviderCaller.call.
     */
    public static Bundle dispatch(Context context, Uri uri, String method, Bundle extras) {
        return ProviderCaller.call(context, uri, method, extras);
    }

    public static void post(String eventName) {
        EventBus.post(eventName);
    }
}

package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The queue of desktop tips and guides (boost tip, folder tips, theme dialog, app lock and
 * set-as-default guides, ...). One tip shows at a time: show() asks the type's provider whether
 * and when its request may show, and finishCurrent() (or a "tip_dismiss" event) closes the shown
 * one and lets the next waiting request in. init binds it to the app context and registers the
 * providers, once.
 */
public class TipManager {
    public enum TipType {
        BOOST_TIP, UNPACK_FOLDER_TIP, REMOVE_FOLDER_TIP, FIVE_STAR_RATE, APPLY_THEME,
        APP_DRAWER_GUIDE, SEARCH_BAR_GUIDE, HIDE_APP_GUIDE,
        APP_LOCK_GUIDE, APP_LOCK_GUIDE_APP_INSTALL, APP_LOCK_GUIDE_APP_BACK,
        SET_AS_DEFAULT, SET_AS_DEFAULT_GUIDE, SET_AS_DEFAULT_BOOSTED
    }

    /**
     * A provider's answer: not now, show, show replacing the current tip (FOCUS_SHOW), or wait
     * until the current one is finished (SHOW_AFTER_CURRENT, NEXT_SHOW).
     */
    public enum GuideStatus {
        NOT_SHOW, SHOW, FOCUS_SHOW, SHOW_AFTER_CURRENT, NEXT_SHOW;

        public boolean isEnabled() {
            return this != NOT_SHOW;
        }
    }

    /** One request to show a tip: its type, where, and the provider's arguments. */
    public static final class TipRequest {
        public final TipManager tipManager;
        public Context context;
        public TipType type;
        public Object[] args;
        /** Sequence number of the request, from 0. */
        public int index;
        /** How many tips had been shown when the request was made. */
        public int count;
        /**
         * consumed is set when the request starts and finished when it closes. isActive is true
         * only between the two.
         */
        boolean consumed;
        boolean finished;

        TipRequest(TipManager tipManager) {
            this.tipManager = tipManager;
        }

        /** Whether another tip or guide is on screen, so this one would have to wait. */
        public boolean isBlocked() {
            // The current request never counts as blocked by itself.
            return tipManager.isBusy() && tipManager.current != this;
        }

        /** Whether the request was already shown. */
        public boolean isConsumed() {
            return consumed;
        }

        /** Whether this request is the tip on screen now. */
        public boolean isActive() {
            return consumed && !finished;
        }

        public TipRequest copy() {
            TipRequest copy = new TipRequest(tipManager);
            copy.context = context;
            copy.type = type;
            // The args array is shared with the original, not cloned.
            copy.args = args;
            copy.index = index;
            copy.count = count;
            copy.consumed = consumed;
            copy.finished = finished;
            return copy;
        }

        @Override
        public String toString() {
            return "TipRequest{" + type + " #" + index + "}";
        }
    }

    private static final TipManager INSTANCE = new TipManager();

    private Context context;
    private final Map<TipType, BoostTipProvider> providers = new EnumMap<>(TipType.class);
    private final LinkedList<TipRequest> waiting = new LinkedList<>();
    TipRequest current;
    /** True while a request waits for the current tip to finish. */
    public boolean hasPendingGuide;
    private long guideShowingUntil;
    private int requestCount;
    private int shownCount;

    TipManager() {
    }

    public static TipManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Only the first call registers anything, so show can call init every time. The
        // application context is kept rather than the caller's.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            register(new BoostTipCardHandler());
            register(new FolderTipTrigger(TipType.UNPACK_FOLDER_TIP, R.string.folder_tip_unpack));
            register(new FolderTipTrigger(TipType.REMOVE_FOLDER_TIP, R.string.folder_tip_remove));
            register(new ThemeApplyGuideTrigger());
            register(new AppDrawerGuideTrigger());
            register(new AppLockGuideTrigger());
            register(new AppLockInstallGuideTrigger());
            register(new AppLockQuitGuideTrigger());
            register(new SetAsDefaultTip());
            register(new SetAsDefaultGuideTip());
            register(new SetAsDefaultBoostedTip());
            register(new FiveStarRateDesktopGuide());
            // Tip views and dialogs report their own closing this way.
            EventBus.register("tip_dismiss", new EventListener() {
                @Override
                public void onEvent(String eventName, Event event) {
                    finishCurrent();
                }
            });
        }
    }

    private void register(BoostTipProvider provider) {
        // One provider per type. A later one registered for the same type replaces the earlier
        // one.
        providers.put(provider.getTipType(), provider);
    }

    /** The provider of a type, or null when the type has none registered. */
    public synchronized BoostTipProvider getProvider(TipType type) {
        return providers.get(type);
    }

    public synchronized TipRequest newRequest() {
        TipRequest request = new TipRequest(this);
        // index counts every request made by newRequest. count is a snapshot of how many tips had
        // started at that moment.
        request.index = requestCount++;
        request.count = shownCount;
        return request;
    }

    /** Asks for a tip of the given type; args are the provider's (see each provider). */
    public synchronized void show(Context context, TipType type, Object... args) {
        init(context);
        TipRequest request = newRequest();
        request.context = context;
        request.type = type;
        request.args = args;
        offer(request);
    }

    private void offer(TipRequest request) {
        BoostTipProvider provider = getProvider(request.type);
        // A type with no provider is dropped without being queued.
        if (provider == null) {
            return;
        }
        switch (provider.getStatus(request)) {
            case SHOW:
                // Busy also covers a running guide animation, so SHOW waits for that too.
                if (isBusy()) {
                    waiting.add(request);
                    hasPendingGuide = true;
                } else {
                    start(provider, request);
                }
                break;
            case FOCUS_SHOW:
                // The replaced tip is closed through its provider and is not queued again.
                // FOCUS_SHOW starts even while a guide animation runs.
                if (current != null && current.isActive()) {
                    close(current);
                }
                start(provider, request);
                break;
            case SHOW_AFTER_CURRENT:
            case NEXT_SHOW:
                // These queue even when nothing is on screen. They wait until finishCurrent offers
                // them again, and their provider is then asked anew.
                waiting.add(request);
                hasPendingGuide = true;
                break;
            default:
                break;
        }
    }

    private void start(BoostTipProvider provider, TipRequest request) {
        // current and consumed are set before provider.show. That way isBusy is already true and
        // any show made from inside it queues.
        current = request;
        request.consumed = true;
        shownCount++;
        provider.show(request);
    }

    private void close(TipRequest request) {
        // finished is set first, so a finishCurrent reached re-entrantly from provider.dismiss
        // finds nothing active and does not close it twice.
        request.finished = true;
        BoostTipProvider provider = getProvider(request.type);
        if (provider != null) {
            provider.dismiss();
        }
    }

    /** Closes the tip on screen, then offers the waiting requests again in order. */
    public synchronized void finishCurrent() {
        if (current != null && current.isActive()) {
            close(current);
        }
        current = null;
        // The loop stops as soon as an offered request starts a tip or a guide animation is
        // running. Requests still waiting keep their order.
        while (!waiting.isEmpty() && !isBusy()) {
            offer(waiting.removeFirst());
        }
        hasPendingGuide = !waiting.isEmpty();
    }

    /** The tip on screen, or an idle request (not active) when none is. */
    public synchronized TipRequest getTipRequest() {
        return current != null ? current : newIdleRequest();
    }

    private TipRequest newIdleRequest() {
        TipRequest idle = new TipRequest(this);
        // An idle request has index 0 and is never consumed, so isActive is false for it.
        idle.count = shownCount;
        return idle;
    }

    /** Marks a guide animation as on screen for the next durationMillis; tips wait meanwhile. */
    public synchronized void setGuideShowing(boolean showing, long durationMillis) {
        // elapsedRealtime ignores wall-clock changes. For example, 2000 ms keeps isBusy true for
        // the next 2 seconds. Passing false clears it at once.
        guideShowingUntil = showing ? SystemClock.elapsedRealtime() + durationMillis : 0;
    }

    /** SHOW when nothing is on screen, so decorations may move; NOT_SHOW while a tip or guide is up. */
    public synchronized GuideStatus getStatus() {
        return isBusy() ? GuideStatus.NOT_SHOW : GuideStatus.SHOW;
    }

    synchronized boolean isBusy() {
        return (current != null && current.isActive()) || SystemClock.elapsedRealtime() < guideShowingUntil;
    }
}

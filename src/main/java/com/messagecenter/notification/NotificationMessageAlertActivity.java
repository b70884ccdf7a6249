/*
 * A full-screen alert that lists the cached notification messages and reports each step to an
 * AlertListener taken from MessageAlertManager's settings. onCreate copies NotificationCache's
 * entries, builds a title and a RecyclerView list, and reports how many distinct source apps are
 * shown. Every exit runs close once: a list tap, back, or destruction. close empties the cache,
 * stores the close time and notifies both MessageAlertManager's listener and the AlertListener.
 * Switch combines the SMS and notification configs into per-source enable, alert and collect
 * decisions.
 */
package com.messagecenter.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.messagecenter.sms.SmsMessageAlertActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import unnamed.AlertListAdapter;
import unnamed.AppPrefs;
import unnamed.BaseNotificationInfo;
import unnamed.MessageAlertManager;
import unnamed.NotificationCache;
import unnamed.NotificationInfo;

/**
 * Shows the cached messenger notifications (NotificationCache) as one alert. Tapping a message
 * opens it through its notification; closing records the time so that MessageAlertManager waits
 * its interval before the next alert.
 */
public class NotificationMessageAlertActivity extends Activity {
    /**
     * The intent extra that names where the alert was shown from. onCreate reports "OnDesktop"
     * when it is absent.
     */
    static final String EXTRA_SHOW_WHERE = "EXTRA_SHOW_WHERE";

    public enum AlertCloseReason {
        CLOSE, BACK, CONTENT_CLICK, ACTIVITY_DESTROY
    }

    /**
     * The settings contract for the notification alert. Switch below reads its source, alert and
     * shown-when-unlocked flags.
     */
    public abstract static class AlertConfig {
        public abstract String getAdPlacement();

        public abstract boolean isAlertEnabled();

        public abstract boolean isGmailAlertEnabled();

        public abstract boolean isGmailShownWhenUnlocked();

        public abstract boolean isGmailSourceEnabled();

        public abstract boolean isWhatsappSourceEnabled();

        public abstract boolean isSmsShownWhenUnlocked();

        public abstract boolean isSmsAlertEnabled();

        public abstract boolean isMessengerAlertEnabled();

        public abstract boolean isMessengerShownWhenUnlocked();

        public abstract boolean isMessengerSourceEnabled();

        public abstract boolean isAdEnabled();

        public abstract boolean isAdPreloadEnabled();
    }

    /**
     * Callbacks for the alert's lifetime. This activity calls requestInterstitialAd, onAlertShown,
     * onContentClicked and onAlertClosed.
     */
    public interface AlertListener {
        void onAlertClosed(AlertCloseReason reason);

        void onAdViewed(boolean promoteAd);

        void onAdShown();

        void onAdClicked();

        void onNextClicked(String packageName);

        void onReplyClicked(String packageName);

        void requestInterstitialAd();

        void onAlertShown(int msgSrcCount, String msgType, String showWhere);

        void onSendClicked(String packageName);

        void onContentClicked(String packageName);

        void onNotificationAccessGuideShown(int order);

        void onNotificationAccessGuideOkClicked();
    }

    public interface PermissionGuide {
        void showGuide();
    }

    /**
     * Which sources the assistant takes (enabled), alerts about while the phone is in use (alert:
     * the source's alert switch plus its "shown when unlocked" switch) and collects otherwise.
     */
    public static final class Switch {
        private final SmsMessageAlertActivity.AlertConfig sms;
        private final AlertConfig notification;

        public Switch(SmsMessageAlertActivity.AlertConfig sms, AlertConfig notification) {
            this.sms = sms;
            this.notification = notification;
        }

        /**
         * The assistant counts as on when any one of the SMS alert, notification alert or Gmail
         * alert switches is on.
         */
        public boolean isAssistantEnabled() {
            return sms.isAlertEnabled() || notification.isAlertEnabled() || notification.isGmailAlertEnabled();
        }

        public boolean isWhatsAppEnabled() {
            return notification.isWhatsappSourceEnabled();
        }

        public boolean isMessengerEnabled() {
            return notification.isMessengerSourceEnabled();
        }

        public boolean isGmailEnabled() {
            return notification.isGmailSourceEnabled();
        }

        public boolean isMessengerAlertEnabled() {
            return notification.isMessengerAlertEnabled() && notification.isMessengerShownWhenUnlocked();
        }

        /**
         * WhatsApp has no alert switch of its own here. It needs the general alert switch, the
         * WhatsApp source switch and isSmsShownWhenUnlocked.
         */
        public boolean isWhatsAppAlertEnabled() {
            return notification.isAlertEnabled() && notification.isWhatsappSourceEnabled()
                    && notification.isSmsShownWhenUnlocked();
        }

        public boolean isGmailAlertEnabled() {
            return notification.isGmailAlertEnabled() && notification.isGmailShownWhenUnlocked();
        }

        /**
         * Collecting follows only the source switches, so a source can be collected while its
         * alert is off.
         */
        public boolean isMessengerCollectEnabled() {
            return notification.isMessengerSourceEnabled();
        }

        public boolean isWhatsAppCollectEnabled() {
            return notification.isWhatsappSourceEnabled();
        }

        public boolean isGmailCollectEnabled() {
            return notification.isGmailSourceEnabled();
        }
    }

    public static void show(Context context, String showWhere) {
        Intent intent = new Intent(context, NotificationMessageAlertActivity.class);
        intent.putExtra(EXTRA_SHOW_WHERE, showWhere);
        // NEW_TASK lets a non-activity context such as a service start the alert. SINGLE_TOP
        // delivers a repeated show to the copy already on top instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private AlertListener listener;
    /**
     * Set by the first close, so the cache clear, time record and callbacks happen once per alert,
     * whichever exit comes first.
     */
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener must be in place before any exit, because close calls it without a null
        // check.
        listener = MessageAlertManager.getInstance().getSettings().createNotificationCallback();
        listener.requestInterstitialAd();
        // This is a copy, so the displayed messages stay intact when close clears the shared
        // cache.
        ArrayList<NotificationInfo> entries = new ArrayList<>(NotificationCache.getInstance().entries);
        // A LinkedHashSet keeps one entry per package in first-seen order. For example, three
        // messages from two apps report 2 sources, joined as "pkgA,pkgB".
        Set<String> sources = new LinkedHashSet<>();
        for (NotificationInfo info : entries) {
            sources.add(info.packageName);
        }
        // The messages are listed oldest first under the newest one's title; a tap opens the
        // newest message in its app.
        final NotificationInfo latest = entries.isEmpty() ? null : entries.get(entries.size() - 1);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(latest == null ? "" : latest.title);
        content.addView(title);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        AlertListAdapter adapter = new AlertListAdapter(new ArrayList<BaseNotificationInfo>(entries));
        adapter.listener = new AlertListAdapter.ItemClickListener() {
            @Override
            public void onItemClicked() {
                // Every row opens the newest message, not the tapped one, and reports the newest
                // message's package.
                listener.onContentClicked(latest.packageName);
                // The message is opened by firing its notification's content PendingIntent when
                // there is one. Either way, the alert then closes.
                if (latest.notification != null && latest.notification.contentIntent != null) {
                    try {
                        latest.notification.contentIntent.send();
                    } catch (Exception e) {
                        // the sender app cancelled it
                    }
                }
                close(AlertCloseReason.CONTENT_CLICK);
            }
        };
        list.setAdapter(adapter);
        content.addView(list);
        setContentView(content);
        String showWhere = getIntent().getStringExtra(EXTRA_SHOW_WHERE);
        // Reports the distinct source count, the source packages joined by commas, and the origin
        // extra.
        listener.onAlertShown(sources.size(), android.text.TextUtils.join(",", sources),
                showWhere == null ? "OnDesktop" : showWhere);
    }

    @Override
    public void onBackPressed() {
        // Back goes through close instead of the default, so the exit is recorded with reason
        // BACK; close then finishes the activity.
        close(AlertCloseReason.BACK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reached only when no earlier exit ran close, for example when the system destroys the
        // activity. The exit is then recorded as ACTIVITY_DESTROY.
        if (!closed) {
            close(AlertCloseReason.ACTIVITY_DESTROY);
        }
    }

    private void close(AlertCloseReason reason) {
        if (closed) {
            return;
        }
        closed = true;
        // Clearing the shared cache means the next alert lists only messages that were cached
        // after this one closed.
        NotificationCache.getInstance().entries.clear();
        // Stores the close time in epoch milliseconds under the alert's preference file and key.
        AppPrefs.getInstance(getApplicationContext(), "ACB_PHONE_MESSAGE_ALERT_ACTIVITY_FILE_NAME")
                .putLong("ACB_PHONE_NOTIFICATION_ALERT_DESTROY_TIME", System.currentTimeMillis());
        // MessageAlertManager's listener may be absent, so it is checked for null. The
        // AlertListener is called in every case.
        if (MessageAlertManager.getInstance().listener != null) {
            MessageAlertManager.getInstance().listener.onDismissed();
        }
        listener.onAlertClosed(reason);
        // During onDestroy the activity is already going away, so finish is only called for exits
        // the user made.
        if (reason != AlertCloseReason.ACTIVITY_DESTROY) {
            finish();
        }
    }
}

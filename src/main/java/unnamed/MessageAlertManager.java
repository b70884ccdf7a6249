/*
 * Singleton that filters posted status bar notifications and turns matching ones into notification
 * entries, either for the alert screen or for the collection cache. init must run before
 * getInstance, getSettings or any handling. Each notification must get past a quiet period after
 * the alert screen closes, the SMS assistant preference, the assistant switch and per-package
 * switches. Its title and text are then read from the extras bundle. Depending on the
 * NotificationUtil checks and the switches, it is cached for an alert, recorded as a pending key,
 * or collected.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.messagecenter.notification.NotificationMessageAlertActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class MessageAlertManager {
	private static final String TAG = MessageAlertManager.class.getSimpleName();
	private static volatile MessageAlertManager instance = null;

	private AlertSettings alertSettings;
	/**
	 * The last entry accepted for an alert; a later entry equal to it (same package, title and
	 * text) is skipped.
	 */
	private NotificationInfo lastInfo;
	private String defaultSmsPackage;
	public AlertCallback listener;
	/**
	 * Keys of notifications handled with a callback present on API 21+, in arrival order;
	 * duplicates are kept.
	 */
	private ArrayList<String> pendingKeys = new ArrayList<String>();

	private MessageAlertManager(AlertSettings settings) {
		this.alertSettings = settings;
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	public static MessageAlertManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Must call init before get Instance!");
		}
		return instance;
	}

	public final AlertSettings getSettings() {
		if (alertSettings == null) {
			throw new IllegalStateException("Must call init before get Instance!");
		}
		return alertSettings;
	}

	@TargetApi(value = 18)
	public final void handleNotification(StatusBarNotification sbn) {
		// With no callback, onShown is never called and no pending key is recorded.
		handleNotificationWithListener(sbn, null);
	}

	@TargetApi(value = 18)
	public final void handleNotificationWithListener(StatusBarNotification sbn, AlertCallback l) {
		boolean isSupported = false;
		final long destroyTime = AppPrefs.getInstance(AppContextProvider.getContext(), "ACB_PHONE_MESSAGE_ALERT_ACTIVITY_FILE_NAME")
						.getLong("ACB_PHONE_NOTIFICATION_ALERT_DESTROY_TIME", 0L);
		// A missing close time reads as 0, so elapsed is huge and nothing is skipped. With a
		// configured interval of 5 minutes and the screen closed 2 minutes ago, 120000 <= 300000,
		// so the notification is ignored.
		final long elapsed = System.currentTimeMillis() - destroyTime;
		alertSettings.getSwitches();
		// Ignore notifications until the configured interval has passed since the alert screen was closed
		if (elapsed <= 60000L * AppConfig.getInt(0, new String[]{"Application", "ScreenFlash", "MessageAssistant", "IntervalInMinute"})) {
			return;
		}
		// The callback is stored only once the quiet period has passed.
		listener = l;
		if (!SmsAssistantHelper.isSmsAssistantEnabled()) {
			return;
		}
		final AlertSettings as = MessageAlertManager.getInstance().getSettings();
		final NotificationMessageAlertActivity.Switch s = as.getSwitches();
		/* Assistant is on or not  */
		if (!s.isAssistantEnabled()) {
			return;
		}

		final String packageName = sbn.getPackageName();
		final boolean isWhatsappWork = MessageAlertManager.getInstance().getSettings()
						.getSwitches().isWhatsAppEnabled() ?
						TextUtils.equals("com.whatsapp", packageName) : false;
		final boolean isFacebookWork = MessageAlertManager.getInstance().getSettings()
						.getSwitches().isMessengerEnabled() ?
						TextUtils.equals("com.facebook.orca", packageName) : false;
		final boolean isGmailWork = MessageAlertManager.getInstance().getSettings()
						.getSwitches().isGmailEnabled() ?
						TextUtils.equals("com.google.android.gm", packageName) : false;
		// Each of the three hard-coded packages counts only when its switch is on; the default SMS
		// app counts regardless of those switches.
		if ((isWhatsappWork || isFacebookWork || isGmailWork)
						|| TextUtils.equals(sbn.getPackageName(), getDefaultSmsPackage())) {
			final Notification notification = sbn.getNotification();
			final String category = Build.VERSION.SDK_INT >= 21 ? notification.category : null;
			// Call notifications are skipped; below API 21 the category is null, so this check
			// skips nothing there.
			if (TextUtils.equals("call", category)) {
				return;
			}
			// From API 21 ongoing notifications pass if they are clearable; on earlier versions
			// they must also be non-ongoing.
			if ((Build.VERSION.SDK_INT >= 21 || !sbn.isOngoing()) && sbn.isClearable()) {
				final NotificationInfo info;
				if (TextUtils.equals(sbn.getPackageName(), "com.whatsapp")) {
					info = new WhatsAppNotificationInfo(sbn.getPackageName(), sbn.getTag(), sbn.getId(), sbn.getNotification());
				} else if (TextUtils.equals(sbn.getPackageName(), "com.google.android.gm")) {
					info = new GmailNotificationInfo(sbn.getPackageName(), sbn.getTag(), sbn.getId(), sbn.getNotification());
				} else {
					info = new NotificationInfo(sbn.getPackageName(), sbn.getTag(), sbn.getId(), sbn.getNotification());
				}
				info.notificationId = sbn.getId();
				info.tag = sbn.getTag();
				if (Build.VERSION.SDK_INT >= 18) {
					final Bundle bundle = NotificationBundleUtil.getBundle(info.notification);
					if (bundle != null) {
						CharSequence[] texts = bundle.getCharSequenceArray("android.textLines");
						new StringBuilder("Text title:").append(bundle.getCharSequence("android.title")).append("\nbig title:").append(bundle.getCharSequence("android.title.big")).append("\ntext:").append(bundle.getCharSequence("android.text")).append("\nbig text:").append(bundle.getCharSequence("android.bigText")).append("\nsub text:").append(bundle.getCharSequence("android.subText")).append("\ninfo text:").append(bundle.getCharSequence("android.infoText")).append("\nsum text:").append(bundle.getCharSequence("android.summaryText")).append("\n" + "textLines:").append(Arrays.toString(texts));
						CharSequence charSequence = bundle.getCharSequence("android.title");
						CharSequence title = bundle.getCharSequence("android.title.big");
						// The big title is preferred, and the title becomes "" when both are
						// empty; for example, title "Ann" with an empty big title gives "Ann".
						if (TextUtils.isEmpty(charSequence)) {
							info.title = TextUtils.isEmpty(title) ? "" : String.valueOf(title);
						} else {
							info.title = TextUtils.isEmpty(title) ? String.valueOf(charSequence) : String.valueOf(title);
						}
						// contentText falls back from text to subText to the last line of
						// textLines, and is null if none of these is present.
						CharSequence text = bundle.getCharSequence("android.text");
						if (!TextUtils.isEmpty(text)) {
							info.contentText = text.toString();
						} else {
							CharSequence subText = bundle.getCharSequence("android.subText");
							if (!TextUtils.isEmpty(subText)) {
								info.contentText = subText.toString();
							} else {
								String raw = null;
								CharSequence[] lines = bundle.getCharSequenceArray("android.textLines");
								if (lines != null) {
									if (lines.length > 0) {
										raw = lines[lines.length -1].toString();
									}
								}
								info.contentText = raw;
							}
						}
						String str = null;

						// text uses a different order, with the last textLines entry first: lines
						// ["hi","how are you"] plus text "2 new messages" give text "how are you"
						// and contentText "2 new messages".
						texts = bundle.getCharSequenceArray("android.textLines");
						if (texts != null && texts.length > 0) {
							str = texts[texts.length - 1].toString();
						} else {
							text = bundle.getCharSequence("android.text");
							if (!TextUtils.isEmpty(text))
								str = text.toString();
							else {
								CharSequence subText = bundle.getCharSequence("android.subText");
								if (!TextUtils.isEmpty(subText))
									str = subText.toString();
							}
						}
						info.text = str;
					}
					// Runs after the generic fields are filled, so subclasses can override title
					// and text.
					info.parseBundle(bundle);
				} else {
					NotificationBundleUtil.parseNotification(info);
				}
				// Alert path: taken when isEnabled(context, false) is false and isEnabled(context)
				// is true.
				if (!NotificationUtil.isEnabled(AppContextProvider.getContext(), false) &&
						NotificationUtil.isEnabled(AppContextProvider.getContext())) {
					final NotificationMessageAlertActivity.Switch sh = as.getSwitches();
					final String packageName1 = sbn.getPackageName();
					final boolean shouldInsert = (sh.isMessengerAlertEnabled() && TextUtils.equals("com.facebook.orca", packageName1))
							|| (sh.isWhatsAppAlertEnabled() && TextUtils.equals("com.whatsapp", packageName1))
							|| (sh.isGmailAlertEnabled() && TextUtils.equals("com.google.android.gm", packageName1));
					// Needs the package's alert switch, a non-empty title and text, and an entry
					// unequal to the last accepted one.
					if (shouldInsert && !TextUtils.isEmpty(info.title) && !TextUtils.isEmpty(info.text)
							&& !info.equals(this.lastInfo)) {
						// Keeps the part of the title before the first "(", trimmed: "Ann (2
						// messages)" becomes "Ann".
						String[] split = info.title.split("\\(");
						info.title = split[0].trim();
						this.lastInfo = info;
						NotificationBundleUtil.markProcessed(sbn.getNotification());
						NotificationCache.getInstance().add(info);
					}
					// onShown fires whenever a callback is present, even if the entry was not
					// cached.
					if (l != null) {
						l.onShown();
					}
				} else if (TextUtils.equals(sbn.getPackageName(), getDefaultSmsPackage())
						&& Build.VERSION.SDK_INT >= 21 && l != null) {
					// A notification from the default SMS app is only recorded by its key here; it
					// is not cached.
					pendingKeys.add(sbn.getKey());
				} else {
					final NotificationMessageAlertActivity.Switch sh = as.getSwitches();
					final String packageName1 = sbn.getPackageName();
					// Collect path: the notification is accepted only if the package's collect
					// switch is on.
					if (sh.isMessengerCollectEnabled() && TextUtils.equals("com.facebook.orca", packageName1)) {
						isSupported = true;
					} else if (sh.isWhatsAppCollectEnabled() && TextUtils.equals("com.whatsapp", packageName1)) {
						isSupported = true;
					} else if (sh.isGmailCollectEnabled() && TextUtils.equals("com.google.android.gm", packageName1)) {
						isSupported = true;
					}
					if (isSupported) {
						if (Build.VERSION.SDK_INT >= 21 && l != null) {
							pendingKeys.add(sbn.getKey());
						}
						NotificationBundleUtil.markProcessed(sbn.getNotification());
						final long n = System.currentTimeMillis() - sbn.getPostTime();
						// For this package, posts older than one second are dropped, and tagged
						// ones go straight into the cache list without the title and text check.
						if (TextUtils.equals(sbn.getPackageName(), "com.whatsapp")) {
							if (n > 1000L) {
								return;
							}
							if (sbn.getTag() != null) {
								NotificationCache.getInstance().entries.add(info);
								return;
							}
						}
						// Other entries are cached only when both title and text are non-empty.
						if (!TextUtils.isEmpty(info.title) && !TextUtils.isEmpty(info.text)) {
							new StringBuilder("onNotificationPosted(), will insert packageName = ").append(info.packageName);
							NotificationCache.getInstance().add(info, true);
						}
					}
				}
			}
		}
	}

	public final String[] getPendingKeys() {
		// Returns a copy as an array, so later additions or clears do not change it.
		return pendingKeys.toArray(new String[0]);
	}

	private String getDefaultSmsPackage() {
		// Looked up once and cached; a null result is looked up again on the next call.
		if (defaultSmsPackage == null) {
			defaultSmsPackage = SmsAssistantHelper.getDefaultSmsPackage(AppContextProvider.getContext());
		}
		return defaultSmsPackage;
	}

	public final void clearPendingKeys() {
		pendingKeys.clear();
	}

	public interface AlertCallback {

		void onShown();

		void onDismissed();
	}

	public static MessageAlertManager init(AlertSettings settings) {
		// A second call returns the existing instance and ignores the settings passed to it.
		if (instance == null) instance = new MessageAlertManager(settings);

		return instance;
	}
}

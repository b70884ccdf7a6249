/*
 * Guide screen that counts and logs each time it is shown. Its OK and close buttons use listeners
 * built by factories that take this activity. The static helpers open the launcher settings pad,
 * show a floating permission guide, schedule a follow-up task after thirty seconds and log events.
 * None of them touch instance state beyond finishing the activity they are given.
 */
package com.torteren.antivirus.boost.cleaner.screenflash;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;
import com.torteren.antivirus.boost.cleaner.ihs.SettingLauncherPadActivity;

import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.AppContextProvider;
import unnamed.AppPrefs;
import unnamed.DelayedExecutor;
import unnamed.MessageCenterGuideClickListener;
import unnamed.MessageCenterGuideCloseListener;
import unnamed.MessageCenterGuideRunnable;
import unnamed.NotificationAccessChecker;

public class MessageCenterGuideActivity extends Activity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.message_center_guide_layout);
    // Translucent status and navigation flags are only applied on API 19 and above.
    if (Build.VERSION.SDK_INT >= 19) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
    Button okButton = findViewById(R.id.message_center_guide_open_notification_button);
    okButton.setOnClickListener(MessageCenterGuideClickListener.create(this));

    findViewById(R.id.close).setOnClickListener(MessageCenterGuideCloseListener.create(this));

    // The stored show count is incremented and saved before it is logged.
    int showTimes = AppPrefs.getInstance().getInt("MESSAGE_CENTER_GUIDE_SHOW_TIMES", 0);
    AppPrefs.getInstance().putInt("MESSAGE_CENTER_GUIDE_SHOW_TIMES", ++showTimes);
    // Counts of 1 to 9 are logged as digits, and anything higher is bucketed. For example, a
    // stored 9 becomes 10 and is logged as "9+".
    Analytics.logEvent("Settings_SMS_Assistant_NotificationAccess_Guide_Shown", "order",
        showTimes <= 9 ? showTimes + "" : "9+");
    Analytics.logEvent("WhatsAppFB_Guide_Show", "type", "LauncherSettings");
  }

  /**
   * Opens the settings pad and permission guide, then queues MessageCenterGuideRunnable to run
   * after 30000 ms. It logs the click and closes the guide.
   */
  public static  void onOkClicked(MessageCenterGuideActivity activity) {
    showPermissionFloatWindow();
    DelayedExecutor.executeDelayed(MessageCenterGuideRunnable.get(), TimeUnit.SECONDS.toMillis(30));

    Analytics.logEvent("Settings_SMS_Assistant_NotificationAccess_Guide_OK_Btn_Clicked");
    Analytics.logEvent("WhatsAppFB_Guide_Click","type","LauncherSettings");
    activity.finish();
  }

  public static void logAccessGranted() {
    // Logs the two events only when NotificationAccessChecker reports access as granted.
    if (NotificationAccessChecker.isGranted()) {
      Analytics.logEvent("Settings_SMS_Assistant_NotificationAccess_Gained");
      Analytics.logEvent("NotificationAccess_Grant_Success", "type", "WhatsApp");
    }
  }

  public static void closeGuide(final MessageCenterGuideActivity messageCenterGuideActivity) {
    messageCenterGuideActivity.finish();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Suppresses the exit animation whenever the screen is left.
    overridePendingTransition(0,0);
  }

  /**
   * Launches the settings pad and, on API 18 and above, overlays the permission guide, but only
   * when that launch did not throw.
   */
  public static void showPermissionFloatWindow(){
    boolean jumpSuccess = false;
    try {
      SettingLauncherPadActivity.launch(AppContextProvider.getContext());
      // Only reached if launch returned normally, so a thrown exception leaves this false and
      // skips the guide.
      jumpSuccess = true;
    } catch (Exception e) {
      //ignore
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && jumpSuccess) {
      Analytics.logEvent("Authority_NotificationAccess_Guide_showed", "type", "WhatsApp");
      LauncherFloatWindowManager.getInstance().showPermissionGuide(AppContextProvider.getContext(),
          LauncherFloatWindowManager.PermissionGuideType.GUIDE_FOUR,false);
    }
  }
}

/*
 * Settings screen with two rows, each holding a switch. The first switch mirrors
 * CallAssistantPrefs and the second mirrors SmsAssistantHelper. A tap on either row toggles its
 * switch, and every switch change is written back through onCheckedChanged.
 */
package com.torteren.antivirus.boost.cleaner.screenflash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.AssistantConfig;
import unnamed.CallAssistantPrefs;
import unnamed.MessageCenterChecker;
import unnamed.SmsAssistantHelper;
import unnamed.ToolbarActivity;

public class CallSMSAssistantActivity extends ToolbarActivity
    implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
  private View smsRow;
  private SwitchCompat smsSwitch;
  private View notificationRow;
  private SwitchCompat notificationSwitch;

  @Override
  protected final int getLayoutResId() {
    return R.layout.call_sms_assistant_layout;
  }

  @Override
  protected final int getTitleResId() {
    return R.string.call_sms_assistant_title;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    smsRow = findViewById(R.id.assistant_row_things);
    smsSwitch = (SwitchCompat) findViewById(R.id.assistant_switch_things);
    notificationRow = findViewById(R.id.assistant_row_apps);
    notificationSwitch = (SwitchCompat) findViewById(R.id.assistant_switch_apps);
    // Initial states are set before the listeners are attached, so loading them does not fire
    // onCheckedChanged and write the same values back.
    smsSwitch.setChecked(CallAssistantPrefs.isEnabled());
    notificationSwitch.setChecked(SmsAssistantHelper.isSmsAssistantEnabled());
    smsRow.setOnClickListener(this);
    smsSwitch.setOnCheckedChangeListener(this);
    notificationRow.setOnClickListener(this);
    notificationSwitch.setOnCheckedChangeListener(this);
  }

  @Override public void onClick(View v) {
    if (v == smsRow) {
      // performClick toggles the switch, which in turn fires onCheckedChanged.
      smsSwitch.performClick();
    } else if (v == notificationRow) {
      notificationSwitch.performClick();
    }
  }

  @Override
  public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    if (buttonView == smsSwitch) {
      CallAssistantPrefs.setEnabled(isChecked);
    } else if (buttonView == notificationSwitch) {
      SmsAssistantHelper.setSmsAssistantEnabled(isChecked);
      // Turning the second switch on while MessageCenterChecker reports it disabled opens the
      // guide screen with no transition animation.
      if (isChecked && !MessageCenterChecker.isEnabled()) {
        startActivity(new Intent(this, MessageCenterGuideActivity.class));
        overridePendingTransition(0,0);
      }
    }
    // Runs after either switch changes, initialising AssistantConfig only if it is not yet ready.
    if (!AssistantConfig.isReady()) {
      AssistantConfig.init();
    }
  }
}

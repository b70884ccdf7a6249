/*
 * Drives the launcher's desktop settings screen, which covers the desktop grid size, the icon pack
 * and whether hotseat app labels show. onCreate wires the rows to onClick, and onResume redraws
 * every summary through updateSummaries. The grid and icon-pack rows open single-choice dialogs
 * whose listener objects are built by factories given this activity. The static handlers
 * onDesktopGridSelected and onIconPackSelected save the choice to PreferenceStore, update the
 * summary and post events. A pack change also runs applyIconPackSettings, which filters the
 * launchable apps and posts load and apply tasks to the icon cache handler, then may run a
 * completion runnable that opens the loading dialog.
 */
package com.torteren.antivirus.boost.cleaner.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.settings.icon.IconSettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ConfigReader;
import unnamed.EventBus;
import unnamed.Analytics;
import unnamed.ActionSheetCallback;
import unnamed.DialogHelper;
import unnamed.ThemeApplier;
import unnamed.AppSettings;
import unnamed.IconPackCache;
import unnamed.IconCache;
import unnamed.GridHistory;
import unnamed.AppInfoManager;
import unnamed.AppHolder;
import unnamed.ToolbarActivity;
import unnamed.DesktopSettingsClickListener;
import unnamed.DesktopSettingsComparator;
import unnamed.DesktopSettingsListClickListener;
import unnamed.DesktopSettingsResetRunnable;
import unnamed.DesktopSettingsRefreshRunnable;
import unnamed.DesktopSettingsSaveRunnable;
import unnamed.DesktopSettingsItemRunnable;
import unnamed.DesktopSettingsIntentListener;
import unnamed.DesktopPrefs;
import unnamed.AppEntry;
import unnamed.ItemData;
import unnamed.ThemeInfo;
import unnamed.ActivityUtils;
import unnamed.PrefsHelper;
import unnamed.PreferenceStore;

public class DesktopSettingsActivity extends ToolbarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
  private static final String TAG = DesktopSettingsActivity.class.getSimpleName();
  /**
   * Assigned only in applyIconPackSettings when a completion runnable is passed; showLoadingDialog
   * reads it, so it relies on that earlier call.
   */
  private ThemeApplier loadingDialog;
  private SwitchCompat hotseatSwitch;
  /**
   * Set while the screen pushes the stored value into the switch, so the listener does not treat
   * that as a user toggle.
   */
  private boolean suppressSwitchCallback;

  @Override
  protected int getLayoutResId() {
    return R.layout.app_drawer_activity_desktop_settings;
  }

  @Override
  protected int getTitleResId() {
    return R.string.IDS_DRAWER_SETTINGS_CONTENT_TITLE;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    findViewById(R.id.icon_setting).setOnClickListener(this);
    findViewById(R.id.desktop_grid).setOnClickListener(this);
    findViewById(R.id.select_icon_pack_layout).setOnClickListener(this);
    findViewById(R.id.hotseat_app_label_layout).setOnClickListener(this);
    hotseatSwitch = (SwitchCompat) findViewById(R.id.show_hotseat_app_label);
    hotseatSwitch.setOnCheckedChangeListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // setChecked fires the change listener when the state actually flips, so the flag must be set
    // before refreshing and cleared after.
    suppressSwitchCallback = true;
    // -1 has every bit set, so all three summaries are refreshed.
    updateSummaries(-1);
    suppressSwitchCallback = false;
  }

  // flags: 0x01 grid summary, 0x02 icon pack summary, 0x04 hotseat label switch
  private void updateSummaries(int flags) {
    if ((flags & 0x01) != 0) {
      ((TextView) findViewById(R.id.grid_summary)).setText(PreferenceStore.getInstance(AppHolder.context).getString("desktop_grid", ""));
    }

    if ((flags & 0x02) != 0) {
      int iconPackIndex = PreferenceStore.getInstance(AppHolder.context).getInt("icon_pack_choice", 0);
      ((TextView) findViewById(R.id.icon_pack_summary)).setText(getIconPackName(iconPackIndex));
    }

    if ((flags & 0x04) != 0) {
      hotseatSwitch.setChecked(DesktopPrefs.isHotseatLabelEnabled());
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.icon_setting: {
        Analytics.logEvent("LauncherSettings_IconSetting_Clicked");
        startActivity(new Intent(this, IconSettingsActivity.class));
        break;
      }

      case R.id.desktop_grid: {
        Analytics.logEvent("LauncherSettings_DesktopGrid_Clicked");
        String[] gridTypes = getResources().getStringArray(R.array.number_of_grid);
        String saved = PreferenceStore.getInstance(AppHolder.context).getString("desktop_grid", "");
        int position = Arrays.asList(gridTypes).indexOf(saved);
        int defaultIndex = (position == -1) ? 0 : position;

        new AlertDialog.Builder(this, R.style.CustomChoiceAlertDialog)
            .setTitle(R.string.IDS_DRAWER_PREFERENCE_DESKTOPGRID_TITLE)
            .setSingleChoiceItems(gridTypes, defaultIndex, DesktopSettingsClickListener.create(this, gridTypes))
            .create()
            .show();
        break;
      }

      case R.id.select_icon_pack_layout: {
        showIconPackDialog();
        break;
      }

      case R.id.hotseat_app_label_layout: {
        // Toggling the switch from the whole row sends the change through onCheckedChanged, so
        // logging and saving happen in one place.
        hotseatSwitch.performClick();
        break;
      }
    }
  }

  /**
   * which indexes gridTypes, the same array the dialog displayed, so it is in range for any listed
   * item.
   */
  public static void onDesktopGridSelected(DesktopSettingsActivity activity, String[] gridTypes, DialogInterface dialog, int which) {
    String gridType = gridTypes[which];
    Analytics.logEvent("LauncherSettings_DesktopGrid_Alert_Selected", new String[] {"type", gridType});

    PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.context);
    long time = System.currentTimeMillis();
    // 60 * 1000 ms is one minute; with the 0 default, a first-ever edit is not counted as a
    // continuous change.
    if (time - prefs.getLong("last_desktop_grid_edit_time", 0L) < 60 * 1000) {
      Analytics.logEvent("LauncherSettings_DesktopGrid_Continuous_Changed");
    }

    prefs.putLong("last_desktop_grid_edit_time", time);
    AppSettings appSettings = AppInfoManager.getInstance().settings;
    // Records the current columns and rows before applyGrid is handed the new type.
    GridHistory.record(appSettings.columns, appSettings.rows);
    appSettings.applyGrid(gridType, true);
    activity.updateSummaries(0x01);
    EventBus.post("desktop_grid_changed");

    // Dismisses only while the activity is not finished.
    if (!ActivityUtils.isFinished(activity)) {
      dialog.dismiss();
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    // Reacts only to the hotseat switch and only to changes not made by updateSummaries.
    if (button == hotseatSwitch && !suppressSwitchCallback) {
      Analytics.logEvent("LauncherSettings_HotseatLabel_Clicked", new String[] {"type", checked ? "Visible" : "Invisible"});
      DesktopPrefs.setHotseatLabelEnabled(checked);
      EventBus.post("hotseat_app_label_visibility_changed");
    }
  }

  private void showIconPackDialog() {
    // Indexes 0 and 1 are the built-in choices; installed packs follow, sorted by label, so pack i
    // sits at index i + 2.
    List<String> options = new ArrayList<>(2);
    options.add(getIconPackName(0));
    options.add(getIconPackName(1));
    List<ItemData> packages = DialogHelper.getInstalledIconPacks();
    Collections.sort(packages, DesktopSettingsComparator.create(IconCache.getInstance(this).labelComparator));

    for (ItemData pkg : packages) {
      options.add(pkg.name);
    }

    CharSequence[] items = new CharSequence[options.size()];

    for (int i = 0; i < options.size(); i++) {
      items[i] = options.get(i);
    }

    int saved = PreferenceStore.getInstance(AppHolder.context).getInt("icon_pack_choice", 0);
    // Choice 2 resolves to the current pack's name, so the check mark finds that pack in the list;
    // an absent name gives -1 and no item is preselected, and for duplicate names indexOf picks
    // the first.
    int checked = options.indexOf(getIconPackName(saved));

    new AlertDialog.Builder(this, R.style.CustomChoiceAlertDialog)
        .setTitle(R.string.IDS_DRAWER_PREFERENCE_SELECT_ICON_PACK_ACTIVITY_NAME_TITLE)
        .setSingleChoiceItems(items, checked, DesktopSettingsListClickListener.create(this, checked, packages))
        .create()
        .show();
  }

  /**
   * Orders two packs by their name fields only, using the given label comparator.
   */
  public static int compareIconPacks(Comparator comparator, ItemData first, ItemData second) {
    return comparator.compare(first.name, second.name);
  }

  public static void onIconPackSelected(DesktopSettingsActivity activity, int checked, List<ItemData> packages, DialogInterface dialog, int which) {
    // Reselecting the already checked item does nothing and leaves the dialog open.
    if (which != checked) {
      ItemData data;
      // the first two options are the built-in choices, installed packs follow
      int position = which - 2;

      if (position >= 0 && position < packages.size()) {
        data = packages.get(position);
      }
      else {
        data = null;
      }

      PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.context);

      if (which != 0) {
        // Any choice other than the system default is passed to runOnce with this key.
        prefs.runOnce(DesktopSettingsResetRunnable.get(), "IconPack_Changed_User");
      }

      // True when an installed pack was checked; only then do the built-in choices get a
      // completion runnable and so a loading dialog.
      boolean needsRefresh = checked > 1;

      switch (which) {
        case 0:
          prefs.putInt("icon_pack_choice", 0);
          activity.applyIconPackSettings(true, needsRefresh ? DesktopSettingsRefreshRunnable.create(activity) : null);
          ((TextView) activity.findViewById(R.id.icon_pack_summary)).setText(activity.getText(R.string.IDS_DRAWER_OPTION_DEFAULT_SYSTEM_ICON));
          break;

        case 1:
          prefs.putInt("icon_pack_choice", 1);
          activity.applyIconPackSettings(false, needsRefresh ? DesktopSettingsSaveRunnable.create(activity) : null);
          ((TextView) activity.findViewById(R.id.icon_pack_summary)).setText(activity.getText(R.string.IDS_DRAWER_OPTION_THEME_ICON));
          break;

        default:
          if (data != null) {
            prefs.putInt("icon_pack_choice", 2);
            // An installed pack always gets a completion runnable, which opens the loading dialog
            // for that pack.
            activity.applyIconPackSettings(true, DesktopSettingsItemRunnable.create(activity, data));
            ((TextView) activity.findViewById(R.id.icon_pack_summary)).setText(data.name);
          }
      }

      if (!ActivityUtils.isFinished(activity)) {
        dialog.dismiss();
      }
    }
  }

  /**
   * Maps a stored choice to its display name; index 2 reads the current pack item, and any other
   * index yields an empty string.
   */
  private String getIconPackName(int index) {
    String name;

    switch (index) {
      case 0:
        name = getString(R.string.IDS_DRAWER_OPTION_DEFAULT_SYSTEM_ICON);
        break;

      case 1:
        name = getString(R.string.IDS_DRAWER_OPTION_THEME_ICON);
        break;

      case 2:
        name = AppInfoManager.getInstance().iconPackManager.currentItem.name;
        break;

      default:
        name = "";
    }

    return name;
  }

  public static void logIconPackUserChange() {
    // The segment label from config is sent as the event's Type.
    String label = ConfigReader.getString("", new String[] {"SegmentName"});
    Analytics.logEvent("IconPack_Changed_User", true, new String[] {"Type", label});
  }

  public static void refreshHotseatLabels(DesktopSettingsActivity activity) {
    // Uses the default theme's package as the loading dialog's argument.
    activity.showLoadingDialog(ThemeInfo.getDefault().packageName);
  }

  public static void refreshIconPackLabel(DesktopSettingsActivity activity) {
    activity.showLoadingDialog(ThemeInfo.getDefault().packageName);
  }

  public static void applyIconPack(DesktopSettingsActivity activity, ItemData itemData) {
    activity.showLoadingDialog(itemData.packageName);
  }

  /**
   * showLauncherIcon decides which set each toggled component joins; onDone runs after the
   * collected changes are posted.
   */
  private void applyIconPackSettings(boolean showLauncherIcon, Runnable onDone) {
    if (onDone != null) {
      ThemeApplier applier = ThemeApplier.create(this);
      applier.loadingTextRes = R.string.IDS_DRAWER_APPLYING_CHANGES_TEXT;
      // loadingShown guards showLoading so it is called only once for this applier.
      if (!applier.loadingShown) {
        applier.loadingShown = true;
        applier.showLoading();
      }
      loadingDialog = applier;
    }

    PackageManager pm = getPackageManager();
    // Asks for every activity that appears in a launcher: action MAIN with category LAUNCHER.
    Intent launcherIntent = new Intent("android.intent.action.MAIN", null);
    launcherIntent.addCategory("android.intent.category.LAUNCHER");
    List<ResolveInfo> resolveInfos;

    try {
      resolveInfos = pm.queryIntentActivities(launcherIntent, PackageManager.GET_META_DATA);
    }
    catch (Exception e) {
      e.printStackTrace();
      finish();
      return;
    }

    // Entries are collected first and removed afterwards, since removing from a list while a
    // for-each loop walks it throws ConcurrentModificationException.
    List<ResolveInfo> toRemove = new ArrayList<>();

    for (ResolveInfo info : resolveInfos) {
      // Entries belonging to this app's own package are left out.
      if (TextUtils.equals(info.activityInfo.packageName, getPackageName())) {
        toRemove.add(info);
      }
    }

    resolveInfos.removeAll(toRemove);
    toRemove.clear();

    for (ResolveInfo info : resolveInfos) {
      PackageInfo packageInfo;

      try {
        packageInfo = pm.getPackageInfo(info.activityInfo.packageName, PackageManager.GET_META_DATA);
      }
      catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        packageInfo = null;
      }

      // Entries whose package cannot be found or has no applicationInfo are also dropped.
      if (packageInfo == null) {
        toRemove.add(info);
      }
      else if (packageInfo.applicationInfo == null) {
        toRemove.add(info);
      }
    }

    resolveInfos.removeAll(toRemove);
    final ActionSheetCallback provider = ActionSheetCallback.getInstance();
    final IconPackState state = new IconPackState(provider);
    // Called back by the icon cache; each toggled component lands in exactly one of the two sets,
    // being removed from the other.
    IconPackCache.Listener listener = new IconPackCache.Listener() {
      @Override
      public final void onItemToggled(AppEntry cache) {
        ComponentName name = cache.componentName;
        String shortName = name.flattenToShortString();
        if (showLauncherIcon) {
          Analytics.logEvent("LauncherSettings_IconPack_LauncherIcon_Clicked", new String[] {"name", shortName});
          state.enabledComponents.add(name);
          state.disabledComponents.remove(name);
        }
        else {
          Analytics.logEvent("LauncherSettings_IconPack_SystemIcon_Clicked", new String[] {"name", shortName});
          state.disabledComponents.add(name);
          state.enabledComponents.remove(name);
        }
      }

      @Override
      public final void onDone() {
        String str = TAG;

        // Nothing is posted when no component was toggled.
        if (!state.enabledComponents.isEmpty() || !state.disabledComponents.isEmpty()) {
          String secondStr = TAG;
          new StringBuilder("Apply icon pack settings, enabled: ").append(state.enabledComponents).append(", disabled: ").append(state.disabledComponents);
          IconPackCache cache = AppInfoManager.getInstance().iconCache;
          // The task gets copies, so clearing the shared sets just below does not empty what it
          // applies.
          Set<ComponentName> enabled = new HashSet<>(state.enabledComponents);
          Set<ComponentName> disabled = new HashSet<>(state.disabledComponents);
          ActionSheetCallback iconPackProvider = state.iconPackProvider;
          cache.handler.post(new IconPackCache.ApplyTask(cache, enabled, iconPackProvider, disabled));
          state.enabledComponents.clear();
          state.disabledComponents.clear();
        }

        // The completion runnable runs whether or not any changes were posted.
        if (onDone != null) {
          onDone.run();
        }
      }
    };
    IconPackCache iconCache = AppInfoManager.getInstance().iconCache;
    // The filtered launcher list, the provider and the listener go to the icon cache's handler as
    // a LoadTask.
    iconCache.handler.post(new IconPackCache.LoadTask(iconCache, resolveInfos, provider, listener));
  }

  /**
   * Holds the provider and the two component sets that the listener's callbacks share between
   * onItemToggled and onDone.
   */
  static final class IconPackState {
    ActionSheetCallback iconPackProvider;
    Set<ComponentName> enabledComponents = new HashSet<>();
    Set<ComponentName> disabledComponents = new HashSet<>();

    IconPackState(ActionSheetCallback provider) {
      iconPackProvider = provider;
    }
  }

  private void showLoadingDialog(String msg) {
    // Reuses the applier stored by applyIconPackSettings, sets its cancel text and result
    // listener, then starts applying the given package name.
    ThemeApplier applier = loadingDialog;
    applier.wantsResult = false;
    applier.rateViewRes = R.string.Cancel;
    applier.callback = new DesktopSettingsIntentListener(this);
    applier.apply(msg);
  }

  public static void openDefaultLauncherSettings(DesktopSettingsActivity activity) {
    PrefsHelper.openLauncherSettings((Context) activity);
  }
}

/*
 * Handles a tap on one entry of a launcher action sheet. The tapped view's tag carries both the
 * chosen shortcut action and the desktop view it applies to, and onClick dispatches on the action
 * string to open app details, remove or unpack an item, open the multi-select dialog, or
 * uninstall. Folder removal and unpacking do not happen here; they are handed to TipManager as
 * RemoveFolderAction or UnpackFolderAction runnables. Every path ends by dismissing the action
 * sheet and ending the workspace drag that was captured when the listener was built.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.actionsheet.ActionSheetContainer;
import com.torteren.antivirus.boost.cleaner.boost.animation.AnimatedBubbleTextView;
import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;
import com.torteren.antivirus.boost.cleaner.desktop.CellLayout;
import com.torteren.antivirus.boost.cleaner.desktop.folder.FolderIcon;

public final class ActionSheetClickListener implements View.OnClickListener {
    /**
     * Package-private so that RemoveFolderAction and UnpackFolderAction can reach the launcher
     * through their host reference.
     */
    Launcher launcher;
    private CellLayout.CellLayoutCallback dragInfo;

    public ActionSheetClickListener(Context context) {
        this.launcher = Launcher.getInstance(context);
        // The drag info is read once, at construction. After the first handled click the field is
        // set to null, so any later click on the same instance passes null to endDrag.
        this.dragInfo = launcher.workspace.getDragInfo();
    }

    @Override
    public final void onClick(View view) {
        // The tag must be an ActionSheetContainer.ShortcutTag; any other tag type makes the casts
        // below throw ClassCastException.
        ItemBase itemInfo = (ItemBase) view.getTag();
        ShortcutItem shortcutItem = ((ActionSheetContainer.ShortcutTag) itemInfo).item;
        View shortcutView = ((ActionSheetContainer.ShortcutTag) itemInfo).view;
        String action = shortcutItem.info.action;
        ShortcutInfo shortcutInfo = shortcutItem.info;
        BubbleTextView bubble;
        switch (action) {
            case "APP_INFO":
                this.launcher.startApplicationDetailsActivity(shortcutInfo.component, itemInfo.owner);
                Analytics.logEvent("AppManage_ActionSheet_Action_Clicked", true, new String[]{"Action", "APPINFO"});
                break;
            case "REMOVE":
                // Folders are not removed here: removal runs later through RemoveFolderAction if
                // TipManager invokes it, and NoOpRunnable fills the second callback slot.
                if (shortcutView instanceof FolderIcon) {
                    FolderIcon icon = (FolderIcon) shortcutView;
                    Runnable runnable = RemoveFolderAction.create(this, icon, shortcutView);
                    Runnable noOp = NoOpRunnable.get();
                    TipManager.getInstance().show(launcher, TipManager.TipType.REMOVE_FOLDER_TIP, icon.getFolderInfo(), runnable, noOp);

                } else if (shortcutView instanceof AnimatedBubbleTextView) {
                    // An AnimatedBubbleTextView is removed using the tag's own item info, and it
                    // logs a feature-removed event with type Boost.
                    launcher.removeItem(itemInfo, shortcutView);
                    Analytics.logEvent("AppManage_ActionSheet_Action_Clicked", true, new String[]{"Action", "REMOVE"});
                    Analytics.logEvent("Desktop_Feature_Removed", true, new String[]{"type", "Boost"});
                    Analytics.logEvent("AppManage_IconRemovedFrom", true, new String[]{"type", "Desktop"});
                } else {
                    // Any other view is taken to be a BubbleTextView, and the item removed is the
                    // one the bubble reports, not the tag's item.
                    bubble = (BubbleTextView) shortcutView;
                    launcher.removeItem(bubble.getShortcutInfo(), shortcutView);
                    // Types 0 and 6 log their own events and then finish with the same
                    // dismiss-and-end-drag steps as the common exit. Any other type logs nothing
                    // and falls through to that exit.
                    switch (bubble.getShortcutInfo().itemType) {
                        case 0:
                            Analytics.logEvent("AppManage_ActionSheet_Action_Clicked", true, new String[]{"Action", "REMOVE"});
                            Analytics.logEvent("AppManage_IconRemovedFrom", true, new String[]{"type", "Desktop"});
                            launcher.dismissActionSheet();
                            launcher.workspace.endDrag(this.dragInfo);
                            this.dragInfo = null;
                            return;
                        case 6:
                            Analytics.logEvent("AppManage_ActionSheet_Action_Clicked", true, new String[]{"Action", "REMOVE"});
                            // Only IconHelper items get a feature-removed event, named by
                            // IconHelper.getFeatureName of the item's type.
                            if (bubble.getShortcutInfo() instanceof IconHelper) {
                                Analytics.logEvent("Desktop_Feature_Removed", true,
                                        new String[]{"type", IconHelper.getFeatureName(((IconHelper) bubble.getShortcutInfo()).type)});
                                Analytics.logEvent("AppManage_IconRemovedFrom", true, new String[]{"type", "Desktop"});
                            }
                            launcher.dismissActionSheet();
                            launcher.workspace.endDrag(this.dragInfo);
                            this.dragInfo = null;
                            return;
                    }
                }
                break;
            case "UNPACK":
                // Unpack applies only to folder views; for anything else this case does nothing
                // beyond the common exit.
                if (shortcutView instanceof FolderIcon) {
                    FeatureInfo folderInfo = ((FolderIcon) shortcutView).getFolderInfo();
                    Runnable runnable = UnpackFolderAction.create(this, folderInfo, shortcutView);
                    Runnable noOp = NoOpUnpackRunnable.get();
                    TipManager.getInstance().show(launcher, TipManager.TipType.UNPACK_FOLDER_TIP, folderInfo, runnable, noOp);

                }
                break;
            case "MULTI_SELECT":
                Dialog dialog = new Dialog(launcher, R.style.Theme_Wallpaper);
                final View view1 = LayoutInflater.from(launcher).inflate(R.layout.transparent_selectable_shortcut_dialog, null);
                dialog.setContentView(view1);
                dialog.setCancelable(true);
                dialog.show();
                // The dialog takes 86.7% of the screen width, truncated. For example, on a
                // 1080-pixel-wide screen, 1080 × 0.867 = 936.36, which gives 936.
                int dialogWidth = (int) ((double) launcher.getResources().getDisplayMetrics().widthPixels * 0.867);
                if (dialog.getWindow() != null) {
                    // Height -2 is ViewGroup.LayoutParams.WRAP_CONTENT. getWindow can return null,
                    // hence the guard.
                    dialog.getWindow().setLayout(dialogWidth, -2);
                }
                View closeButton = view1.findViewById(R.id.button_cancel);
                if (closeButton != null) {
                    closeButton.setOnClickListener(new DialogCancelListener(dialog));
                }
                // Removes MULTI_SELECT from every shared action list and records that in
                // preferences, so later action sheets no longer offer it.
                ShortcutInfo.clearMultiSelect();
                Analytics.logEvent("AppManage_ActionSheet_Action_MultiSelect_Clicked", true,
                        new String[]{"Action", "MULTI-SELECT"});
                break;
            // Last case, so no break is needed; it falls straight to the common exit.
            case "UNINSTALL":
                launcher.uninstallApp(shortcutInfo.component, 1, itemInfo.owner);
                Analytics.logEvent("AppManage_ActionSheet_Action_Clicked", true, new String[]{"Action", "UNINSTALL"});
        }
        // Common exit for every action, including any action string that matches no case.
        launcher.dismissActionSheet();
        launcher.workspace.endDrag(this.dragInfo);
        this.dragInfo = null;
    }
}

/*
 * Sorts items that match a set of component names and belong to a given owner into two collections
 * the caller passes in. When the first item is a FeatureInfo, the match counts only if it has
 * isFlagSet(8) and requireFlag is true, and the second item is grouped under that FeatureInfo in
 * folderItems. Any other match adds the shortcutMap value for the second item to results. matches
 * returns true exactly when one of these is updated.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.ActionSheetCallback;
import unnamed.AppModel;
import unnamed.FeatureInfo;
import unnamed.ItemBase;
import unnamed.DesktopShortcut;

final class FlaggedShortcutMatcher implements AppModel.ItemMatcher {
    final Workspace workspace;
    final HashSet componentNames;
    final ActionSheetCallback callback;
    final boolean requireFlag;
    final Map folderItems;
    final List results;
    final HashMap shortcutMap;

    FlaggedShortcutMatcher(Workspace workspace, HashSet set, ActionSheetCallback owner, boolean flag, Map map, List list, HashMap hashmap) {
        this.workspace = workspace;
        componentNames = set;
        callback = owner;
        requireFlag = flag;
        folderItems = map;
        results = list;
        shortcutMap = hashmap;
    }

    @Override
    public boolean matches(ItemBase itemBase, ItemBase itemBase1, ComponentName component) {
        if (itemBase instanceof FeatureInfo) {
            if (componentNames.contains(component) && itemBase1.owner.equals(callback) && itemBase.isFlagSet(8) && requireFlag) {
                FeatureInfo fskill = (FeatureInfo) itemBase;
                ArrayList shortcutInfos;
                // A FeatureInfo's list is created on its first match and reused afterwards, so
                // each key collects all of its matching shortcuts in match order.
                if (folderItems.containsKey(fskill)) {
                    shortcutInfos = (ArrayList) folderItems.get(fskill);
                } else {
                    shortcutInfos = new ArrayList();
                    folderItems.put(fskill, shortcutInfos);
                }
                shortcutInfos.add((DesktopShortcut) itemBase1);
                return true;
            }
        } else if (componentNames.contains(component) && itemBase1.owner.equals(callback)) {
            results.add(shortcutMap.get(itemBase1));
            return true;
        }
        return false;
    }
}

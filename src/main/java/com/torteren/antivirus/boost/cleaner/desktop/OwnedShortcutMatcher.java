/*
 * Splits items that match a set of component names and belong to a given owner into two
 * collections the caller passes in. When the first item is a FeatureInfo, the second item is
 * appended to that FeatureInfo's list in folderItems. Otherwise the value shortcutMap holds for
 * the second item goes into results. matches returns false only when the component is not in the
 * set or the owner differs.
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

final class OwnedShortcutMatcher implements AppModel.ItemMatcher {
    final Workspace workspace;
    final HashSet componentNames;
    final ActionSheetCallback callback;
    final Map folderItems;
    final List results;
    final HashMap shortcutMap;

    OwnedShortcutMatcher(Workspace workspace, HashSet hashset, ActionSheetCallback owner, Map map, List list, HashMap hashmap) {
        this.workspace = workspace;
        componentNames = hashset;
        callback = owner;
        folderItems = map;
        results = list;
        shortcutMap = hashmap;
    }

    @Override
    public boolean matches(ItemBase itemBase, ItemBase itemBase1, ComponentName component) {
        if (itemBase instanceof FeatureInfo) {
            if (componentNames.contains(component) && itemBase1.owner.equals(callback)) {
                FeatureInfo folderInfo = (FeatureInfo) itemBase;
                ArrayList shortcutInfos;
                // A FeatureInfo gets its list on its first match, and later matches append to it.
                // For example, two matching shortcuts under one FeatureInfo give one key with a
                // two-element list.
                if (folderItems.containsKey(folderInfo)) {
                    shortcutInfos = (ArrayList) folderItems.get(folderInfo);
                } else {
                    shortcutInfos = new ArrayList();
                    folderItems.put(folderInfo, shortcutInfos);
                }
                // The cast assumes every matched child of a FeatureInfo is a DesktopShortcut.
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

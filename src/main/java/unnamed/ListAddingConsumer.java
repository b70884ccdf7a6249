/*
 * Hands each consumed item, cast to LauncherItem, to AppListLoader.addApp together with the list
 * captured at construction, ignoring the index.
 */
package unnamed;

import java.util.List;

final class ListAddingConsumer
        implements ItemConsumer {

    @Override
    public void accept(int i, Object obj) {
        AppListLoader.addApp(items, (LauncherItem) obj);
    }

    private final List items;

    ListAddingConsumer(List list) {
        items = list;
    }
}

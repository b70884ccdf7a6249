/*
 * Wrapper holding one ShortcutInfo. toString delegates to it, but ShortcutInfo does not override
 * toString, so the result is Object's default form.
 */
package unnamed;

public final class ShortcutItem {
    public ShortcutInfo info;

    public ShortcutItem(ShortcutInfo shortcutInfo) {
        this.info = shortcutInfo;
    }

    @Override
    public final String toString() {
        return info.toString();
    }
}

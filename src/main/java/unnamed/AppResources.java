package unnamed;

/**
 * The message center's resources under the names its list code uses.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class LayoutRes {
        /**
         * Same values as the generated R ids; a renamed resource must be renamed here too.
         */
        public static final int acb_phone_notification_recyclerview_item = R.layout.acb_phone_notification_recyclerview_item;
    }

    public static final class IdRes {
        public static final int message_content = R.id.message_content;
        public static final int message_date = R.id.message_date;
    }
}

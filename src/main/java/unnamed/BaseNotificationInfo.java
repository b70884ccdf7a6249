/*
 * Holds the title, text and timestamp that every notification entry shares; subclasses format the
 * time.
 */
package unnamed;

import java.io.Serializable;

/**
 * Base notification
 */
public abstract class BaseNotificationInfo implements Serializable {
    public String title;
    public String text;
    public long when;

    abstract String getTimeText();
}

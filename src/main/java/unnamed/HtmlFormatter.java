package unnamed;

import android.text.Html;

/**
 * Small helpers for the HTML text of notifications and greetings.
 */
public final class HtmlFormatter {
    private HtmlFormatter() {
    }

    /** Puts the highlighted text, in the given colour, into the %s of the template. */
    public static String format(String template, String highlighted, String color) {
        // E.g. "Saved %s" with "20MB" and "#ff0000" gives Saved <font color="#ff0000">20MB</font>.
        return String.format(template, "<font color=\"" + color + "\">" + highlighted + "</font>");
    }

    /** The plain text of an HTML string. */
    public static String fromHtml(String html) {
        // Tags are dropped and only the visible text stays.
        return Html.fromHtml(html).toString();
    }
}

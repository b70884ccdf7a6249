package unnamed;

/** A widget the launcher offers on the home screen, named by its title. */
public interface WidgetProviderInfo {
    String getTitle();
}

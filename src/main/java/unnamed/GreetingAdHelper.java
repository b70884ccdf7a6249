package unnamed;

/** ScreenGreetingManager under the name the desktop tips use. */
public class GreetingAdHelper extends ScreenGreetingManager {
}

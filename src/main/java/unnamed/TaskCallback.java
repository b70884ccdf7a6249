package unnamed;

/** What a Task tells about its end; the task drops it when released. */
public interface TaskCallback {
}

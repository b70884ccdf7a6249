package unnamed;

/** The states of a Task and of its TaskScheduler. */
public final class TaskState {
    /**
     * Plain int codes 0 to 5; callers compare the ints, so keep the values.
     */
    public static final int IDLE = 0;
    public static final int RUNNING = 1;
    public static final int PAUSED = 2;
    public static final int CANCELLED = 3;
    public static final int FAILED = 4;
    public static final int FINISHED = 5;

    private TaskState() {
    }
}

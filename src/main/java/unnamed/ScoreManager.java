package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The memory level the clean center scores: the share of RAM in use, in percent, as BoostStats
 * reads it. Listeners hear each new reading.
 */
public final class ScoreManager {
    /** Told the level before and after each reading. */
    public interface ScoreListener {
        void setLastLevel(int level);

        void setCurrentLevel(int level);
    }

    private static ScoreManager instance;
    /** RAM in use, in percent, at the last reading. */
    public int level;
    private final List<ScoreListener> listeners = new ArrayList<>();

    private ScoreManager() {
        level = BoostStats.getInstance().getRamPercent();
    }

    public static synchronized ScoreManager getInstance() {
        if (instance == null) {
            instance = new ScoreManager();
        }
        return instance;
    }

    public void addListener(ScoreListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ScoreListener listener) {
        listeners.remove(listener);
    }

    /** Reads the RAM level again and tells the listeners. */
    public void update() {
        int last = level;
        level = BoostStats.getInstance().getRamPercent();
        for (ScoreListener listener : new ArrayList<>(listeners)) {
            listener.setLastLevel(last);
            listener.setCurrentLevel(level);
        }
    }
}

package unnamed;

import java.util.List;

/**
 * Entity class for game info.
 */

public final class GameInfo {
    /**
     * Plain public fields with no checks. tags stays null until assigned.
     */
    public int level;
    public int width;
    public int height;
    public String title;
    public List<String> tags;
}

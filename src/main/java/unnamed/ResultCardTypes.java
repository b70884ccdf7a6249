/*
 * Holds a fixed list of result card type ids, filled once when the class loads. The ids keep the
 * order they were added in and are not sorted.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultCardTypes {
    public static final ArrayList<Integer> typeIds = new ArrayList<>();

    static {
        typeIds.add(Integer.valueOf(20));
        typeIds.add(Integer.valueOf(26));
        typeIds.add(Integer.valueOf(22));
        typeIds.add(Integer.valueOf(23));
        typeIds.add(Integer.valueOf(24));
        typeIds.add(Integer.valueOf(21));
        typeIds.add(Integer.valueOf(27));
    }
}

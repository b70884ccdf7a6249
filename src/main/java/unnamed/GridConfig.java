package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Section layout of a grid that GridSpacingDecoration spaces: for each adapter position, how many
 * section positions come before it; a rise from one entry to the next starts a section.
 */
public final class GridConfig {
    /**
     * E.g. [0, 0, 1, 1]: the rise at position 2 starts a section there.
     */
    public final List<Integer> positionOffsets = new ArrayList<>();
}

/*
 * Base for the five-star guides: each reports the FIVE_STAR type and, unless a subclass overrides
 * them, neither shows nor runs.
 */
package unnamed;

public abstract class FiveStarGuideBase implements Guide {

    @Override
    public boolean execute() {
        return false;
    }

    @Override
    public boolean canShow() {
        return false;
    }

    @Override
    public final int getType() {
        return GuideType.FIVE_STAR.getValue();
    }
}

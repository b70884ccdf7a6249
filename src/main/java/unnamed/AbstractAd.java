package unnamed;

/**
 * An ad delivered to a placement, as an ad card's listener receives it (null on failure). Every
 * loaded ad (CachedAd) is one.
 */
public abstract class AbstractAd {
}

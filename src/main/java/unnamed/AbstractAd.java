package unnamed;

/**
 * An ad delivered to a placement. No ad network is joined in this build, so none is ever made;
 * listeners receive it as null on failure.
 */
public abstract class AbstractAd {
}

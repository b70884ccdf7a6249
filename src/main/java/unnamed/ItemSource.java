package unnamed;

/**
 * Source that exposes its {@link SourceData}.
 */
@Deprecated
public interface ItemSource extends BaseSource {
    /**
     * Deprecated. Returns the SourceData behind this source.
     */
    SourceData getSource();
}

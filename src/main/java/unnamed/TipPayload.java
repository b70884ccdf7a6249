package unnamed;

/** Where a boost tip was asked from; the lock screen's toggle gets no feature tip or ad. */
public enum TipPayload {
    LOCKER_TOGGLE
}

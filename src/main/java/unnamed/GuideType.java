package unnamed;

/** The kinds of desktop guides, by a stable number. */
public enum GuideType {
    FIVE_STAR(1), SET_DEFAULT_BACK(2), TRY_AGAIN(3), CHARGING_REPORT_GUIDE(4);

    private final int value;

    GuideType(int value) {
        this.value = value;
    }

    /**
     * Use this number, not ordinal(). The values start at 1.
     */
    public int getValue() {
        return value;
    }
}

package unnamed;

/** One stake of the dice game: its currency, amount, win percent and whether it is preselected. */
public final class DiceStake {
    public final String type;
    public final int value;
    public final int percent;
    public final boolean isDefault;

    /**
     * All fields are final, so a stake never changes after it is built.
     */
    public DiceStake(String type, int value, int percent, boolean isDefault) {
        this.type = type;
        this.value = value;
        this.percent = percent;
        this.isDefault = isDefault;
    }
}

/*
 * Three risk levels whose toString gives a capitalised display label, such as Danger for DANGER.
 */
package unnamed;

public enum RiskLevel {
    DANGER,
    RISKY,
    SAFE;

    @Override
    public final String toString() {
        switch (this) {
            case DANGER:
                return "Danger";
            case RISKY:
                return "Risky";
            case SAFE:
                return "Safe";
            default:
                return null;
        }
    }
}

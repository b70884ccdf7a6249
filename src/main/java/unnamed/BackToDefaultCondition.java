/*
 * Condition named back_to_default_page that must hold (necessary) but does not decide alone (not
 * sufficient).
 */
package unnamed;

public final class BackToDefaultCondition extends BaseCondition {
    public BackToDefaultCondition() {
        super();
        name = "back_to_default_page";
        isSufficient = false;
        isNecessary = true;
    }
}

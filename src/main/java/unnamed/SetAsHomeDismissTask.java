/*
 * A runnable, made for one quit alert, that closes the normal guide through the static
 * SetAsHomeQuitAlertView.dismiss when a handler runs it.
 */
package unnamed;

final class SetAsHomeDismissTask implements Runnable {
    private final SetAsHomeQuitAlertView owner;

    @Override
    public final void run() {
        SetAsHomeQuitAlertView.dismiss();
    }

    private SetAsHomeDismissTask(SetAsHomeQuitAlertView owner) {
        this.owner = owner;
    }

    public static Runnable create(SetAsHomeQuitAlertView owner) {
        return new SetAsHomeDismissTask(owner);
    }
}

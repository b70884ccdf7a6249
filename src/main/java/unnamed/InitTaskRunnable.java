/*
 * Runnable that passes its stored card to the static BaseResultCard.runInitTask, so that step can
 * be posted as a task.
 */
package unnamed;

final class InitTaskRunnable implements Runnable {
    private final BaseResultCard owner;

    private InitTaskRunnable(BaseResultCard owner) {
        this.owner = owner;
    }

    public static Runnable create(BaseResultCard owner) {
        return new InitTaskRunnable(owner);
    }

    @Override
    public final void run() {
        BaseResultCard.runInitTask(owner);
    }
}

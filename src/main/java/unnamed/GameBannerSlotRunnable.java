/*
 * Runnable that keeps a slot number and, when run, opens that slot's game and schedules a banner
 * refresh through openGameAndRefresh.
 */
package unnamed;

public final class GameBannerSlotRunnable implements Runnable {
    private final int slot;
    private GameBannerSlotRunnable(int slotNum) {
        this.slot = slotNum;
    }
    @Override
    public final void run() {
        GameBannerManager.openGameAndRefresh(this.slot);
    }
    public static Runnable create(int slotNum) {
        return new GameBannerSlotRunnable(slotNum);
    }
}

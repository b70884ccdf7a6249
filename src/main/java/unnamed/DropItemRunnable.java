/*
 * Finishes a drop. With a non-null item it hands the item and its view to the drop handler of the
 * callback's workspace, then refreshes the hotseat if the item sits in it. A null item does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.DropRevealRunnable;

public final class DropItemRunnable implements Runnable {
	private final DesktopShortcut info;
	private final DropRevealRunnable workspace;
	private final View view;

	public DropItemRunnable(DropRevealRunnable callback, DesktopShortcut info, View view) {
		this.workspace = callback;
		this.info = info;
		this.view = view;
	}

	@Override
	public final void run() {
		DropRevealRunnable callback = this.workspace;
		DesktopShortcut info = this.info;
		View view = this.view;
		if (info != null) {
			callback.workspace.dropHandler.onItemDropped(info, view);
			if (info.container == ItemBase.CONTAINER_HOTSEAT) {
				this.workspace.workspace.updateHotseat();
			}
		}
	}
}

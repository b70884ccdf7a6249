package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace$9;

/**
 * Passes a dropped item to the drop handler, and does nothing for a null item. Hotseat items also
 * refresh the hotseat after the drop.
 */
public final class DropItemRunnable implements Runnable {
	private final DesktopShortcut info;
	private final Workspace$9 workspace;
	private final View view;

	public DropItemRunnable(Workspace$9 callback, DesktopShortcut info, View view) {
		this.workspace = callback;
		this.info = info;
		this.view = view;
	}

	@Override
	public final void run() {
		Workspace$9 callback = this.workspace;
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

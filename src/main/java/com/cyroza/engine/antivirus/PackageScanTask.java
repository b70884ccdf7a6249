/*
 * Drives one scan session. run starts the ScanControl, then sums the counts of installed apps
 * and/or listed paths, chosen by the option's scan-range bits. The enumerator calls back into this
 * task, and each package or file it reports becomes a SingleAppScanTask submitted to the manager.
 * This task shares the manager's pending counter with those tasks, so whichever of them brings it
 * to zero finishes the session.
 */
package com.cyroza.engine.antivirus;

import android.content.pm.PackageInfo;

import com.cyroza.engine.security.AVLScanOption;

import java.util.List;

/**
 * Scan task which enumerate the whole system and scan all packages.
 */
final class PackageScanTask implements EnumListener, Runnable {

	final ScanManager manager;
	private boolean running = true;
	private AVLScanOption option;
	private AppEnumerator scanner;
	private List packages;

	public PackageScanTask(ScanManager manager, AVLScanOption opt,
			List pathList, int reserved) {
		this.manager = manager;
		this.option = opt;
		this.packages = pathList;
		this.scanner = new AppEnumerator(manager.context);
		scanner.setFilterFlags(reserved);
		scanner.setListener(this);
	}

	/**
	 * on Get installed app counts.
	 */
	@Override
	public final void onTotal(int total) {
		this.manager.finisher.notifyProgress(total);
	}

	/**
	 * on PackageInfo available
	 */
	@Override
	public final void onPackage(PackageInfo info) {
		SingleAppScanTask task = new SingleAppScanTask(this.manager, info,
				this.option);
		this.manager.submitTask(task);
	}

	/**
	 * on file path available
	 */
	@Override
	public final void onFile(String path) {
		SingleAppScanTask task = new SingleAppScanTask(this.manager, path,
				this.option);
		this.manager.submitTask(task);
	}

	/**
	 * Clears running, so run skips its own decrement and finish step. The return value is always
	 * false.
	 */
	public final boolean cancel() {
		this.running = false;
		return this.running;
	}

	@Override
	public final boolean isCancelled() {
		return this.manager.stopped;
	}

	@Override
	public final void run() {
		int total = 0;
		// Start the scan session
		this.manager.finisher.start();
		if(!manager.stopped) {
			// Enumerate packages
			int scope = this.option != null ? this.option.getScanRange() : 0;
					if ((scope & 1) > 0) {
						total += scanner.countInstalledApps();
					}
					if (!manager.stopped && (scope & 0x10) > 0) {
						total += scanner.countPaths(this.packages);
					}
					// submitTask counted this task as pending, so it releases its own share here.
					if (this.running && this.manager.pendingTasks.decrementAndGet() == 0) {
						this.manager.executor.shutdown();
						this.manager.finisher.finish(total);
					}
		}
		
	}
}

/*
 * Forwards update-check and update-progress events from UpdateTaskBase to the optional update and
 * check callbacks, skipping whichever is null. The main looper is passed to UpdateTaskBase at
 * construction.
 */
package com.cyroza.engine.antivirus;

import android.os.Looper;

import com.cyroza.engine.AVLCheckUpdate;
import com.cyroza.engine.AVLUpdateCallback;
import com.cyroza.engine.AVLUpdateCheckCallBack;
import com.cyroza.engine.antivirus.update.UpdateCheckResult;
import com.cyroza.engine.antivirus.update.UpdateTaskBase;
import com.cyroza.engine.security.EngineState;

/**
 * 升级事件处理
 */
public final class UpdateEventHandler extends UpdateTaskBase {

	private final AVLUpdateCallback updateCallback;

	private final AVLUpdateCheckCallBack checkCallback;

	public UpdateEventHandler(AVLUpdateCallback update,
							  AVLUpdateCheckCallBack check) {
		super(Looper.getMainLooper());
		this.updateCallback = update;
		this.checkCallback = check;
	}

	@Override
	protected final void onCheckStarted() {
		if (checkCallback != null) {
			checkCallback.updateCheckStart();
		}
	}

	@Override
	protected final void onUpdateProgress(int progress) {
		if (updateCallback != null) {
			updateCallback.updateProgress(progress);
		}
	}

	@Override
	protected final void onCheckEnded(UpdateCheckResult result) {
		if (checkCallback != null) {
			checkCallback.updateCheckEnd(AVLCheckUpdate.castFromAAVLCheckUpdate(result));
		}
	}

	@Override
	protected final void onUpdateStarted() {
		// EngineState is told about the start and end of an update even when no update callback is
		// set, and it is told before the callback runs.
		EngineState.getInstance().onUpdateStart();
		if (updateCallback != null) {
			updateCallback.updateStart();
		}
	}

	@Override
	protected final void onUpdateEnded(int resultOrError) {
		EngineState.getInstance().onUpdateEnd();
		if (updateCallback != null) {
			updateCallback.updateEnd(resultOrError);
		}
	}
}

/*
 * Builds an AvAppInfo per package or archive, hashes its path, size and modification time, and
 * asks the ScanFilter whether the caller still has to scan it. Events reach the ScanCallback
 * through a Handler on the main looper. The expected order is setCallback() and setFilter(), then
 * start(), scan() per item, reportFound() for results, and finally finish() or stop(). The
 * volatile stopped flag set by stop() suppresses further messages.
 */
package com.cyroza.engine.antivirus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyroza.engine.content.AvAppInfo;
import com.cyroza.engine.security.AVLA;
import com.cyroza.engine.security.AVLScanOption;

import java.io.File;

/**
 * 扫描控制管理
 * <p/>
 * 控制文件扫描,扫描文件的信息构造。
 * <p/>
 * 产生回调事件。
 */
public final class ScanControlImpl implements ScanControl {

	private Handler handler = null;

	/**
	 * Serializes every sendMessage() call.
	 */
	private Object lock = new Object();

	private volatile boolean stopped = false;

	private long minIntervalMs = 0L;

	private ScanFilter filter = null;

	private Context context;
	private String sigLibVersion;
	private String engineVersion;

	public ScanControlImpl(Context context) {
		this.context = context;
	}

	/**
	 * Sleeps out the rest of minIntervalMs, measured from start. With 300 ms set and 120 ms
	 * elapsed it sleeps 180 ms. A value of 0 or less disables the wait.
	 */
	private void throttle(long start) {
		if (minIntervalMs > 0) {
			long now = System.currentTimeMillis();
			long elapsed = now - start;
			if (elapsed < minIntervalMs) {
				try {
					long sleepTime = minIntervalMs - elapsed;
					new StringBuilder("run: sleepTime=").append(sleepTime).append("ms");
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void postDetected(AvAppInfo appInfo) {
		if (handler == null || stopped)
			return;

		Message m = handler.obtainMessage(4,
				appInfo);
		synchronized (lock) {
			handler.sendMessage(m);
		}
	}

	@Override
	public final AvAppInfo scan(AVLScanOption options, PackageInfo pkg, String path) {
		long beganTime = System.currentTimeMillis();
		AvAppInfo avAppInfo = null;
		// The caller must supply a package or a non-empty path. When both are given, the package
		// wins.
		if (pkg != null) {
			avAppInfo = AppInfoHelper.buildAppInfo(pkg,
					context.getPackageManager());
			avAppInfo.setArchive(false);
		} else if (!TextUtils.isEmpty(path)) {
			avAppInfo = AppInfoHelper.getArchiveAppInfo(context, path);
			avAppInfo.setArchive(true);
		}

		if (handler != null && !stopped) {
			// 通知正在扫描的应用
			Message abort = handler.obtainMessage(3, avAppInfo);
			synchronized (lock) {
				handler.sendMessage(abort);
			}
		}

		avAppInfo.setOptionHash(options.getOptionHash());
		String md5 = null;
		File file = new File(avAppInfo.getPath());
		if (file.exists()) {
			long lastModified = file.lastModified();
			long length = file.length();
			// The key is the path, then the hex length, then the hex lastModified, hashed
			// together. For example, "/a.apk" of 255 bytes gives "/a.apk" + "ff" + time, so a
			// change in size or time gives a new hash. A missing file leaves the hash null.
			StringBuilder sb = new StringBuilder(32);
			sb.append(avAppInfo.getPath());
			sb.append(Long.toHexString(length));
			sb.append(Long.toHexString(lastModified));
			md5 = sb.toString();
			md5 = AVLA.getInstance().getStringMD5(md5, 32);
		}
		avAppInfo.setFileHash(md5);
		avAppInfo.setSigLibVersion(sigLibVersion);
		avAppInfo.setEngineVersion(engineVersion);

		if (stopped)
			return null;

		// A null return means the app was already posted as message 4. Either needsScan() returned
		// true, which clears its result and risk level, or a cached result was copied in. A
		// non-null return, which is also what happens when no filter is set, leaves the scan to
		// the caller.
		if (filter != null) {
			if (filter.needsScan(avAppInfo)) {
				avAppInfo.setResult(null);
				avAppInfo.setRiskLevel(0);
				throttle(beganTime);
				postDetected(avAppInfo);
				return null;
			} else {
				AvAppInfo avAppInfo1 = filter.lookup(avAppInfo);
				if (avAppInfo1 != null) {
					avAppInfo.setResult(avAppInfo1.getResult());
					throttle(beganTime);
					postDetected(avAppInfo);
					return null;
				}
			}
		}

		return avAppInfo;
	}

	/**
	 * 扫描开始
	 */
	@Override
	public final void start() {
		// stopped is cleared first so the start message is sent. The versions are read before
		// filter.load() and are stamped on each app that scan() builds.
		stopped = false;
		if (handler != null && !stopped) {
			synchronized (lock) {
				// 任务开始
				handler.sendEmptyMessage(1);
			}
		}
		sigLibVersion = AVLA.getInstance().getSigLibVersion();
		engineVersion = AVLA.getInstance().getEngineVersion();
		if (filter != null) {
			filter.load();
		}
	}

	/**
	 * 扫描进程中，当前界面进度显示
	 */
	@Override
	public final void notifyProgress(int progress) {
		if (handler != null && !stopped) {
			Message obtainMessage = handler.obtainMessage(2, progress, 0);
			synchronized (lock) {
				handler.sendMessage(obtainMessage);
			}
		}
	}

	@Override
	public final void finish(int suspicious) {
		if (handler != null && !stopped) {
			Message finishMsg = handler.obtainMessage(5,
					suspicious, 0);

			synchronized (lock) {
				handler.sendMessage(finishMsg);
			}
		}
		// Here results are saved only when the scan was not stopped. stop() saves unconditionally.
		if (!stopped) {
			if (filter != null) {
				filter.save();
			}
		}
	}

	@Override
	public final void setMinInterval(long minIntervalMs) {
		this.minIntervalMs = minIntervalMs;
	}

	@Override
	public final void setCallback(ScanCallback callback) {
		handler = new Handler(Looper.getMainLooper(), callback);
	}

	@Override
	public final void setFilter(ScanFilter filter) {
		this.filter = filter;

	}

	@Override
	public final void reportFound(AvAppInfo appInfo) {
		postDetected(appInfo);

		// Once stopped, results are neither posted nor queued for saving.
		if (!stopped) {
			if (this.filter != null) {
				this.filter.add(appInfo);
			}
		}
	}

	@Override
	public final void stop() {
		stopped = true;
		if (handler != null) {
			synchronized (lock) {
				handler.sendEmptyMessage(6);
			}
		}
		if (filter != null) {
			filter.save();
		}
	}
}

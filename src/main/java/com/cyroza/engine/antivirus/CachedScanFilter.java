/*
 * Caches scan results keyed by file hash for the signature-library and engine versions read at
 * load(), and decides through a file index which apps need scanning. ScanControlImpl calls load()
 * in start(), needsScan() and lookup() per app, add() for new results, and save() on finish or
 * stop. New results wait in a copy-on-write list, which tolerates appends while save() iterates
 * it.
 */
package com.cyroza.engine.antivirus;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.engine.content.AvAppInfo;
import com.cyroza.engine.index.FileIndex;
import com.cyroza.engine.scan.ScanEvent;
import com.cyroza.engine.event.EventBus;
import com.cyroza.engine.log.record.RecordBase;
import com.cyroza.engine.security.AVLA;
import com.cyroza.engine.db.ScanResultStore;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Looks up earlier scan results stored for the current signature library and engine versions
 */
public class CachedScanFilter implements ScanFilter {

	private final String packageName;

	private Context context;
	private String sigLibVersion;
	private String engineVersion;

	private HashMap<String, List<AvAppInfo>> filterCache;
	private CopyOnWriteArrayList<AvAppInfo> pendingApps;

	// 通过 EventBus 上报记录
	public void report(RecordBase record) {
		EventBus.post(record);
	}

	public CachedScanFilter(Context context) {
		this.context = context;
		pendingApps = new CopyOnWriteArrayList<AvAppInfo>();
		packageName = context.getPackageName();
	}

	/**
	 * Returns null until load() has run. Otherwise it takes the bucket for the file hash and
	 * returns the first entry whose match key equals the app's, or null.
	 */
	@Override
	public final AvAppInfo lookup(AvAppInfo appInfo) {
		AvAppInfo ret = null;
		String md5 = appInfo.getFileHash();
		if (filterCache == null)
			return ret;
		List<AvAppInfo> list = filterCache.get(md5);
		if ((list != null) && !list.isEmpty()) {
			// 在缓存列表中查找匹配项
			for (AvAppInfo item : list) {
				if (TextUtils.equals(appInfo.getMatchKey(), item.getMatchKey())) {
					ret = item;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * save() reuses the versions read here, so it must follow a load(). Clearing pendingApps drops
	 * results left over from an earlier scan.
	 */
	@Override
	public final void load() {
		sigLibVersion = AVLA.getInstance().getSigLibVersion();
		engineVersion = AVLA.getInstance().getEngineVersion();
		filterCache = new ScanResultStore(context).loadByVersion(sigLibVersion, engineVersion);
		StringBuilder sb = new StringBuilder("initFilter: ");
		sb.append(filterCache.size());
		pendingApps.clear();
	}

	@Override
	public final void save() {
		ScanResultStore store = new ScanResultStore(context);
		// Drops the rows stored under other versions and adds the apps added since load(); rows
		// already stored for these versions stay cached.
		store.deleteByVersion(sigLibVersion, engineVersion);
		store.save(pendingApps);
	}

	@Override
	public final boolean needsScan(AvAppInfo appInfo) {
		boolean ret = true;
		String pkgName = appInfo.getPackageName();
		/*
		 * Skip scan self package
		 */
		if (TextUtils.equals(packageName, pkgName)) {
			return ret;
		}
		File apkFile = new File(appInfo.getPath());
		// File.length() is 0 for a missing file, so the index is queried with size 0 in that case.
		long size = apkFile.length();
		// 不在文件索引中的应用上报事件
		boolean result = FileIndex.getInstance().matches(pkgName, size);
		if (!result) {
			report(new ScanEvent(appInfo.getPath(), appInfo.getPackageName()));
		}
		// Only an index match by package name and size gives false. Every other case, including
		// this app's own package above, returns true.
		if (result) {
			ret = false;
		}
		return ret;
	}

	/**
	 * @param appInfo 加入待保存列表
	 */
	@Override
	public final void add(AvAppInfo appInfo) {
		pendingApps.add(appInfo);
	}
}

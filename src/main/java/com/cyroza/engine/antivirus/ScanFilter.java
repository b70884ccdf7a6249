package com.cyroza.engine.antivirus;

import com.cyroza.engine.content.AvAppInfo;

/**
 * 过滤已扫描过的应用:
 * 		<br/>* 扫描开始时调用 load()
 * 		<br/>* 扫描每个应用时调用 needsScan() 和 lookup()
 * 		<br/>* 调用 add() 记录扫描结果
 * 		<br/>* 扫描结束或停止时调用 save() 写入缓存
 */
public interface ScanFilter {

	void load();

	AvAppInfo lookup(AvAppInfo appinfo);

	void save();

	/**
	 * True means the app must be scanned; false lets lookup() supply a stored result.
	 */
	boolean needsScan(AvAppInfo appInfo);

	void add(AvAppInfo appInfo);
}

/*
 * Runs one update of an engine ability and reports it through a LoadCallback. load first refreshes
 * configuration. It then either accepts the installed files as intact or runs the engine,
 * rule-package and URL-library updates in turn, each stage feeding a progress listener that adds
 * into the shared progress total. The cancelled flag is checked between stages and leads to
 * rollback. Both paths end in waitForReady, which posts the remaining progress, waits for the
 * monitor to report ready, then saves and commits.
 */
package com.cyroza.engine.update;

import android.text.TextUtils;

import com.cyroza.engine.app.AppContext;
import com.cyroza.engine.conf.AvlConf;
import com.cyroza.engine.conf.AvlConfUpdater;
import com.cyroza.engine.conf.EngineConfig;
import com.cyroza.engine.env.SdkEnv;
import com.cyroza.engine.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 引擎加载器.
 *
 */
public final class EngineLoader {
	/**
	 * 异步清理工具的线程池.
	 */
	private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(
			1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	/**
	 * 外部事件监听器.
	 */
	private final LoadCallback callback;
	/**
	 * 状态监视器.
	 */
	private final ConnectionMonitor source;
	
	
	/**
	 * 创建一个引擎加载器.
	 * @param source 状态监视器
	 * @param callback 外部事件监听器
	 */
	public EngineLoader(final ConnectionMonitor source, final LoadCallback callback) {
		this.source = source;
		this.callback = callback;
	}
	
	
	/**
	 * 回退不成功的更新.
	 * @param info
	 */
	private void rollback(final AbilityInfo info) {
		// load treats ability id 1 as usable without files, so nothing is restored for it; a null
		// info, passed when cancel comes before the config is read, only notifies the callback.
		if (info != null && info.getAbilityId() != 1) {
			// 首先更新能力单元的状态为取消
			AbilityStore.getInstance().setAbilityResult(info.getAbilityId(), "cancel");
			
			// The license file is parked at the top of the base directory because the sweep below
			// deletes the avl subtree that holds it; it is moved back afterwards.
			File dir2 = info.getEnvironment().getBaseDir();
			if (dir2.exists()) {
				// 转移授权文件
				File fileBak = new File(dir2, "avl/conf/liscense.conf");
				File fileSrc = new File(dir2, "liscense.conf");
				if (fileBak.exists()) {
					fileBak.renameTo(fileSrc);
				}
				
				// 清除更新文件
				File tempDir = info.getEnvironment().getTempDir();
				File cacheDir = info.getEnvironment().getCacheDir();
				File[] files = dir2.listFiles();
				// Each entry except the temp and cache directories, avlname and the parked license
				// is deleted; with the cancel result set above, the next load finds the engine
				// unreadable and updates again.
				for (File file : files) {
					if (file.equals(tempDir) || file.equals(cacheDir)) {
						continue;
					}
					String name = file.getName();
					// 不删除授权文件和名称文件
					if (!TextUtils.equals(name, "avlname") &&
								!TextUtils.equals(name, "liscense.conf")) {
						IoUtils.delete(file);
					}
				}
				
				// 转移授权文件回来
				File dest = new File(dir2, "avl/conf");
				// The sweep removed avl/conf, so it is recreated before the license file goes back
				// in.
				dest.mkdirs();
				fileSrc.renameTo(fileBak);
			}
		}
		
		if (callback != null) {
			callback.postResult(true);
		}
	}
	
	
	/**
	 * 目录中文件不少于20个时，排序后删除前十分之一中未被锁定的文件.
	 * @param loader
	 * @param dir
	 */
	static void pruneCache(final EngineLoader loader, final File dir) {
		// Example: 35 files give 35/10 = 3 candidates from the front of the comparator's order; 19
		// files prune nothing.
		File[] files = dir.listFiles();
		if (files != null && files.length >= 20) {
			Arrays.sort(files, new CacheFileComparator(loader));
			int count = files.length / 10;
			for (int i = 0; i < count; i++) {
				File file = files[i];
				try {
					RandomAccessFile raf = new RandomAccessFile(file, "rw");
					FileChannel channel = raf.getChannel();
					// tryLock yields null while another program holds a lock, so that file is kept
					// and only its handles are closed; a file that fails to open is skipped by the
					// empty catch.
					FileLock lock = channel.tryLock();
					if (lock == null) {
						channel.close();
						raf.close();
					} else {
						lock.release();
						channel.close();
						raf.close();
						file.delete();
					}
				} catch (IOException e) {
				}
			}
		}
	}
	
	
	/**
	 * 异步清理目录.
	 * @param cacheDir
	 */
	private void cleanAsync(final File cacheDir) {
		CleanupTask task = new CleanupTask(this, cacheDir);
		EXECUTOR.submit(task);
	}
	

	/**
	 * Set only by cancel() and never cleared, so a loader stays cancelled; volatile so
	 * waitForReady and load see it without locking.
	 */
	private volatile boolean cancelled;

	/**
	 * 前半段的更新成功后，
	 * 等待后半段的更新完成，并将剩余的进度提交完成。
	 * @param info
	 * @param steps 剩余需要提交的进度
	 * @return true 如果更新完成
	 * 			false 如果在提交前已取消
	 */
	private boolean waitForReady(final AbilityInfo info, final int steps) {
		boolean rc = false;
		
		// 在约1s内逐次提交剩余进度，每次1
		{
			// Two units are held back for the save and commit below. Example: a full update ends
			// with steps = 15, so 13 units are posted 1000/13 = 76 ms apart; the intact path posts
			// 88 units about 11 ms apart.
			int step = steps - 2;
			long sleep = 1000 / step;
			while (step != 0) {
				try {
					Thread.sleep(sleep);
					if (step > 0) {
						advanceProgress(1);
						step --;
					}
				} catch (InterruptedException exp) {
				}
			}
		}
		
		// 等待连续4次检查都满足条件
		{
			// Readiness must hold for 4 checks in a row, 250 ms apart; any not-ready check resets
			// the count, and otherwise only cancel or an interrupt ends the wait.
			int i = 0;
			final int n = 4;
			while (true) {
				if (cancelled) {
					break;
				}
				boolean ready = source.isReady();
				if (ready) {
					i ++;
				} else {
					i = 0;
				}
				if (i >= n) {
					break;
				}
				
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					// The interrupt flag is restored and the wait is treated as a cancel, so the
					// rollback below runs.
					Thread.currentThread().interrupt();
					cancelled = true;
					break;
				}
			}
		}
		
		if (cancelled) {
			rollback(info);
		} else {
			// 保存能力记录
			AbilityStore.getInstance().saveAbility(info);
			advanceProgress(1);
			
			source.commit();
			advanceProgress(1);
			
			// A cancel after commit can no longer be undone: the callback gets false and the load
			// still returns as finished.
			if (cancelled) {
				if (callback != null) {
					callback.postResult(false);
				}
				rc = true;
			} else {
				rc = true;
			}
		}
		return rc;
	}
	
	
	/**
	 * Running total sent to the callback. Shares: 10 for configuration, 40 for the engine, 10 for
	 * rules, 25 for URLs and the rest through waitForReady, so either path reaches 100 when each
	 * stage reports its whole range.
	 */
	private int progress;
	
	
	/**
	 * 提交进度，在[0, 100]范围内.
	 * 有多步的情况下，步数程线性累加，
	 * 比如5步，每次准备增加80%，就调用advanceprogress(80/5)
	 * 如果想要多个进度样式可以在advanceprogress中处理
	 * @param step
	 */
	void advanceProgress(final int step) {
		// Zero or negative deltas post nothing; without a callback the total is not kept.
		if (step <= 0) {
			return;
		}
		if (callback != null) {
			this.progress += step;
			callback.postProgress(this.progress);
		}
	}

	
	/**
	 * 执行引擎加载.
	 * 
	 * @param abilityId 需要更新的能力
	 * @return 引擎加载最终的结果
	 * 	负数：出错
	 * 	 0：引擎文件完好，无需更新
	 * 	 1：更新成功
	 */
	public int load(final int abilityId) {
		// Queued before any work, so onFinished reaches the main thread ahead of every later
		// progress or step message from this thread.
		if (callback != null) {
			callback.postFinish();
		}
		
		// Result codes: -6 engine disabled, -2 configuration update failed, -1 no config for the
		// id, -3 engine update, -4 rule library, -5 URL library, -7 cancelled; 0 intact, 1
		// updated.
		int rc = -1;
		
		// 如果引擎没有开启则不会进行更新检查
		if (!SdkEnv.isEnabled()) {
			rc = -6;
			if (callback != null) {
				callback.postStep(rc);
			}
			return rc;
		}

		int steps = 90;
		StartProgress startProgress = new StartProgress(this);
		AvlConfUpdater avlConf = new AvlConfUpdater(startProgress);
		rc = avlConf.checkUpdate();
		
		// 配置更新失败，直接退出
		if (rc < 0) {
			rc = -2;
			if (callback != null) {
				callback.postStep(rc);
			}
			AbilityStore.getInstance().setAbilityResult(abilityId, "failure");
			return rc;
		}
		
		if (cancelled) {
			rollback(null);
			rc = -7;
			return rc;
		}

		// 获取指定引擎的配置
		EngineConfig config = AvlConf.getInstance().getAbility(abilityId);
		if (config == null) {
			rc = -1;
			if (callback != null) {
				callback.postStep(rc);
			}
			AbilityStore.getInstance().setAbilityResult(abilityId, "failure");
			return rc;
		}

		// 能力ID为1时直接视为可用
		AbilityInfo info = new AbilityInfo(abilityId, config);
		boolean readable = (info.getAbilityId() == 1);
		
		// 检查文件是否完好
		if (!readable) {
			// Intact only when library, monitor and avl/conf/avllib.conf all exist and the stored
			// result is empty or success; a cancel or failure result forces an update even with
			// the files present.
			File dir = info.getEnvironment().getBaseDir();
			File libFile = new File(dir, info.getLibraryName());
			File monitorFile = new File(dir, info.getMonitorName());
			readable = libFile.exists() && monitorFile.exists();
			
			if (readable) {
				File confFile = new File(dir, "avl/conf");
				confFile = new File(confFile, "avllib.conf");
				readable = confFile.exists();
			}
			
			if (readable) {
				String result = AbilityStore.getInstance().
											getAbilityResult(info.getAbilityId());
				readable = TextUtils.isEmpty(result) || result.equals("success");
			}
		}
		
		// 如果引擎文件完好则直接返回成功
		if (readable) {
			// 等待最后的提交
			if (waitForReady(info, steps)) {
				if (callback != null) {
					callback.postStep(0);
				}
				AbilityStore.getInstance().setAbilityResult(abilityId, "success");
				info.getEngine().load();
				cleanAsync(config.getCacheDir());
				rc = 0;
			} else {
				rc = -7;
			}
			return rc;
		}
		
		// 更新引擎
		if (info.getEnvironment().getAvUpdate() != null) {
			AppContext appCtx = AppContext.getInstance();
			AbilityLoader loader = new AbilityLoader(appCtx, info);
			loader.setListener(new Percent40Progress(this));
			rc = loader.runUpdate();
			if (rc < 0) {
				rc = -3;
				if (callback != null) {
					callback.postStep(rc);
				}
				AbilityStore.getInstance().setAbilityResult(abilityId, "failure");
				return rc;
			}
			steps = 50;
		}
		if (cancelled) {
			rollback(info);
			rc = -7;
			return rc;
		}
		
		// - 更新规则库
		if (info.getEnvironment().getPkgFilter() != null) {
			boolean pm0 = false;
			PkgUpdater updater = new PkgUpdater(info, new ScaledProgress(this));
			long sv = updater.syncPkgs();
			pm0 = sv >= 0;
			steps -= 10;
			if (!pm0) {
				rc = -4;
				if (callback != null) {
					callback.postStep(rc);
				}
				AbilityStore.getInstance().setAbilityResult(abilityId, "failure");
				return rc;
			}
		}
		if (cancelled) {
			rollback(info);
			rc = -7;
			return rc;
		}
		
		// - 更新网址库
		if (info.getEnvironment().getUrlDetect() != null) {
			AppContext appCtx = AppContext.getInstance();
			UrlUpdater updater = new UrlUpdater(appCtx, info);
			updater.setProgressListener(new Percent25Progress(this));
			rc = updater.update();
			if (rc < 0) {
				rc = -5;
				if (callback != null) {
					callback.postStep(rc);
				}
				AbilityStore.getInstance().setAbilityResult(abilityId, "failure");
				return rc;
			}
			steps -= 25;
		}
		if (cancelled) {
			rollback(info);
			rc = -7;
			return rc;
		}
		
		// 等待最后的提交
		if (waitForReady(info, steps)) {
			if (callback != null) {
				callback.postStep(1);
			}
			AbilityStore.getInstance().setAbilityResult(abilityId, "success");
			info.getEngine().load();
			cleanAsync(config.getCacheDir());
			rc = 1;
		} else {
			rc = -7;
		}
		
		return rc;
	}
	
	
	/**
	 * 取消更新.
	 */
	public void cancel() {
		cancelled = true;
	}
}

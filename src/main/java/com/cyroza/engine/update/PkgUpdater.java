/*
 * Updates an engine's rule packages. It fetches a list file from a URL built from the config and
 * parses it. Unless the list says the packages are already latest, it downloads the archive,
 * compares its MD5 with the list, deletes the old package files and unpacks the archive's .pkg
 * entries into the package directory. The list's package content is then written to pkgs.conf.
 * Progress goes to the listener in steps out of 10, and syncPkgs returns the version, 0 or -1.
 */
package com.cyroza.engine.update;

import android.text.TextUtils;

import com.cyroza.engine.antivirus.pkg.PkgList;
import com.cyroza.engine.antivirus.pkg.error.PkgListException;
import com.cyroza.engine.conf.EngineConfig;
import com.cyroza.engine.net.client.DefaultNetClient;
import com.cyroza.engine.net.client.NetClient;
import com.cyroza.engine.net.params.NetParams;
import com.cyroza.engine.net.params.NetParamsUtils;
import com.cyroza.engine.net.request.DownloadRequest;
import com.cyroza.engine.net.request.HttpGetRequest;
import com.cyroza.engine.net.response.HttpBody;
import com.cyroza.engine.net.response.NetResponse;
import com.cyroza.engine.util.CharsetUtils;
import com.cyroza.engine.util.FileUtils;
import com.cyroza.engine.util.IoUtils;
import com.cyroza.engine.util.hash.HashUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 本地规则库更新.
 * 
 */
final class PkgUpdater {
	/**
	 * 环境文件管理类.
	 */
	private EngineConfig config;
	/**
	 * 远程的规则库列表文件.
	 */
	private final String pkgListUrl;
	/**
	 * 规则库的存放目录.
	 */
	private final String cacheDir;
	/**
	 * 进度报告器.
	 */
	private final ProgressListener listener;
	/**
	 * 进度.
	 */
	private int progress;
	
	
	/**
	 * 创建一个规则库更新器.
	 * @param info 当前引擎版本信息 
	 * @param listener 进度监听器
	 */
	public PkgUpdater(final AbilityInfo info, final ProgressListener listener) {
		// pkgType stays null, so the list URL is the host URL plus total.conf; an empty host
		// leaves pkgListUrl null.
		config = info.getEnvironment();
		File pkgDir = config.getPkgDir();
		
		String pkgHost = config.buildPkgFilterSiglibUrl();
		String pkgType = null;
		String listUrl = null;
		if (!TextUtils.isEmpty(pkgHost)) {
			StringBuilder sb = new StringBuilder(pkgHost);
			if (!TextUtils.isEmpty(pkgType)) {
				sb.append(pkgType).append(".conf");
			} else {
				sb.append("total.conf");
			}
			listUrl = sb.toString();
		}
		
		cacheDir = pkgDir.getAbsolutePath();
		pkgListUrl = listUrl;
		this.listener = listener;
		progress = 0;
	}

	
	/**
	 * 解析规则库清单文件.
	 * @param resp 规则库清单的响应
	 * @return 解析后的规则库清单
	 * @throws IOException 读取失败
	 */
	private static PkgList parsePkgList(final NetResponse resp) throws IOException {
		HttpBody body = resp.getBody();
		InputStream in = body.getContent();
		// Bodies with gzip content encoding are unwrapped first; the reader's charset is taken
		// from the Content-Type header.
		String encoding = body.getContentEncoding().getValue();
		boolean gzip = "gzip".equals(encoding);
		if (gzip) {
			in = new GZIPInputStream(in);
		}
		
		PkgList pkgList = new PkgList();
		try {
			String enc = CharsetUtils.parseCharset(body.getContentType().getValue());
			pkgList.load(new InputStreamReader(in, enc));
		} finally {
			// The stream is closed and the body released even when loading the list throws.
			if (in != null) {
				in.close();
			}
			body.release();
		}
		return pkgList;
	}
	
	
	/**
	 * 清理指定目录下的所有规则库文件.
	 * @param dir 规则库目录
	 */
	private void clearDir(final File dir) {
		// Only files accepted by PkgFileFilter are deleted; a null or empty listing returns early.
		PkgFileFilter filter = new PkgFileFilter(this);
		File[] files = dir.listFiles(filter);
		if (null == files || files.length == 0) {
			return;
		}
		
		for (final File file : files) {
			file.delete();
		}
	}
		
	
	/**
	 * 保存网络流到指定文件.
	 * @param is
	 * @param filePath
	 * @return 是否保存成功
	 */
	private static boolean saveStream(final InputStream is, final String filePath)
								throws IOException {
		File targetFile = new File(filePath);
		File dir = targetFile.getParentFile();
		boolean rc = false;
		
		// Copies in 512-byte chunks, flushing each one; both streams are closed in finally, so the
		// caller's input is closed even when the copy fails, and IOExceptions propagate to
		// syncPkgs.
		byte bytes[] = new byte[512];
		int read = 0;
		OutputStream os = null;
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		try {
			os = new FileOutputStream(targetFile);
			read = is.read(bytes);
			while (read != -1) {
				os.write(bytes, 0, read);
				os.flush();
				read = is.read(bytes);
			}
			rc = true;
		} catch (FileNotFoundException exp) {
			throw exp;
		} catch (IOException e) {
			throw e;
		} finally {
			IoUtils.closeQuietly(os);
			IoUtils.closeQuietly(is);
		}
		return rc;
	}
	
	
	/**
	 * 解压规则库文件到cacheDir下.
	 * @param zipFile 压缩包路径
	 * @return 解压完成时返回true
	 */
	private boolean unzipPkgs(final String zipFile) throws IOException {
		boolean rc = false;
		ZipFile zfile = new ZipFile(zipFile);
		
		Enumeration<? extends ZipEntry> zList = zfile.entries();
		File avlDir = new File(cacheDir);
		
		// The old package files are deleted before any entry is read, so afterwards the directory
		// holds this archive's packages.
		clearDir(avlDir);

		while (zList.hasMoreElements()) {
			InputStream is = null;
			ZipEntry entry = zList.nextElement();
			String entryName = entry.getName();
			
			// Entries not ending in .pkg are skipped.
			if (entryName.endsWith(".pkg"))
				is = zfile.getInputStream(entry);
			else {
				continue;
			}
			
			if (is != null) {
				// 去路径，只保留文件名
				int separator = entryName.lastIndexOf("/");
				if (separator != -1)
					entryName = entryName.substring(separator + 1);

				File cacheFile = new File(avlDir, entryName);
				OutputStream os = new FileOutputStream(cacheFile);

				byte bytes[] = new byte[512];
				int read = 0;
				read = is.read(bytes);
				while (read != -1) {
					os.write(bytes, 0, read);
					os.flush();
					read = is.read(bytes);
				}
				is.close();
				os.close();
			}
		}
		zfile.close();
		rc = true;
		return rc;
	}
	
	
	private void reportProgress() {
		// Capped at 10. A full successful sync calls this exactly 10 times: list fetch, parse,
		// list read, download, directory ready, save, hash, unzip, cleanup and final, so
		// ScaledProgress receives its whole range.
		progress = (progress + 1) >= 10 ? 10 : (progress + 1);
		if (listener != null) {
			listener.onProgress(progress, 10);
		}
	}
	
	
	/**
	 * 创建一个新的网络客户端实例.
	 * @return 网络客户端
	 */
	private static NetClient createHttpClient() {
		NetParams params = new NetParams();
		NetParamsUtils.applyDefaults(params);
		NetParamsUtils.setConnectTimeout(params, 10000);
		NetParamsUtils.setReadTimeout(params, 10000);
		NetParamsUtils.applyOptions(params);
		NetClient client = new DefaultNetClient(params);
		return client;
	}

	
	/**
	 * 同步规则库.
	 * @return 如果更新成功，返回规则库的版本号，
	 * 	已是最新时返回0，别的时候都是返回-1.
	 */
	public long syncPkgs() {
		boolean updated = false;
		PkgList pkgList = null;
		
		try {
			// 获取最新的规则库列表.
			String url = pkgListUrl;
			{
				StringBuilder sb = new StringBuilder();
				sb.append("check pkg list url:");
				sb.append(url);
			}

			HttpGetRequest req = new HttpGetRequest(url);
			NetResponse resp = createHttpClient().execute(req);
			reportProgress();
			
			// A non-200 status closes the response and leaves pkgList null, as does an IOException
			// while fetching or parsing; both lead to -1 below.
			int rc = resp.getStatusCode();
			if (rc != 200) {
				AbilityStore.closeResponse(resp);
			} else {
				// 解析返回的规则库清单文件.
				pkgList = parsePkgList(resp);
				reportProgress();
			}
		} catch (IOException exp) {
		}

		try {
			if (pkgList == null) {
				return -1L;
			} else {
				// An up-to-date list returns 0 with no download.
				if (pkgList.isLatest()) {
					return 0L;
				}
				
				// 获取最新规则库的下载url.
				String md5 = pkgList.getMd5();
				long version = pkgList.getVersionCode();
				String url = pkgList.getUrl();
				String pkgsContent = pkgList.getPkgsContent();
				reportProgress();
				
				// 下载最新的规则库文件.
				DownloadRequest req = new DownloadRequest(url);
				NetResponse resp = createHttpClient().execute(req);
				reportProgress();
				
				int rc = resp.getStatusCode();
				if (rc != 200) {
					AbilityStore.closeResponse(resp);
				} else {
					InputStream in = resp.getBody().getContent();
					// 取url中最后一个/之后的文件名
					String name = url.substring(url.lastIndexOf("/") + 1);
					File tmpFile = new File(cacheDir);
					File destDir = new File(tmpFile, "download");
					if (!destDir.exists()) {
						destDir.mkdirs();
					}
					File shellFile = new File(destDir, name);
					String shellPath = shellFile.getAbsolutePath();
					reportProgress();
					
					// 如果下载到本地成功则尝试解压并复制.
					if (saveStream(in, shellPath)) {
						reportProgress();
						String md5Local = HashUtils.fileMd5(shellPath);
						// Both hashes must be non-null and equal; otherwise nothing is unpacked,
						// updated stays false and -1 is returned.
						boolean md5eq = md5Local != null && md5 != null && md5.equals(md5Local);
						reportProgress();
						if (md5eq) {
							unzipPkgs(shellPath);
							reportProgress();
							FileUtils.deleteDir(destDir.getAbsolutePath());
							reportProgress();
							updated = true;
						}
					}
				}

				// 如果更新解压缩成功,则更新本地版本号
				if (updated) {
					// pkgs.conf is replaced only when the list's package content is non-empty; a
					// write failure is ignored and the version is still returned.
					if (!TextUtils.isEmpty(pkgsContent)) {
						File aVerFile = new File(cacheDir);
						File avFile = new File(aVerFile, "pkgs.conf");
						avFile.delete();
						try {
							FileWriter fw = new FileWriter(avFile);
							fw.write(pkgsContent);
							fw.close();
						} catch (IOException e) {
						}
					}
					reportProgress();
					return version;
				} else {
					return -1;
				}
			}
		} catch (PkgListException | IOException e) {
		}

		return -1;
	}
}

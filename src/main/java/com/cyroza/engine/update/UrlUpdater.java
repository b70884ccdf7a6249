/*
 * Updates two on-device libraries from an update server: first a native URL-detection library,
 * then a set of .avl URL database files. update() runs the two stages in order. Each stage fetches
 * a package descriptor over HTTP and parses it with readResponse, and stops if the descriptor
 * reports it is up to date. Otherwise it reuses a cached package whose MD5 matches, or downloads
 * and checks a fresh one, then unpacks it under the environment's base directory. Both stages
 * write into one UpdateReport per instance and report progress through advanceProgress, which caps
 * at 25 and forwards to an optional listener.
 */
package com.cyroza.engine.update;

import android.content.Context;

import com.cyroza.engine.antivirus.pkg.PkgList;
import com.cyroza.engine.antivirus.pkg.error.PkgFormatException;
import com.cyroza.engine.net.Downloader;
import com.cyroza.engine.net.DownloaderBuilder;
import com.cyroza.engine.net.client.HttpClient;
import com.cyroza.engine.net.client.SimpleHttpClient;
import com.cyroza.engine.net.params.HttpParams;
import com.cyroza.engine.net.params.HttpRequestConfig;
import com.cyroza.engine.net.request.HttpGetRequest;
import com.cyroza.engine.net.response.HttpBody;
import com.cyroza.engine.net.response.HttpResponse;
import com.cyroza.engine.report.update.ErrorCodes;
import com.cyroza.engine.report.update.ErrorDump;
import com.cyroza.engine.report.update.UpdateReport;
import com.cyroza.engine.util.FileUtils;
import com.cyroza.engine.util.HttpHeaderUtils;
import com.cyroza.engine.util.IoUtils;
import com.cyroza.engine.util.NetworkUtils;
import com.cyroza.engine.util.hash.HashUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * domain URL库的升级类
 */
public final class UrlUpdater {

	/**
	 * 更新器准备用于升级的参数
	 */
	private final Context context;
	/**
	 * Supplies the environment (base dir, cache dir, descriptor URLs) and the engine that receives
	 * the final report.
	 */
	private final AbilityInfo config;
	/**
	 * One report per instance, filled in by both stages in turn; URL and status fields are
	 * overwritten as each stage begins.
	 */
	private final UpdateReport report;

	public UrlUpdater(Context context, AbilityInfo config) {
		this.context = context;
		this.config = config;
		this.report = new UpdateReport();
	}

	/**
	 * 读取响应，得到数据更新片
	 * 
	 * @param response
	 * @return
	 * @throws IOException
	 */
	private static PkgList readResponse(HttpResponse response) throws IOException {
		// Decompresses only when Content-Encoding is exactly "gzip", and decodes with the charset
		// parsed from Content-Type. The finally block closes the stream and releases the body even
		// when parsing fails.
		HttpBody body = response.getBody();
		InputStream is = body.getContent();

		if ("gzip".equals(body.getContentEncoding().getValue())) {
			is = new GZIPInputStream(is);
		}

		PkgList updatePackage = new PkgList();
		try {
			String charset = HttpHeaderUtils.parseCharset(body.getContentType().getValue());
			Reader isr = new InputStreamReader(is, charset);
			updatePackage.load(isr);
		} finally {
			if (is != null)
				is.close();
		
			body.release();
		}
		return updatePackage;
	}

	/**
	 * 上报错误
	 * 
	 * @param e
	 */
	private void reportError(Exception e) {
		// Picks a module code from the exception type: "0202" for a malformed URL, "0201" for any
		// other exception. The test type is "2" once the URL stage has set flag bit 2, else "1".
		// For example, flags 1+4+2 = 7 gives "2".
		String errMod = "0201";

		if (e instanceof MalformedURLException) {
			errMod = "0202";
		} else if (e instanceof IOException) {
			errMod = "0201";
		}

		String testType = "1";
		if ((report.getFlags() & 2) > 0) {
			testType = "2";
		}
		report.setErrorCode(ErrorCodes.build(testType, errMod));

		String error = report.getErrorInfo();
		ErrorDump errorDump = new ErrorDump();
		errorDump.setTime(System.currentTimeMillis());
		errorDump.setException(e);
		errorDump.setMessage(error);
		this.config.getEngine();
	}

	/**
	 * 主升级方法
	 */

	public final int update() {
		// Returns a negative code as soon as the first stage fails, before any result is sent.
		// Otherwise it returns the URL stage's code: 0 up to date, 1 installed, -1 failed. "00000"
		// is set only when that code is non-negative.
		report.setStartTime(System.currentTimeMillis());
		report.setNetworkType(NetworkUtils.getNetworkType(this.context));
		report.setUpdateDir(AbilityStore.getInstance().getUpdateDir());
		int result = this.updateDatabase();
		if (result < 0) {
			return result;
		}

		// 更新到局域库之后，接着更新URL库
		result = this.updateUrlDatabase();
		if (result >= 0) {
			report.setErrorCode("00000");
		}

		this.config.getEngine().reportResult(report);
		return result;
	}

	/**
	 * 安装更新：
	 * 
	 * @param file
	 * @return
	 */
	private boolean installLibrary(File file) {
		// 1. extract file to library dir
		boolean result = this.extractLibrary(file);
		this.advanceProgress(1);

		if (!result) {
			return false;
		}

		// 2. copy updated library
		File libraryDir = this.config.getEnvironment().getBaseDir();
		// The detector library is copied from the app's private "avl_url" directory only when the
		// base dir lacks it, so an existing copy is never overwritten.
		File updatedFile = new File(libraryDir, "liburldetector.so");
		if (!updatedFile.exists()) {
			File libDir = this.context.getDir("avl_url", 0);
			File libraryFile = new File(libDir, "liburldetector.so");
			FileUtils.copy(libraryFile, updatedFile);
		}
		this.advanceProgress(1);

		return result;
	}

	/**
	 * 检验校验hash值
	 * 
	 * @param expected
	 * @param path
	 * @return
	 */
	private static boolean checkHash(String expected, String path) {
		// Compares MD5 strings with case-sensitive equals. A null on either side counts as a
		// mismatch, so a package with no MD5 is always rejected.
		String actual = HashUtils.getFileMd5(path);
		return actual != null && expected != null && expected.equals(actual);
	}

	/**
	 * 下面两个为更新 URL 库特有的方法：
	 */
	private int updateDatabase() {
		// 1. get update-info
		PkgList updatePkg = null;

		try {
			long start = System.currentTimeMillis();
			HttpClient httpClient = UrlUpdater.newHttpEngine();
			String url = this.config.getEnvironment().buildUrlDetectConfPath();
			// Each stage adds a distinct power of two to the flags: 1 and 4 here, 2 and 8 in the
			// URL stage. After one full run they read as bits, e.g. 1+4+2+8 = 15.
			report.setFlags(this.report.getFlags() + 1);
			report.setLocalStatus(null);

			report.setUrl(url);
			HttpGetRequest request = new HttpGetRequest(url);
			HttpResponse response = httpClient.execute(request);
				
			this.advanceProgress(1);

			// A non-200 reply leaves updatePkg null, so the stage returns -1 below without calling
			// reportError.
			if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
				AbilityStore.closeResponse(response);
			} else {
				updatePkg = readResponse(response);
				this.advanceProgress(1);
			}

			long exectime = System.currentTimeMillis() - start;
			report.setLocalQueryTime(exectime);
		} catch (IOException e) {
			e.printStackTrace();
			// error
			this.reportError(e);
		}

		// 2. return while failed to get update info
		if (updatePkg == null) {
			return -1;
		}

		// 3. compare version
		try {
			// An up-to-date descriptor ends this stage with 0, which update() treats as success
			// and continues to the URL stage.
			if (updatePkg.isUpToDate()) {
				return 0;
			}
		} catch (PkgFormatException e) {
			e.printStackTrace();
			// error
			this.reportError(e);
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			// error
			this.reportError(e);
			return -1;
		}

		String md5 = updatePkg.getMd5();
		updatePkg.getSize();

		String url = updatePkg.getUrl();

		String version = updatePkg.getVersion();
		long start = System.currentTimeMillis();
		report.setFlags(this.report.getFlags() + 4);
		report.setUrl(url);
		report.setLocalStatus(null);
		report.setLocalVersion(version);

		// Progress budget for the download. A valid cached file jumps 8 steps at once. A stale
		// file spends one step on its hash check, so the listener gets 7; with no cached file it
		// gets 8.
		int progress = 9;
		// 4. download library
		File installFile = new File(this.config.getEnvironment().getCacheDir(), String.valueOf(url.hashCode()));
		boolean ok = false;
		// A cached package with a valid hash skips the download
		boolean cached = false;
		if (installFile.exists()) {
			cached = checkHash(md5, installFile.getAbsolutePath());
			this.advanceProgress(1);
			if (cached) {
				this.advanceProgress(--progress);
				// 6. finalize library
				ok = this.installLibrary(installFile);
			} else {
				installFile.delete();
				--progress;
			}
		} 
		if (!cached) {
			Downloader dloader = this.getDownloader();
			// The prefix decrement matters: from 9 the listener receives 8, or 7 if a stale file
			// already took a decrement above.
			ok = dloader.download(url, installFile,
					new FileStepListener(this, --progress));
		
			// 5. check integrity of library
			if (ok) {
				ok = checkHash(md5, installFile.getAbsolutePath());
				this.advanceProgress(1);
				if (ok) {
					// 6. finalize library
					ok = this.installLibrary(installFile);
				} else {
					// A package that downloaded but fails its MD5 is deleted so the next run does
					// not treat it as cached.
					installFile.delete();
				}
			}
		}

		long cost = System.currentTimeMillis() - start;
		report.setLocalDownloadTime(cost);
		// 1 means the library was installed, -1 means the download, hash check or install failed.
		return (ok ? 1 : -1);
	}
	
	/**
	 * Extract library from update package
	 * 
	 * @param installFile
	 * @return
	 */
	private boolean extractLibrary(File installFile) {
		// Copies only the "liburl.so" entry into the base dir, deleting any old copy first. A
		// missing entry, null stream or IOException gives false.
		File libraryDir = this.config.getEnvironment().getBaseDir();

		boolean result = false;
		try {
			ZipFile zipFile = new ZipFile(installFile);

			File targetFile = new File(libraryDir, "liburl.so");
			ZipEntry entry = zipFile.getEntry("liburl.so");
			if (entry != null) {
				if (targetFile.exists()) {
					targetFile.delete();
				}

				FileOutputStream output = new FileOutputStream(targetFile);
				InputStream input = zipFile.getInputStream(entry);
				if (input != null) {
					// Copy library
					IoUtils.copy(input, output);
					IoUtils.closeQuietly(output);
					IoUtils.closeQuietly(input);
					result = true;
				}
			}

		} catch (IOException e) {
		}
		
		return result;
	}

	/**
	 * Same flow as updateDatabase, but it fetches the signature-library descriptor, uses flags 2
	 * and 8 and the URL fields of the report, and unpacks .avl files rather than a native library.
	 */
	private int updateUrlDatabase() {
		// 1. get update-info
		PkgList updatePkg = null;

		try {
			long start = System.currentTimeMillis();
			HttpClient httpClient = UrlUpdater.newHttpEngine();
			String url = this.config.getEnvironment().buildUrlDetectSiglibPath();
			report.setFlags(this.report.getFlags() + 2);
			report.setUrlStatus(null);

			report.setUrl(url);
			HttpGetRequest request = new HttpGetRequest(url);
			HttpResponse response = httpClient.execute(request);
				
			this.advanceProgress(1);

			if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
				AbilityStore.closeResponse(response);
			} else {
				updatePkg = readResponse(response);
				this.advanceProgress(1);
			}

			long exectime = System.currentTimeMillis() - start;
			report.setUrlQueryTime(exectime);
		} catch (IOException e) {
			e.printStackTrace();
			this.reportError(e);
		}

		// 2. return while failed to get update info
		if (updatePkg == null)
			return -1;

		// 3. compare version
		try {
			if (updatePkg.isUpToDate()) {
				return 0;
			}
		} catch (PkgFormatException e) {
			e.printStackTrace();
			this.reportError(e);
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			this.reportError(e);
			return -1;
		}

		// MD5
		String md5 = updatePkg.getMd5();

		updatePkg.getSize();

		// URL
		String url = updatePkg.getUrl();

		// version
		String version = updatePkg.getVersion();
		// An extra step is taken here after parsing, so this stage's steps differ from the first
		// stage's. Any excess is absorbed by the cap of 25 in advanceProgress.
		this.advanceProgress(1);

		long start = System.currentTimeMillis();
		report.setFlags(this.report.getFlags() + 8);
		report.setUrl(url);
		report.setUrlStatus(null);
		report.setUrlVersion(version);

		// 4. download library
		File installFile = new File(this.config.getEnvironment().getCacheDir(), String.valueOf(url.hashCode()));
		boolean ok = false;
		// A cached package with a valid hash skips the download
		boolean cached = false;
		if (installFile.exists()) {
			cached = checkHash(md5, installFile.getAbsolutePath());
			this.advanceProgress(1);
			if (cached) {
				// A fixed 9-step jump stands in for the download that a valid cached package
				// skips.
				this.advanceProgress(9);
				// 6. finalize library
				ok = this.extractUrlDatabase(installFile);
			} else {
				installFile.delete();
			}
		}
		if (!cached) {
			Downloader dloader = this.getDownloader();
			ok = dloader.download(url, installFile, new DatabaseStepListener(this));

			// 5. check integrity of library
			if (ok) {
				ok = checkHash(md5, installFile.getAbsolutePath());
				this.advanceProgress(1);
				if (ok) {
					// 6. finalize library
					ok = this.extractUrlDatabase(installFile);
				} else {
					installFile.delete();
				}
			}
		}

		long cost = System.currentTimeMillis() - start;
		report.setUrlDownloadTime(cost);
		return (ok ? 1 : -1);
	}

	/**
	 * Always adds one progress step, whether or not unpacking succeeded.
	 */
	private boolean extractUrlDatabase(File file) {
		boolean result = this.unzipUrlFiles(file);
		this.advanceProgress(1);
		return result;
	}

	/**
	 * Internal common fields
	 */
	private Downloader downloader;

	/**
	 * Advance progress
	 */
	protected int progress;

	/**
	 * Progress listener
	 */
	private ProgressListener progressListener;

	/**
	 * Built on first use and reused by both stages, with the cache dir and a client carrying the
	 * same timeouts as newHttpEngine.
	 */
	private Downloader getDownloader() {
		if (this.downloader == null) {
			DownloaderBuilder builder = new DownloaderBuilder();
			File tempDir = this.config.getEnvironment().getCacheDir();
			HttpClient engine = newHttpEngine();
			builder.setCacheDir(tempDir).setHttpClient(engine).applyDefaults();
			this.downloader = builder.build();
		}
		return this.downloader;
	}

	/**
	 * Writes each .avl entry under base/url, keeping its sub-path: "sub/list.avl" becomes
	 * url/sub/list.avl. Returns true only if every entry was processed without an IOException.
	 */
	private boolean unzipUrlFiles(File urlUpdatePackageFile) {
		// Extract URL database from package file
		File urlLibraryDir = new File(this.config.getEnvironment().getBaseDir(), "url");
		urlLibraryDir.mkdirs();
		boolean result = false;

		ZipFile zipFile;
		try {
			zipFile = new ZipFile(urlUpdatePackageFile);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String entryName = entry.getName();
				// Entries of any other type, including directory entries, are skipped.
				if (!entryName.endsWith(".avl")) {
					continue;
				}

				// The file to extract to
				int index = entryName.lastIndexOf("/");
				File file;
				File dir = null;
				if (index == -1) {
					// url root
					file = new File(urlLibraryDir, entryName);
				} else {
					// url sub-directory
					String dirName = entryName.substring(0, index);
					String name = entryName.substring(index + 1);
					dir = new File(urlLibraryDir, dirName);
					file = new File(dir, name);
				}
				// Skips any entry whose canonical target leaves the url directory, e.g.
				// "a/../../x.avl".
				if (!isInsideDir(urlLibraryDir, file)) {
					continue;
				}
				if (dir != null) {
					dir.mkdirs();
				}

				InputStream is = zipFile.getInputStream(entry);
				IoUtils.copyToFile(is, file);
				IoUtils.closeQuietly(is);
			}
			result = true;
		} catch (IOException e) {
			result = false;
		}

		return result;
	}
	
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		// The trailing separator stops a sibling such as /base/url2 from matching /base/url.
		String base = baseDir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Creates the HTTP client used for update requests.
	 */
	private static HttpClient newHttpEngine() {
		// Both the connect and socket timeouts are 10000 ms. The settings are made between prepare
		// and finish.
		HttpRequestConfig params = new HttpRequestConfig();
		HttpParams.prepare(params);
		HttpParams.setConnectTimeout(params, 10000);
		HttpParams.setSocketTimeout(params, 10000);
		HttpParams.finish(params);
		HttpClient engine = new SimpleHttpClient(params);
		return engine;
	}

	/**
	 * Advance the progress to given delta value.
	 * <code>progress=Min(progress + delta, <b>25</b>);</code>
	 * 
	 * @param delta
	 */
	protected final void advanceProgress(int delta) {
		// Once progress reaches 25, further calls change nothing and send no callback. For
		// example, 23 + 9 is stored as 25, and the listener gets (25, 25).
		if (this.progress < 25) {
			int newProgress = this.progress + delta;
			if (newProgress >= 25) {
				newProgress = 25;
			}

			this.progress = newProgress;
			ProgressListener listener = this.progressListener;
			if (listener != null) {
				listener.onProgress(this.progress, 25);
			}
		}
	}
	
	/**
	 * The listener is read on each advance, so it must be set before update() to receive every
	 * step.
	 */
	public final void setProgressListener(ProgressListener listener){
		this.progressListener = listener;
	}
	
}

/*
 * Checks a server for a newer configuration package and installs it. checkUpdate makes sure the
 * shared AvlConf is loaded and builds the request URL from its update URL, version and channel.
 * downloadConf then fetches a zip and compares its MD5 with a digest that arrives encrypted in a
 * header. applyUpdate validates the zip's avl.conf and installs it, reloads the shared AvlConf,
 * and extracts each ability's license entry and an "avlname" entry. Results are 1 for installed, 0
 * for already latest, -1 when the local config cannot be loaded or an install write fails, -2 for
 * a bad package or hash, and -3 for request failures or a non-200 status.
 */
package com.cyroza.engine.conf;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.cyroza.engine.app.AppContext;
import com.cyroza.engine.http.client.HttpClient;
import com.cyroza.engine.http.params.HttpParams;
import com.cyroza.engine.http.params.HttpRequestConfig;
import com.cyroza.engine.http.request.HttpGetRequest;
import com.cyroza.engine.http.response.HttpHeader;
import com.cyroza.engine.http.response.HttpResponse;
import com.cyroza.engine.util.FileUtils;
import com.cyroza.engine.util.IoUtils;
import com.cyroza.engine.util.crypto.CipherHolder;
import com.cyroza.engine.util.crypto.HashUtils;
import com.cyroza.engine.update.AbilityStore;
import com.cyroza.engine.update.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;

public final class AvlConfUpdater
{
	private final ProgressListener listener;
	/**
	 * Counts the steps done and is never reset, so a second checkUpdate on the same object keeps
	 * counting from where the first stopped. A full successful run takes 1 step in checkUpdate, 5
	 * in downloadConf and 4 in applyUpdate, which makes 10.
	 */
	private int progressStep;

	public AvlConfUpdater () {
		this.listener = null;
	}

	public AvlConfUpdater (ProgressListener listener) {
		this.listener = listener;
		this.progressStep = 0;
	}

	private int applyUpdate(File tempConf)
			throws IOException {
		// -2 is returned by every early exit in this method.
		int result = -2;
		ZipFile zf = null;
		InputStream newConf = null;
		
		try {
			// A file that is not a readable zip yields -2 instead of an exception.
			zf = new ZipFile(tempConf);
		} catch (IOException e) {
		}
		if (zf == null) {
			return result;
		}
		
		ZipEntry e1 = zf.getEntry("avl.conf");
		try {
			newConf = e1 == null ? null : zf.getInputStream(e1);
		} catch (IOException e) {
		}
		if (newConf == null) {
			return result;
		}

		AppContext context = AppContext.getInstance();
		File dir = context.getDir("avl", Context.MODE_PRIVATE);
		File tempCfg = new File(dir, "avl_update.conf");
		// The new config is written to avl_update.conf first, so the live avl.conf is replaced
		// only after validateConf has parsed the copy.
		FileOutputStream writeStream = new FileOutputStream(tempCfg);
		IoUtils.copy(newConf, writeStream);
		if (!validateConf(tempCfg)) {
			tempCfg.delete();
			return result;
		}

		File existedCfg = new File(dir, "avl.conf");
		existedCfg.delete();
		FileUtils.copy(tempCfg, existedCfg);
		tempCfg.delete();

		++progressStep;
		reportProgress();

		try {
			// The reload makes the shared instance read the new file, so the loop below walks the
			// new ability list.
			AvlConf.getInstance().reload();
		} catch (JSONException e) {
			return result;
		}
		
		++progressStep;
		reportProgress();

		AvlConf current = AvlConf.getInstance();
		List<EngineConfig> abilities = current.getAbilities();
		// For each ability, the zip entry named by getLicense is copied to license_update.conf in
		// that ability's private directory and then renamed to avl/conf/liscense.conf there;
		// abilities whose entry is absent are skipped.
		for (EngineConfig etc : abilities) {
			dir = context.getDir(etc.getDirName(), Context.MODE_PRIVATE);
			dir.mkdirs();
			String cfgName = etc.getLicense();
			ZipEntry cfgEntry = zf.getEntry(cfgName);
			if (cfgEntry != null) {
				InputStream lin = zf.getInputStream(cfgEntry);
				File confTemp = new File(dir, "license_update.conf");
				FileOutputStream fos = new FileOutputStream(confTemp);
				IoUtils.copy(lin, fos);
				IoUtils.closeQuietly(lin);
				IoUtils.closeQuietly(fos);

				File toDir = new File(dir, "avl/conf");
				toDir.mkdirs();
				File lic = new File(toDir, "liscense.conf");
				lic.delete();
				confTemp.renameTo(lic);
			}
		}
		
		++progressStep;
		reportProgress();
		
		ZipEntry nameEntry = zf.getEntry("avlname");
		// The avlname entry is installed only when ability id 2 exists, and goes into that
		// ability's directory.
		EngineConfig etc = current.getAbility(2);
		if (nameEntry != null && etc != null) {
			InputStream lin = zf.getInputStream(nameEntry);
			dir = context.getDir(etc.getDirName(), Context.MODE_PRIVATE);
			File mpfName = new File(dir, "avlname");
			FileOutputStream fos = new FileOutputStream(mpfName);
			IoUtils.copy(lin, fos);
			IoUtils.closeQuietly(lin);
			IoUtils.closeQuietly(fos);
		}

		++progressStep;
		reportProgress();

		// Reaching this line means all four install steps ran, which brings the progress count to
		// 10 on a full run.
		result = 1;
		return result;
	}
	
	private int downloadConf(String confUrl, File confZipTemp)
			throws IOException {
		int result = -2;

		HttpRequestConfig reqCfg = new HttpRequestConfig();
		HttpParams.init(reqCfg);
		// Connect and socket timeouts are both 10 seconds.
		HttpParams.setConnectTimeout(reqCfg, 10*1000);
		HttpParams.setSocketTimeout(reqCfg, 10*1000);
		HttpParams.finish(reqCfg);
		HttpClient client = new HttpClient(reqCfg);
		final HttpGetRequest get = new HttpGetRequest(confUrl);
		final HttpResponse response = client.execute(get);

		++ progressStep;
		reportProgress();

		int status;
		status = response.getStatusCode();
		if (status != 200) {
			AbilityStore.closeResponse(response);
			return -3;
		}
		
		HttpHeader hdrFlag = response.getHeader("Latest");
		String latestFlag = hdrFlag.getValue();
		// Any value other than "0", including a missing value, means no newer package, and the
		// method returns 0.
		if (!TextUtils.equals(latestFlag, "0")) {
			AbilityStore.closeResponse(response);
			return 0;
		}

		// The MD5 header holds a Base64 digest that CipherHolder must decrypt; an empty header or
		// any decryption exception returns -2.
		HttpHeader hdrMD5 = response.getHeader("MD5");
		String md5 = hdrMD5.getValue();
		if (TextUtils.isEmpty(md5)) {
			AbilityStore.closeResponse(response);
			return result;
		}

		HttpHeader hdrDisposition = response.getHeader("Content-Disposition");
		String cfgFile = hdrDisposition.getValue();
		if (!TextUtils.isEmpty(cfgFile)) {
			StringBuilder sb = new StringBuilder();
			sb.append("new conf name");
			sb.append(cfgFile);
		}
		byte[] encryptMD5 = Base64.decode(md5, Base64.NO_WRAP);
		
		++ progressStep;
		reportProgress();
		
		String mdmsg;
		try {
			byte[] cleartext = CipherHolder.getInstance().decrypt(encryptMD5);
			mdmsg = new String(cleartext);
		} catch (Exception e) {
			return result;
		}
		
		++ progressStep;
		reportProgress();
		
		// get file content
		if (confZipTemp.exists()) {
			confZipTemp.delete();
		}
		InputStream fin = response.getEntity().getContent();
		FileOutputStream fos = new FileOutputStream(confZipTemp);
		IoUtils.copy(fin, fos);
		fos.close();
		IoUtils.closeQuietly(fin);

		++ progressStep;
		reportProgress();
		
		// computer self's md5
		String path = confZipTemp.getAbsolutePath();
		String newConfMD5 = HashUtils.fileMd5(path);
		
		++ progressStep;
		reportProgress();

		// The comparison ignores case; an empty decrypted digest never matches, so the result
		// stays -2.
		if (!TextUtils.isEmpty(mdmsg) && mdmsg.equalsIgnoreCase(newConfMD5)) {
			result = 1;
		}
		return result;
	}
	
	/**
	 * Parses the candidate with a throwaway AvlConf so the shared instance is not touched; a
	 * JSONException or RuntimeException makes it false.
	 */
	private static boolean validateConf(File cfgFile) {
		boolean result = false;
		AvlConf temp = new AvlConf(cfgFile.getAbsolutePath());
		try {
			temp.loadIfEmpty();
		} catch (JSONException e) {
			return result;
		} catch (RuntimeException e) {
			return result;
		}
		
		result = true;
		return result;
	}

	public final int checkUpdate() {
		int result = -1;
		try {
			AvlConf.getInstance().loadIfEmpty();
		} catch (JSONException e) {
			return result;
		}
		
		AvlConf instance = AvlConf.getInstance();
		String url = instance.getUpdateUrl();
		// Base "base", version "1.0" and channel "c" give
		// "base/api/sdk/update/version/1.0/channel/c"; the slash is added only when the base lacks
		// one.
		StringBuilder sb = new StringBuilder(url);
		if (!url.endsWith("/")) {
			sb.append("/");
		}
		sb.append("api/sdk/update/");
		sb.append("version/").append(instance.getVersion());
		sb.append("/channel/").append(instance.getUpdateChannel());
		String up = sb.toString();
		(new Object[1])[0] = up;
		
		++ progressStep;
		reportProgress();

		AppContext ctx = AppContext.getInstance();
		File cDir = ctx.getDir("avl", Context.MODE_PRIVATE);
		File updateDir = new File(cDir, "download");
		updateDir.mkdirs();

		File confTemp = new File(updateDir, "avl_conf_update.zip");
		try {
			result = downloadConf(up, confTemp);
		} catch (IOException e1) {
			result = -3;
		}
		// Already latest jumps the progress straight to 10 so listeners see completion.
		if (result == 0) {
			progressStep = 10;
			reportProgress();
			return result;
		}
		if (result < 0) {
			return result;
		}

		// avl.conf avlname
		try {
			result = applyUpdate(confTemp);
		} catch (IOException e) {
			return -1;
		} finally {
			// The zip is removed whatever the outcome; File.delete removes the download directory
			// only if it is empty.
			confTemp.delete();
			updateDir.delete();
		}
		return result;
	}
	
	private final void reportProgress() {
		ProgressListener l = this.listener;
		if (l != null) {
			// The total is always reported as 10.
			l.onProgress(progressStep, 10);
		}
	}
}

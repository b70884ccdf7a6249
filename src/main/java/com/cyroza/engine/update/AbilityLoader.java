/*
 * Updates one ability in two phases: it first fetches a package descriptor for the native library,
 * then one for the configuration files, and when a descriptor is not up to date it downloads,
 * checksum-verifies and unpacks that archive. A downloaded archive is kept in the cache directory
 * under its URL's hash code, so a later run can reuse it while the checksum still matches. Both
 * phases share one UpdateRecord, whose action counter marks how far the run got, and one progress
 * counter capped at 40 that is forwarded to the optional listener. runUpdate is the entry point
 * and returns -1, 0 or 1.
 */
package com.cyroza.engine.update;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.engine.antivirus.update.PkgList;
import com.cyroza.engine.antivirus.update.exception.UpdateFileException;
import com.cyroza.engine.log.record.ExceptionRecord;
import com.cyroza.engine.log.record.ReportCodes;
import com.cyroza.engine.log.record.UpdateRecord;
import com.cyroza.engine.net.Downloader;
import com.cyroza.engine.net.DownloaderBuilder;
import com.cyroza.engine.net.http.HttpClient;
import com.cyroza.engine.net.http.HttpExecutor;
import com.cyroza.engine.net.params.HttpParams;
import com.cyroza.engine.net.params.HttpRequestConfig;
import com.cyroza.engine.net.request.HttpGetRequest;
import com.cyroza.engine.net.response.HttpBody;
import com.cyroza.engine.net.response.HttpResponse;
import com.cyroza.engine.util.CharsetUtils;
import com.cyroza.engine.util.FileUtils;
import com.cyroza.engine.util.IoUtils;
import com.cyroza.engine.util.NetworkUtils;
import com.cyroza.engine.util.hash.HashUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class AbilityLoader {

  /**
   * Upper bound of the progress counter. The library phase adds 20 steps and the config phase 21,
   * so the sum of 41 is clipped to 40.
   */
  private final static int TOTAL_PERCENT = 40;

  private final Context context;
  private final AbilityInfo environment;
  private final UpdateRecord report;

  /**
   * Steps added so far, never above TOTAL_PERCENT; the download listeners also raise it through
   * addProgress.
   */
  protected int progress;
  private ProgressListener listener;
  private Downloader loader;

  public AbilityLoader(Context context, AbilityInfo environment) {
    this.context = context;
    this.environment = environment;
    this.report = new UpdateRecord();
  }

  /**
   * Builds a combined error code. The second part is "0202" for a malformed URL and "0201" for
   * anything else; the first part is "2" when bit 2 of the action counter is set and "1"
   * otherwise.
   */
  private void reportError(Exception e) {
    String log_err_code;
    String avl_err_code;
    if (e instanceof MalformedURLException) {
      avl_err_code = "0202";
    } else if (e instanceof IOException) {
      avl_err_code = "0201";
    } else {
      avl_err_code = "0201";
    }

    int log_up_code = report.getAction();
    // updateConfig adds 2 to the action, and updateLibrary adds 1 and then 4. With a counter
    // starting at zero, this bit therefore marks that the config phase has begun: 1+2 = 3 has it,
    // 1+4 = 5 does not.
    boolean connected = (log_up_code & 2) > 0;
    log_err_code = connected ? "2" : "1";
    String message = ReportCodes.combine(log_err_code, avl_err_code);
    report.setErrorCode(message);
    String context = report.getDetail();

    ExceptionRecord record = new ExceptionRecord();
    record.setTime(System.currentTimeMillis());
    record.setException(e);
    record.setDetail(context);

    environment.getEngine().addRecord(record);
  }

  /**
   * Decodes gzip when the entity says so and reads the text in the Content-Type charset after
   * CharsetUtils normalizes it. The stream is closed and the entity consumed even when loading
   * fails.
   */
  private static PkgList readProperties(HttpResponse resp) throws IOException {
    HttpBody entity = resp.getEntity();
    InputStream in = entity.getContent();
    if ("gzip".equals(entity.getContentEncoding().getValue())) {
      in = new GZIPInputStream(in);
    }

    PkgList list = new PkgList();
    try {
      String charset = entity.getContentType().getValue();
      charset = CharsetUtils.normalize(charset);
      Reader reader = new InputStreamReader(in, charset);
      list.load(reader);
    } finally {
      if (in != null) {
        in.close();
      }

      entity.consumeContent();
    }

    return list;
  }

  /**
   * Returns false when either checksum is null, so a descriptor without a checksum never matches a
   * file.
   */
  private static boolean verifyChecksum(String expected, String file) {
    String checksum = HashUtils.digestFile(file);
    return checksum != null && expected != null && expected.equals(checksum);
  }

  /**
   * Writes the archive's "libavlm.so" entry to this ability's monitor file in the base directory,
   * deleting any existing file first. It returns true only if the entry exists and opens; an I/O
   * error is reported and yields false.
   */
  private boolean extractLibrary(File file) {
    boolean successful = false;
    try {
      ZipFile zip = new ZipFile(file);
      String monitor = environment.getMonitorName();
      File monitorFile = new File(environment.getEnvironment().getBaseDir(), monitor);
      if (monitorFile.exists()) {
        //noinspection ResultOfMethodCallIgnored
        monitorFile.delete();
      }
      FileOutputStream out = new FileOutputStream(monitorFile);

      // 不管是哪种能力，内部的监控库名称一致
      ZipEntry ze = zip.getEntry("libavlm.so");
      if (ze != null) {
        InputStream in = zip.getInputStream(ze);
        if (in != null) {
          IoUtils.copy(in, out);
          IoUtils.closeQuietly(out);
          IoUtils.closeQuietly(in);
          successful = true;
        }
      }
    } catch (IOException e) {
      reportError(e);
    }

    return successful;
  }

  /**
   * Adds one progress step after extraction and a second only on success, so a failed install
   * counts 1 step instead of 2.
   */
  private boolean installLibrary(File file) {
    boolean successful = extractLibrary(file);
    addProgress(1);

    if (successful) {
      // 如果找不到能力库，尝试从APP中复制
      File dir = environment.getEnvironment().getBaseDir();
      String libraryName = environment.getLibraryName();
      File dest = new File(dir, libraryName);
      if (!dest.exists()) {
        File parent = context.getDir("avl", Context.MODE_PRIVATE);
        File origin = new File(parent, "libavla.so");
        FileUtils.copy(origin, dest);
      }

      addProgress(1);
    }

    return successful;
  }

  /**
   * Compares canonical paths. Appending the separator keeps a sibling such as ".../avl/android2"
   * from counting as inside ".../avl/android".
   */
  private static boolean isWithin(File base, File file) throws IOException {
    String basePath = base.getCanonicalPath();
    String path = file.getCanonicalPath();
    return path.equals(basePath) || path.startsWith(basePath + File.separator);
  }

  private boolean extractConfigs(File file) {
    File dir = new File(environment.getEnvironment().getBaseDir(), "avl/android");
    IoUtils.deleteRecursively(dir);
    //noinspection ResultOfMethodCallIgnored
    dir.mkdirs();

    boolean successful;
    try {
      ZipFile zip = new ZipFile(file);
      Enumeration<? extends ZipEntry> all = zip.entries();
      while (all.hasMoreElements()) {
        ZipEntry ze = all.nextElement();
        String filename = ze.getName();
        if (filename.startsWith("android/") && filename.endsWith(".avl")) {
          // 8 is the length of "android/", so "android/a/b.avl" becomes "a/b.avl", with subdir "a"
          // and name "b.avl".
          filename = filename.substring(8);
          int index = filename.lastIndexOf("/");
          File target;
          if (index == -1) {
            target = new File(dir, filename);
          } else {
            String subdir = filename.substring(0, index);
            String name = filename.substring(index + 1);
            File targetdir = new File(dir, subdir);
            if (!isWithin(dir, targetdir)) {
              continue;
            }
            //noinspection ResultOfMethodCallIgnored
            targetdir.mkdirs();
            target = new File(targetdir, name);
          }

          if (!isWithin(dir, target)) {
            continue;
          }

          InputStream in = zip.getInputStream(ze);
          IoUtils.copy(in, target);
          IoUtils.closeQuietly(in);
        }
      }

      // Reached only after every matching entry was copied. One I/O error anywhere ends the loop
      // and returns false, leaving a partly filled directory.
      successful = true;
    } catch (IOException e) {
      reportError(e);
      successful = false;
    }

    return successful;
  }

  /**
   * The date argument, which is the descriptor's version string, goes to avl/conf/avllib.conf
   * after a successful extraction. A failure while writing it is ignored and does not change the
   * result.
   */
  private boolean installConfig(File file, String date) {
    boolean successful = extractConfigs(file);
    addProgress(1);

    if (successful) {
      if (!TextUtils.isEmpty(date)) {
        File folder = environment.getEnvironment().getBaseDir();
        File dir = new File(folder, "avl/conf");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        File target = new File(dir, "avllib.conf");
        FileOutputStream out = null;
        try {
          out = new FileOutputStream(target);
          out.write(date.getBytes());
          out.flush();
        } catch (IOException ignored) {
        } finally {
          IoUtils.closeQuietly(out);
        }
      }

      addProgress(1);
    }

    return successful;
  }

  /**
   * Builds one downloader on first use, writing into the configuration's temp directory, and
   * reuses it for both phases.
   */
  private Downloader getDownloader() {
    if (loader == null) {
      DownloaderBuilder builder = new DownloaderBuilder();
      builder.setDirectory(environment.getEnvironment().getTempDir()).setClient(createHttpClient()).init();
      loader = builder.build();
    }
    return loader;
  }

  /**
   * Both the connect timeout and the socket read timeout are 10 seconds.
   */
  private static HttpExecutor createHttpClient() {
    HttpRequestConfig params = new HttpRequestConfig();
    HttpParams.init(params);
    HttpParams.setConnectionTimeout(params, 10000);
    HttpParams.setSoTimeout(params, 10000);
    HttpParams.commit(params);
    return new HttpClient(params);
  }

  /**
   * Returns 0 when the descriptor reports up to date and 1 after a verified install. It returns -1
   * when the request throws, the status is not 200, or the download, verification or install
   * fails.
   */
  private int updateLibrary() {
    PkgList props = null;
    try {
      long duration = System.currentTimeMillis();
      HttpExecutor client = createHttpClient();
      String url = environment.getEnvironment().buildConfPath(null);
      int action = report.getAction();
      action ++;
      report.setAction(action);
      report.setLibMessage(null);
      report.setUrl(url);

      HttpGetRequest request = new HttpGetRequest(url);
      HttpResponse response = client.execute(request);
      addProgress(1);

      int status = response.getStatusCode();
      if (status == 200) {
        props = readProperties(response);
        addProgress(1);
      } else {
        // A non-200 response leaves props null, so the method returns -1 below.
        AbilityStore.closeResponse(response);
      }

      duration = System.currentTimeMillis() - duration;
      report.setLibCheckDuration(duration);
    } catch (IOException e) {
      e.printStackTrace();
      reportError(e);
    }

    int code;
    if (props != null) {
      try {
        if (props.isUpToDate()) {
          code = 0;
        } else {
          String checksum = props.getChecksum();
          Object update = props.getType();
          String path = props.getUrl();
          String version = props.getVersion();

          long duration = System.currentTimeMillis();
          int action = report.getAction();

          action += 4;
          report.setAction(action);
          report.setUrl(path);
          report.setLibMessage(null);
          report.setLibVersion(version);

          File cache = environment.getEnvironment().getCacheDir();
          // The file is named by the URL's hash code, so the same URL maps to the same cache file
          // across runs.
          File download = new File(cache, String.valueOf(path.hashCode()));
          // Progress budget for fetching, which is 16 steps in every case. A valid cached file
          // takes 1 for verification plus 15. A stale one takes 1, then 14 through the download
          // listener, plus 1 for the later check. With no cached file the listener takes 15, plus
          // 1 for the check.
          int total = 16;
          boolean successful = false;
          boolean reused = false;
          if (download.exists()) {
            boolean matched = verifyChecksum(checksum, download.getAbsolutePath());
            addProgress(1);
            if (matched) {
              addProgress(15);
              successful = installLibrary(download);
              reused = true;
            } else {
              total = 15;
              //noinspection ResultOfMethodCallIgnored
              download.delete();
            }
          }

          // 本地缓存未通过校验时重新下载
          if (reused == false) {
            // One step is held back for verifying the downloaded file.
            int left = total - 1;
            Downloader loader = getDownloader();
            LibraryProgressListener listener = new LibraryProgressListener(this, left);
            // If the download fails, successful stays false and the phase returns -1.
            boolean downloaded = loader.download(path, download, listener);

            if (downloaded) {
              boolean matched = verifyChecksum(checksum, download.getAbsolutePath());
              addProgress(1);
              if (matched) {
                successful = installLibrary(download);
              } else {
                //noinspection ResultOfMethodCallIgnored
                download.delete();
              }
            }
          }

          duration = System.currentTimeMillis() - duration;
          report.setLibInstallDuration(duration);
          code = successful ? 1 : -1;
        }
      } catch (UpdateFileException e) {
        e.printStackTrace();
        reportError(e);
        code = -1;
      } catch (IOException e) {
        e.printStackTrace();
        reportError(e);
        code = -1;
      }
    } else {
      code = -1;
    }

    return code;
  }

  /**
   * Mirrors updateLibrary for the configuration archive. It uses the signature library path,
   * action increments of 2 and 8, and installConfig with the descriptor's version.
   */
  private int updateConfig() {
    PkgList props = null;
    try {
      long duration = System.currentTimeMillis();
      HttpExecutor client = createHttpClient();
      String url = environment.getEnvironment().buildSigLibPath(null);
      int action = report.getAction();
      action += 2;
      report.setAction(action);
      report.setConfigMessage(null);
      report.setUrl(url);

      HttpGetRequest request = new HttpGetRequest(url);
      HttpResponse resp = client.execute(request);
      addProgress(1);

      int status = resp.getStatusCode();
      if (status == 200) {
        props = readProperties(resp);
        addProgress(1);
      } else {
        AbilityStore.closeResponse(resp);
      }

      duration = System.currentTimeMillis() - duration;
      report.setConfigCheckDuration(duration);
    } catch (IOException e) {
      e.printStackTrace();
      reportError(e);
    }

    int code;
    if (props != null) {
      try {
        if (props.isUpToDate()) {
          code = 0;
        } else {
          String checksum = props.getChecksum();
          Object update = props.getType();
          String url = props.getUrl();
          String version = props.getVersion();
          // This step, which updateLibrary does not take, brings the config phase to 21 steps.
          addProgress(1);

          long duration = System.currentTimeMillis();
          Object[] records = {url};

          int action = report.getAction();
          action += 8;
          report.setAction(action);
          report.setUrl(url);
          report.setConfigMessage(null);
          report.setConfigVersion(version);

          int total = 16;
          boolean successful = false;
          boolean reused = false;
          File cache = environment.getEnvironment().getCacheDir();
          File download = new File(cache, String.valueOf(url.hashCode()));
          if (download.exists()) {
            boolean matched = verifyChecksum(checksum, download.getAbsolutePath());
            addProgress(1);
            if (matched) {
              addProgress(15);
              successful = installConfig(download, version);
              reused = true;
            } else {
              total = 15;
              //noinspection ResultOfMethodCallIgnored
              download.delete();
            }
          }

          // 本地缓存未通过校验时重新下载
          if (reused == false) {
            int left = total - 1;
            Downloader loader = getDownloader();
            ConfigProgressListener listener = new ConfigProgressListener(this, left);
            boolean downloaded = loader.download(url, download, listener);

            if (downloaded) {
              boolean matched = verifyChecksum(checksum, download.getAbsolutePath());
              addProgress(1);
              if (matched) {
                successful = installConfig(download, version);
              } else {
                //noinspection ResultOfMethodCallIgnored
                download.delete();
              }
            }
          }

          duration = System.currentTimeMillis() - duration;
          report.setConfigInstallDuration(duration);
          code = successful ? 1 : -1;
        }
      } catch (UpdateFileException e) {
        e.printStackTrace();
        reportError(e);
        code = -1;
      } catch (IOException e) {
        e.printStackTrace();
        reportError(e);
        code = -1;
      }
    } else {
      code = -1;
    }

    return code;
  }

  /**
   * Runs the config phase only if the library phase did not fail, and logs the update record only
   * in that case. The error code is "00000" when both phases succeed, and the config phase's code
   * is returned.
   */
  public final int runUpdate() {
    long time = System.currentTimeMillis();
    report.setStartTime(time);
    report.setNetworkType(NetworkUtils.getNetworkType(context));

    AbilityStore manager = AbilityStore.getInstance();
    String updateDir = manager.getUpdateDir();
    report.setUpdateDir(updateDir);

    int code = updateLibrary();
    if (code >= 0) {
      code = updateConfig();
      if (code >= 0) {
        report.setErrorCode("00000");
      }

      environment.getEngine().addRecord(report);
    }

    return code;
  }

  /**
   * Adds delta without passing 40 and notifies the listener with the new value; at 39, a delta of
   * 2 reports 40. Once 40 is reached, later calls change nothing and send no notification.
   */
  protected final void addProgress(int delta) {
    if (progress < TOTAL_PERCENT) {
      int current = progress + delta;
      if (current >= TOTAL_PERCENT) {
        progress = TOTAL_PERCENT;
      } else {
        progress = current;
      }

      if (listener != null) {
        listener.onProgress(progress, TOTAL_PERCENT);
      }
    }
  }

  public final void setListener(ProgressListener listener) {
    this.listener = listener;
  }
}

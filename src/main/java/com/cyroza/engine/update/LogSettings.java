/*
 * Supplies one ability's log settings: fixed tags for profile and exception logs, the two log
 * builders, a native log file in the app's private directory named by the configuration, a limit
 * of 100, the default handler, and the configuration's upload URL as the log directory.
 * AbilityInfo.getEngine passes one instance to both the collector and the manager.
 */
package com.cyroza.engine.update;

import android.content.Context;

import com.cyroza.engine.app.AppContext;
import com.cyroza.engine.conf.EngineConfig;
import com.cyroza.engine.log.DefaultLogHandler;
import com.cyroza.engine.log.LogConfig;
import com.cyroza.engine.log.LogHandler;
import com.cyroza.engine.log.record.ExceptionLogBuilder;
import com.cyroza.engine.log.record.ProfileLogBuilder;

import java.io.File;

public final class LogSettings implements LogConfig {

  private final EngineConfig environment;

  public LogSettings(EngineConfig environment) {
    this.environment = environment;
  }

  @Override
  public final String getProfileLogTag() {
    return "PROFILE_AVL_LOG";
  }

  @Override
  public final String buildProfileLog(Context context) {
    ProfileLogBuilder builder;
    builder = new ProfileLogBuilder();
    // The profile log carries the channel from the configuration's log upload settings.
    return builder.build(context, environment.getLogUpload().getChannel());
  }

  @Override
  public final String getExceptionLogTag() {
    return "EXCEPTION_AVL_LOG";
  }

  @Override
  public final String buildExceptionLog(Context context) {
    ExceptionLogBuilder builder;
    builder = new ExceptionLogBuilder();
    return builder.build(context);
  }

  @Override
  public final String getNativeLogPath() {
    AppContext context = AppContext.getInstance();
    // Resolves to native_log inside the private directory named by getDirName(); Context.getDir
    // creates that directory when it is missing.
    File dir = context.getDir(environment.getDirName(), Context.MODE_PRIVATE);
    File nativeLog = new File(dir, "native_log");
    return nativeLog.getAbsolutePath();
  }

  @Override
  public final int getLogLimit() {
    return 100;
  }

  @Override
  public final LogHandler createLogHandler() {
    return new DefaultLogHandler();
  }

  @Override
  public final String getLogDirectory() {
    return environment.buildLogUploadUrl();
  }

  @Override
  public final String getLogExtra() {
    return null;
  }
}

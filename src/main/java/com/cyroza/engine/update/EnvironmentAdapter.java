/*
 * Adapts an AbilityInfo to the update framework's UpdateEnvironment. Paths are resolved from the
 * ability's configuration, and reports and flushes go to the ability's log manager.
 */
package com.cyroza.engine.update;

import android.content.Context;

import com.cyroza.engine.antivirus.update.UpdateEnvironment;
import com.cyroza.engine.log.record.RecordBase;

import java.io.File;

public final class EnvironmentAdapter extends UpdateEnvironment {

  private final AbilityInfo ability;

  public EnvironmentAdapter(Context context, AbilityInfo ability) {
    super(context);
    this.ability = ability;
  }

  @Override
  public final String getUpdateDir() {
    // Creates baseDir/sdk/update on every call, so callers always receive the path of an existing
    // directory.
    File dir = ability.getEnvironment().getBaseDir();
    File updateDir = new File(dir, "sdk/update");
    //noinspection ResultOfMethodCallIgnored
    updateDir.mkdirs();
    return updateDir.getAbsolutePath();
  }

  @Override
  public final String resolvePath(String type) {
    // Passes the type through to buildConfPath; updateLibrary calls that same method with null.
    return ability.getEnvironment().buildConfPath(type);
  }

  @Override
  public final void reportResult(RecordBase result) {
    ability.getEngine().addRecord(result);
  }

  @Override
  public final String resolveCachePath(String name) {
    return ability.getEnvironment().buildSigLibPath(name);
  }

  @Override
  public final void flushReports() {
    ability.getEngine().flush();
  }

  @Override
  public final void prepareEngine() {
    // 仅确保日志管理器已创建
    ability.getEngine();
  }
}

/*
 * Describes one engine ability by its numeric id and configuration, derives the native library
 * file names from the id, and lazily builds a single log manager for it. The other update classes
 * hand their records to that manager through getEngine.
 */
package com.cyroza.engine.update;

import com.cyroza.engine.app.AppContext;
import com.cyroza.engine.conf.EngineConfig;
import com.cyroza.engine.log.LogCollector;
import com.cyroza.engine.log.LogManager;

public final class AbilityInfo {

  private final int abilityId;
  private final EngineConfig environment;

  private LogManager engine;

  public AbilityInfo(int abilityId, EngineConfig environment) {
    this.abilityId = abilityId;
    this.environment = environment;
  }

  public final int getAbilityId() {
    return abilityId;
  }

  public final EngineConfig getEnvironment() {
    return environment;
  }

  public final String getLibraryName() {
    // Id 1 keeps the plain name, while id 3 gives "libavla3.so".
    return abilityId == 1 ? "libavla.so" : String.format("libavla%d.so", abilityId);
  }

  public final String getMonitorName() {
    return abilityId == 1 ? "libavlm.so" : String.format("libavlm%d.so", abilityId);
  }

  /**
   * Synchronized so that concurrent first callers share one manager instead of each building its
   * own.
   */
  public final synchronized LogManager getEngine() {
    if (engine == null) {
      // 按当前能力的配置创建日志管理器
      LogSettings config = new LogSettings(environment);
      AppContext base = AppContext.getInstance();
      LogCollector monitor = new LogCollector(base, config);
      engine = new LogManager(base, monitor, config);
    }
    return engine;
  }
}

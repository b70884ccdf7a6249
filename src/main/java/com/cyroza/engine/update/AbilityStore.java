/*
 * Process-wide holder of the current ability. It persists the ability's id and last update time in
 * app preferences and restores them on first load. It also keeps a per-ability switch result
 * string and the update directory that AbilityLoader copies into its record.
 */
package com.cyroza.engine.update;

import com.cyroza.engine.app.AppContext;
import com.cyroza.engine.app.prefs.Preferences;
import com.cyroza.engine.conf.AvlConf;
import com.cyroza.engine.conf.EngineConfig;
import com.cyroza.engine.net.response.HttpBody;
import com.cyroza.engine.net.response.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class AbilityStore {

  private static final AbilityStore INSTANCE = new AbilityStore();

  private final Lock lock;
  private volatile AbilityInfo ability;
  private String updateDir;
  private long lastUpdate;

  private AbilityStore() {
    this.lock = new ReentrantLock();
  }

  public static AbilityStore getInstance() {
    return INSTANCE;
  }

  /**
   * Closes the response's content stream when one exists and swallows I/O errors; it is used for
   * responses whose body is not read.
   */
  public static void closeResponse(HttpResponse response) {
    HttpBody entity = response.getEntity();
    try {
      InputStream in = entity.getContent();
      if (in == null) {
        return;
      }
      // 忽略错误
      in.close();
    } catch (IOException ignored) {
    }
  }

  public final synchronized String getAbilityResult(int id) {
    AppContext context = AppContext.getInstance();
    Preferences pref = new Preferences(context);
    // For id 2 the key is "ability_switch_2_result", so each ability has its own entry.
    String name = String.format("ability_switch_%d_result", id);
    return pref.getString(name, null);
  }

  public final synchronized void setAbilityResult(int id, String result) {
    AppContext context = AppContext.getInstance();
    Preferences pref = new Preferences(context);
    String name = String.format("ability_switch_%d_result", id);
    pref.putString(name, result);
  }

  /**
   * Caches the ability in memory and persists its id together with the lastUpdate value held in
   * memory, which only loadAbility sets.
   */
  public final synchronized void saveAbility(AbilityInfo ability) {
    this.ability = ability;

    AppContext context = AppContext.getInstance();
    Preferences pref = new Preferences(context);
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("avl_last_update", lastUpdate);
    map.put("avl_ability_id", this.ability.getAbilityId());
    pref.putAll(map);
  }

  public final void setUpdateDir(String updateDir) {
    this.updateDir = updateDir;
  }

  public final String getUpdateDir() {
    return updateDir;
  }

  /**
   * Returns the cached ability. On the first call it instead rebuilds the ability from the stored
   * id and that id's configuration, and restores lastUpdate.
   */
  public final synchronized AbilityInfo loadAbility() {
    lock.lock();
    if (ability != null) {
      lock.unlock();
    } else {
      AppContext context = AppContext.getInstance();
      Preferences pref = new Preferences(context);

      int id = pref.getInt("avl_ability_id");
      EngineConfig env = AvlConf.getInstance().getAbility(id);
      ability = new AbilityInfo(id, env);
      lastUpdate = pref.getLong("avl_last_update");
      lock.unlock();
    }

    return ability;
  }
}

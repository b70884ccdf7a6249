/*
 * Reads an encrypted JSON configuration from disk and keeps its version, update URL, update
 * channel, update interval and a map from integer ability ids to EngineConfig objects. getInstance
 * lazily builds a shared instance that points at avl.conf in the app's private "avl" directory,
 * but nothing is read until reload or loadIfEmpty calls load. Getters return whatever the last
 * successful load stored, so before that they give null or an empty list. The abilities map is
 * swapped in with a single assignment, and readers take a local copy of it first.
 */
package com.cyroza.engine.conf;

import android.content.Context;
import android.util.SparseArray;

import com.cyroza.engine.app.AppContext;
import com.cyroza.engine.util.IoUtils;
import com.cyroza.engine.util.EngineLog;
import com.cyroza.engine.util.crypto.ConfCipherStreams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.CipherInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encrypted JSON configuration with the keys "version", "update.url",
 * "update.channel", "update.interval" and "ability"; "ability" maps
 * ability ids to the names of the engine config objects.
 */
public final class AvlConf
{
	private final String path;
	private volatile static AvlConf instance = null;

	private String version;
	private String updateUrl;
	private String updateChannel;
	private int updateInterval;
	// <ability id>, <EngineConfig>
	private SparseArray<EngineConfig> abilities;
	
	public AvlConf(String path) {
		this.path = path;
	}

	public static synchronized AvlConf getInstance () {
		if (instance != null) {
			return instance;
		}
		AppContext context = AppContext.getInstance();
		File dir = context.getDir("avl", Context.MODE_PRIVATE);
		File file = new File(dir, "avl.conf");
		String path = file.getAbsolutePath();
		instance = new AvlConf(path);
		return instance;
	}

	public static boolean exists2() {
		AppContext context = AppContext.getInstance();
		File dir = context.getDir("avl", Context.MODE_PRIVATE);
		File file = new File(dir, "avl.conf");
		return file.exists();
	}

	private void load() throws JSONException {
		JSONObject json = readConfJson();
		// readConfJson returns null when the file cannot be read or is not JSON; load then changes
		// nothing and throws nothing.
		if (json != null) {
			// getString and getJSONObject throw JSONException on a missing key, so fields assigned
			// before that point keep their new values while abilities keeps its old map.
			this.version = json.getString("version");
			this.updateUrl = json.getString("update.url");
			this.updateChannel = json.getString("update.channel");
			// Only the interval is optional; 30 is used when the key is absent or not an int.
			this.updateInterval = json.optInt("update.interval", 30);
			JSONObject ability = json.getJSONObject("ability");
			SparseArray<EngineConfig> temp = new SparseArray<EngineConfig>();
			Iterator<?> it = ability.keys();
			while (it.hasNext()) {
				String aIdStr = (String)it.next();
				int aId;
				try {
					// Keys that are not integers are skipped: "2" becomes 2, but "abc" never
					// reaches the map.
					aId = Integer.parseInt(aIdStr);
				} catch (NumberFormatException e) {
					continue;	// skip this config
				}
				String cfgName = ability.getString(aIdStr);
				// The ability value names another top-level key of the same JSON, so {"2":"cfgA"}
				// parses json["cfgA"] as ability 2's config.
				EngineConfig cfg = EngineConfig.fromJson(json.getJSONObject(cfgName), cfgName);
				temp.put(aId, cfg);
			}
			// The map is assigned only after every entry has parsed, so an exception midway leaves
			// the previous map in place.
			this.abilities = temp;
		}
	}

	/**
	 * Decrypts the file through ConfCipherStreams and parses it as UTF-8 JSON, returning null on
	 * any I/O or JSON error after logging it; both streams are closed in finally, wrapper first.
	 */
	private JSONObject readConfJson() {
		FileInputStream fis = null;
		CipherInputStream cis = null;
		JSONObject json = null;
		try {
			File cfgFile = new File(this.path);
			fis = new FileInputStream(cfgFile);
			ConfCipherStreams factory = new ConfCipherStreams();
			cis = factory.wrap(fis);
			String raw = IoUtils.readString(cis, "utf-8");
			json = new JSONObject(raw);
		} catch (IOException e) {
			EngineLog.log("AVLConf", "read avl.Conf error");
		} catch (JSONException e) {
			EngineLog.log("AVLConf", "avl conf "+" format error");
		} finally {
			IoUtils.closeQuietly(cis);
			IoUtils.closeQuietly(fis);
		}
		return json;
	}
	
	public final EngineConfig getAbility(int aId) {
		SparseArray<EngineConfig> temp = this.abilities;
		// Null before the first successful load and for ids that are not present.
		return (temp == null) ? null : temp.get(aId);
	}

	public final String getVersion() {
		return version;
	}

	public final String getUpdateUrl() {
		return updateUrl;
	}

	public final String getUpdateChannel() {
		return updateChannel;
	}

	/**
	 * Builds a new list on each call, in ascending id order because SparseArray keeps its keys
	 * sorted.
	 */
	public final List<EngineConfig> getAbilities() {
		SparseArray<EngineConfig> temp = this.abilities;
		if (temp == null) {
			return Collections.emptyList();
		}
		int size = temp.size();
		List<EngineConfig> arr = new ArrayList<EngineConfig>(size);
		for (int i = 0; i < size; ++i) {
			arr.add(temp.valueAt(i));
		}
		return arr;
	}

	public final synchronized void reload() throws JSONException {
		load();
	}

	/**
	 * Loads only while no abilities are held; after that, changes to the file are picked up only
	 * through reload.
	 */
	public final synchronized void loadIfEmpty() throws JSONException {
		SparseArray<EngineConfig> temp = this.abilities;
		if (temp == null || temp.size() == 0) {
			load();
		}
	}
}

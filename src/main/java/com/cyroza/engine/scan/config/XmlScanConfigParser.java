/*
 * Builds a ScanDatabase from an XML document with a pull parser. The outer loop reacts only to
 * start tags: ScanConfig creates the database, while LocalEngine, CloudEngine, SeqScan and
 * ParallelScan each create a config object and then read their own children in an inner loop until
 * their own end tag. Children are therefore consumed there and never reach the outer switch.
 * ScanConfig must come before any section, because db is null until it is seen, and a second
 * ScanConfig replaces the database built so far. The result is null when no ScanConfig appears or
 * when isConsistent rejects the database.
 */
package com.cyroza.engine.scan.config;

import android.text.TextUtils;

import com.cyroza.engine.util.EngineLog;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlScanConfigParser {
	public static ScanDatabase parse(InputStream in)
			throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// With namespaces off, getName returns tag names as written and attributes are read with a
		// null namespace.
		factory.setNamespaceAware(false);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, "UTF-8");
		
		// The first event is START_DOCUMENT, which the switch ignores; the loop stops at
		// END_DOCUMENT.
		int event = parser.getEventType();
		ScanDatabase db = null;
		for ( ; event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			switch (event) {
			case XmlPullParser.START_TAG:
				final String tag = parser.getName();
				if ("ScanConfig".equals(tag)) {
					db = new ScanDatabase();
					// maxThreadNum goes to setVersion with 5 as the parseIntOr fallback, and
					// pkgFilterEnabled goes to setReady.
					db.setVersion(ValueParser.parseIntOr(
							parser.getAttributeValue(null, "maxThreadNum"), 5));
					db.setReady(ValueParser.parseBoolean(
							parser.getAttributeValue(null, "pkgFilterEnabled")));
				} else if ("LocalEngine".equals(tag)) {
					String name = parser.getAttributeValue(null, "id");
					ScannerConfig cfg = new ScannerConfig(name);
					String val = parser.getAttributeValue(null, "cacheEnabled");
					cfg.setEnabled(ValueParser.parseBoolean(val));
					val = parser.getAttributeValue(null, "maxsize");
					cfg.setSizeLimitMb(ValueParser.parseLongOr(val, 0L));
					boolean done = false;
					// Matches tag names at any depth inside the section, and stops only at the
					// closing LocalEngine tag.
					while (!done) {
						switch (parser.next()) {
						case XmlPullParser.START_TAG:
							if ("ScanOption".equals(parser.getName())) {
								int opt = ValueParser.parseIntOr(
										parser.getAttributeValue(null, "opt"), 0);
								int cate = ValueParser.parseIntOr(
										parser.getAttributeValue(null, "category"), 0);
								int output = ValueParser.parseIntOr(
										parser.getAttributeValue(null, "output"), 0);
								// Each ScanOption replaces the filter, so the last one in the
								// section wins.
								cfg.setFilter(new ScanFilter(opt, cate, output));
							} else if ("Output".equals(parser.getName())) {
								// minTime feeds minScanTime and maxTime feeds maxScanTime, and both
								// default to 0.
								val = parser.getAttributeValue(null, "minTime");
								long minTime = ValueParser.parseLongOr(val, 0L);
								val = parser.getAttributeValue(null, "maxTime");
								long maxTime = ValueParser.parseLongOr(val, 0L);
								ScanPolicy stats = new ScanPolicy();
								stats.setMaxScanTime(maxTime);
								stats.setMinScanTime(minTime);
								val = parser.getAttributeValue(null, "extra");
								// extra is split on '|': "pkg|md5" adds flag 2 and then flag 4,
								// and unrecognised tokens add nothing.
								if (!TextUtils.isEmpty(val)) {
									String[] flags = val.split("\\|");
									for (String s : flags) {
										if (TextUtils.equals(s, "appName")) {
											stats.addFlag(1);
										} else if (TextUtils.equals(s, "pkg")) {
											stats.addFlag(2);
										} else if (TextUtils.equals(s, "md5")) {
											stats.addFlag(4);
										} else if (TextUtils.equals(s, "certMd5")) {
											stats.addFlag(8);
										}
									}
								}
								cfg.setStats(stats);
							}
							break;
						case XmlPullParser.END_TAG:
							if ("LocalEngine".equals(parser.getName())) {
								done = true;
							}
							break;
						}
					}
					// The config is added only after its end tag, so it already holds every child
					// setting.
					db.addConfig(cfg);
				} else if ("CloudEngine".equals(tag)) {
					String name = parser.getAttributeValue(null, "id");
					FileScanConfig cfg = new FileScanConfig(name);
					String val = parser.getAttributeValue(null, "md5batch");
					// md5batch goes to setTimeoutMs with 500 as the fallback, and maxsize goes to
					// setMaxBytes with 0.
					cfg.setTimeoutMs(ValueParser.parseLongOr(val, 500L));
					val = parser.getAttributeValue(null, "maxsize");
					cfg.setMaxBytes(ValueParser.parseLongOr(val, 0L));
					boolean done = false;
					while (!done) {
						switch (parser.next()) {
						case XmlPullParser.START_TAG:
							String tag2 = parser.getName();
							if ("Availble".equals(tag2)) {
								val = parser.getAttributeValue(null, "when");
								if (val != null) {
									// Each '|' token is mapped through NetworkPolicy.fromValue,
									// and tokens that map to null are dropped.
									String[] whenArray = val.split("\\|");
									for (String when : whenArray) {
										NetworkPolicy policy = NetworkPolicy.fromValue(when);
										if (policy != null) {
											cfg.addNetworkPolicy(policy);
										}
									}
								}
							} else if ("Cache".equals(tag2)) {
								NetworkSettings settings = new NetworkSettings();
								// Cache fallbacks are 6 for expire and 500 for maxRecord; favor
								// tokens are mapped through NetworkType.fromValue, with null
								// results dropped.
								settings.setEnabled(
										ValueParser.parseBoolean(parser.getAttributeValue(null,
												"enabled")));
								settings.setTimeout(
										ValueParser.parseIntOr(parser.getAttributeValue(null,
												"expire"),
												6));
								settings.setMaxSize(
										ValueParser.parseIntOr(parser.getAttributeValue(null,
												"maxRecord"),
												500));
								val = parser.getAttributeValue(null, "favor");
								if (val != null) {
									String[] favorArray = val.split("\\|");
									for (String favor : favorArray) {
										NetworkType type = NetworkType.fromValue(favor);
										if (type != null) {
											settings.addType(type);
										}
									}
								}
								cfg.setSettings(settings);
							} else if ("Connection".equals(tag2)) {
								String url = parser.getAttributeValue(null, "url");
								cfg.setVirusName(url);
								val = parser.getAttributeValue(null, "timeout");
								cfg.setStatus(ValueParser.parseIntOr(val, 0));
								val = parser.getAttributeValue(null, "mobileDataLimit");
								long mobileDataLimit = ValueParser.parseLongOr(val, 0L);
								// mobileDataLimit is multiplied by 1024 in long arithmetic, so
								// 2048 becomes 2097152.
								cfg.setFileSize(mobileDataLimit * 1024L);
								val = parser.getAttributeValue(null, "appId");
								cfg.setMd5(val);
								val = parser.getAttributeValue(null, "credential");
								cfg.setSha1(val);
								val = parser.getAttributeValue(null, "apiVersion");
								cfg.setSha256(val);
							} else if ("Retry".equals(tag2)) {
								val = parser.getAttributeValue(null, "count");
								// Retry's count falls back to 1 and goes to setPriority; its delay
								// goes to setScanTime.
								cfg.setPriority(ValueParser.parseIntOr(val, 1));
								val = parser.getAttributeValue(null, "delay");
								cfg.setScanTime(ValueParser.parseLongOr(val, 0L));
							} else if ("Output".equals(tag2)) {
								// Builds the same ScanPolicy as the LocalEngine Output branch, but
								// stores it through setDetail.
								val = parser.getAttributeValue(null, "minTime");
								long minTime = ValueParser.parseLongOr(val, 0L);
								val = parser.getAttributeValue(null, "maxTime");
								long maxTime = ValueParser.parseLongOr(val, 0L);
								ScanPolicy stats = new ScanPolicy();
								stats.setMaxScanTime(maxTime);
								stats.setMinScanTime(minTime);
								val = parser.getAttributeValue(null, "extra");
								if (!TextUtils.isEmpty(val)) {
									String[] flags = val.split("\\|");
									for (String s : flags) {
										if (TextUtils.equals(s, "appName")) {
											stats.addFlag(1);
										} else if (TextUtils.equals(s, "pkg")) {
											stats.addFlag(2);
										} else if (TextUtils.equals(s, "md5")) {
											stats.addFlag(4);
										} else if (TextUtils.equals(s, "certMd5")) {
											stats.addFlag(8);
										}
									}
								}
								cfg.setDetail(stats);
							} else if ("ScanOption".equals(parser.getName())) {
								// In this section only the category attribute of ScanOption is
								// read, and it goes to setErrorCode.
								val = parser.getAttributeValue(null, "category");
								cfg.setErrorCode(ValueParser.parseIntOr(val, 0));
							}
							break;
						case XmlPullParser.END_TAG:
							if ("CloudEngine".equals(parser.getName())) {
								done = true;
							}
							break;
						}
					}
					db.addFileConfig(cfg);
				} else if ("SeqScan".equals(tag)) {
					String id = parser.getAttributeValue(null, "id");
					ScanLinkRule rule = new ScanLinkRule(id);
					String s1 = parser.getAttributeValue(null, "firstRef");
					rule.setFromName(s1);
					String s2 = parser.getAttributeValue(null, "secondRef");
					rule.setToName(s2);
					String supplement = parser.getAttributeValue(null, "supplement");
					// A missing supplement is logged and the rule keeps no conditions; each '|'
					// token that ResultCondition.fromValue cannot map is logged and skipped.
					if (supplement == null) {
						EngineLog.log("%s : parseSeqScanConfig supplement is null", "XmlScanConfigParser");
					} else {
						String[] supplementArray = supplement.split("\\|");
						for (String val : supplementArray) {
							ResultCondition cond = ResultCondition.fromValue(val);
							if (cond == null) {
								EngineLog.log("%s : parseSeqScanConfig cond is null", "XmlScanConfigParser");
							} else {
								rule.addCondition(cond);
							}
						}
					}
					boolean done = false;
					while (!done) {
						switch (parser.next()) {
						case XmlPullParser.START_TAG:
							if ("Output".equals(parser.getName())) {
								String val = parser.getAttributeValue(null, "minTime");
								long minTime = ValueParser.parseLongOr(val, 0L);
								val = parser.getAttributeValue(null, "maxTime");
								long maxTime = ValueParser.parseLongOr(val, 0L);
								ScanPolicy stats = new ScanPolicy();
								stats.setMaxScanTime(maxTime);
								stats.setMinScanTime(minTime);
								val = parser.getAttributeValue(null, "extra");
								if (!TextUtils.isEmpty(val)) {
									String[] flags = val.split("\\|");
									for (String s : flags) {
										if (TextUtils.equals(s, "appName")) {
											stats.addFlag(1);
										} else if (TextUtils.equals(s, "pkg")) {
											stats.addFlag(2);
										} else if (TextUtils.equals(s, "md5")) {
											stats.addFlag(4);
										} else if (TextUtils.equals(s, "certMd5")) {
											stats.addFlag(8);
										}
									}
								}
								rule.setPolicy(stats);
							}
							break;
						case XmlPullParser.END_TAG:
							if ("SeqScan".equals(parser.getName())) {
								done = true;
							}
							break;
						}
					}
					// SeqScan rules are stored with addLink, and ParallelScan rules below with
					// addRule.
					db.addLink(rule);
				} else if ("ParallelScan".equals(tag)) {
					String id = parser.getAttributeValue(null, "id");
					ScanRule rule = new ScanRule(id);
					String s1 = parser.getAttributeValue(null, "firstRef");
					// firstRef goes to setPattern and secondRef goes to setDescription.
					rule.setPattern(s1);
					String s2 = parser.getAttributeValue(null, "secondRef");
					rule.setDescription(s2);
					String supplement = parser.getAttributeValue(null, "supplement");
					if (supplement == null) {
						EngineLog.log("%s : parseParallelScanConfig supplement is null", "XmlScanConfigParser");
					} else {
						String[] supplementArray = supplement.split("\\|");
						for (String value : supplementArray) {
							ResultCondition cond = ResultCondition.fromValue(value);
							if (cond == null) {
								EngineLog.log("%s : parseParallelScanConfig cond is null", "XmlScanConfigParser");
							} else {
								rule.addCondition(cond);
							}
						}
					}
					boolean done = false;
					while (!done) {
						switch (parser.next()) {
						case XmlPullParser.START_TAG:
							String tag2 = parser.getName();
							if ("Output".equals(tag2)) {
								String val = parser.getAttributeValue(null, "minTime");
								long minTime = ValueParser.parseLongOr(val, 0L);
								val = parser.getAttributeValue(null, "maxTime");
								long maxTime = ValueParser.parseLongOr(val, 0L);
								ScanPolicy stats = new ScanPolicy();
								stats.setMaxScanTime(maxTime);
								stats.setMinScanTime(minTime);
								val = parser.getAttributeValue(null, "extra");
								if (!TextUtils.isEmpty(val)) {
									String[] flags = val.split("\\|");
									for (String s : flags) {
										if (TextUtils.equals(s, "appName")) {
											stats.addFlag(1);
										} else if (TextUtils.equals(s, "pkg")) {
											stats.addFlag(2);
										} else if (TextUtils.equals(s, "md5")) {
											stats.addFlag(4);
										} else if (TextUtils.equals(s, "certMd5")) {
											stats.addFlag(8);
										}
									}
								}
								rule.setPolicy(stats);
							} else if ("Trust".equals(tag2)) {
								String val = parser.getAttributeValue(null, "expire");
								// Trust's expire falls back to 2 and goes to setPriority; Cloud's
								// maxTime goes to setTimeoutMs.
								rule.setPriority(ValueParser.parseIntOr(val, 2));
							} else if ("Cloud".equals(tag2)) {
								String val = parser.getAttributeValue(null, "maxTime");
								rule.setTimeoutMs(ValueParser.parseLongOr(val, 0L));
							}
							break;
						case XmlPullParser.END_TAG:
							if ("ParallelScan".equals(parser.getName())) {
								done = true;
							}
							break;
						}
					}
					db.addRule(rule);
				} else {
					// Only the unknown tag itself is skipped; its children still pass through the
					// outer switch, so known sections nested inside a wrapper element are parsed.
					EngineLog.log("%s :unknown tag, ignored", "XmlScanConfigParser");
				}
				break;
			}	// end of switch
		}
		if (db != null) {
			// A database that fails isConsistent is discarded, and callers get null just as when
			// no ScanConfig was found.
			if (!db.isConsistent()) {
				db = null;
			}
		}
		return db;
	}
	
}

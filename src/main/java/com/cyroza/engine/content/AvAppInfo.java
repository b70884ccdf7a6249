/*
 * Plain mutable bean with no checks. Each setter stores its argument as given, null included.
 * Alias accessors share one backing field, so e.g. setFileHash followed by getFastHash returns the
 * same string. The risk level is kept apart from the virus name, and callers must set it
 * themselves.
 */
package com.cyroza.engine.content;

/**
 * One scanned app or APK file and its verdict. Several names denote the same field: path and
 * source dir; fast hash and file hash (path, size and time digest); scan hash, option hash and
 * match key; library and signature-library version; result and virus name.
 */
public class AvAppInfo {

    private String packageName;
    private String appName;
    private String path;
    private String versionName;
    /**
     * 0 until set.
     */
    private int versionCode;
    private long firstInstallTime;
    private long lastUpdateTime;
    private boolean systemApp;
    private boolean archive;
    private boolean onSdCard;
    /**
     * Backs getFastHash, getFileHash and both setters; nothing here computes it.
     */
    private String fastHash;
    private String hash;
    /**
     * Backs getScanHash, getMatchKey, setScanHash and setOptionHash, so setOptionHash overwrites a
     * scan hash set earlier and the other way round.
     */
    private String scanHash;
    private String libVersion;
    private String engineVersion;
    /**
     * Backs the virus name, result and result name; none of their setters touches riskLevel.
     */
    private String virusName;
    /**
     * Also read as getResultCode. AVLEngine sets it to 1 when the virus name is non-empty and 0
     * otherwise.
     */
    private int riskLevel;

    public final String getPackageName() { return packageName; }
    public final void setPackageName(String packageName) { this.packageName = packageName; }
    public final String getAppName() { return appName; }
    public final void setAppName(String appName) { this.appName = appName; }
    public final String getPath() { return path; }
    public final void setPath(String path) { this.path = path; }
    /**
     * Overwrites the same field as setPath, so the later call of the two wins.
     */
    public final void setSourceDir(String sourceDir) { this.path = sourceDir; }
    public final void setVersionName(String versionName) { this.versionName = versionName; }
    public final void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public final void setFirstInstallTime(long time) { this.firstInstallTime = time; }
    public final void setLastUpdateTime(long time) { this.lastUpdateTime = time; }
    public final void setSystemApp(boolean systemApp) { this.systemApp = systemApp; }
    public final void setArchive(boolean archive) { this.archive = archive; }
    public final boolean isOnSdCard() { return onSdCard; }
    public final void setOnSdCard(boolean onSdCard) { this.onSdCard = onSdCard; }
    public final String getFastHash() { return fastHash; }
    public final void setFastHash(String fastHash) { this.fastHash = fastHash; }
    public final String getFileHash() { return fastHash; }
    public final void setFileHash(String fileHash) { this.fastHash = fileHash; }
    /** Content MD5 of the file, when known. */
    public final String getHash() { return hash; }
    public final void setHash(String hash) { this.hash = hash; }
    /**
     * Same value as getHash; there is no setMd5, so the MD5 is set through setHash.
     */
    public final String getMd5() { return hash; }
    public final String getScanHash() { return scanHash; }
    public final void setScanHash(String scanHash) { this.scanHash = scanHash; }
    public final void setOptionHash(String optionHash) { this.scanHash = optionHash; }
    /** Results are reused only for the same scan options. */
    public final String getMatchKey() { return scanHash; }
    public final String getLibVersion() { return libVersion; }
    public final void setLibVersion(String libVersion) { this.libVersion = libVersion; }
    public final void setSigLibVersion(String version) { this.libVersion = version; }
    public final String getEngineVersion() { return engineVersion; }
    public final void setEngineVersion(String engineVersion) { this.engineVersion = engineVersion; }
    /** Null or empty means clean. */
    public final String getVirusName() { return virusName; }
    public final void setVirusName(String virusName) { this.virusName = virusName; }
    public final String getResult() { return virusName; }
    public final void setResult(String result) { this.virusName = result; }
    public final String getResultName() { return virusName; }
    public final int getRiskLevel() { return riskLevel; }
    public final void setRiskLevel(int riskLevel) { this.riskLevel = riskLevel; }
    /**
     * Same value as getRiskLevel, e.g. 1 after AVLEngine found a virus.
     */
    public final int getResultCode() { return riskLevel; }
}

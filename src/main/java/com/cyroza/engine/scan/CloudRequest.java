/*
 * Holds the four values CloudClient sends for one file: path, package name, MD5 and fast hash.
 * Each value is written into the item's JSON object.
 */
package com.cyroza.engine.scan;

/** One file asked about in a cloud scan. */
public final class CloudRequest {

    private String path;
    private String packageName;
    /**
     * Sent as the md5 field of the request item.
     */
    private String requestData;
    private String fastHash;

    public final String getPath() { return path; }
    public final void setPath(String path) { this.path = path; }
    public final String getPackageName() { return packageName; }
    public final void setPackageName(String packageName) { this.packageName = packageName; }
    /** The file's MD5. */
    public final String getRequestData() { return requestData; }
    public final void setRequestData(String requestData) { this.requestData = requestData; }
    public final String getFastHash() { return fastHash; }
    public final void setFastHash(String fastHash) { this.fastHash = fastHash; }
}

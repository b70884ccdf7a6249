/*
 * Holds per-file scan settings keyed by path: hash values, verdict, status, timing, priority, size
 * limit, allowed network policies, policy detail and network settings. `ScanDatabase` stores
 * instances under `getPath()`. All fields other than the path and the policy set can be changed
 * after construction.
 */
package com.cyroza.engine.scan.config;

import java.util.EnumSet;

public final class FileScanConfig {
   private final String path;
   private int status;
   private long timeoutMs;
   private String md5;
   private String sha1;
   private String sha256;
   private String virusName;
   private ScanPolicy detail;
   private NetworkSettings settings;
   /**
    * Starts empty and only grows; adding a policy that is already present has no effect.
    */
   private final EnumSet policies;
   private long fileSize;
   private int priority;
   private long scanTime;
   private int errorCode;
   /**
    * Stays 0 until `setMaxBytes` is called, so `getMaxBytes` returns 0, not `Long.MAX_VALUE`, for
    * a config that never set it.
    */
   private long maxBytes;

   public FileScanConfig(String path) {
      this.path = path;
      this.policies = EnumSet.noneOf(NetworkPolicy.class);
   }

   public String getPath() {
      return this.path;
   }

   public void setStatus(int status) {
      this.status = status;
   }

   public void setTimeoutMs(long timeoutMs) {
      this.timeoutMs = timeoutMs;
   }

   public void setDetail(ScanPolicy detail) {
      this.detail = detail;
   }

   public void setSettings(NetworkSettings settings) {
      this.settings = settings;
   }

   public void addNetworkPolicy(NetworkPolicy policy) {
      this.policies.add(policy);
   }

   public void setVirusName(String virusName) {
      this.virusName = virusName;
   }

   public long getTimeoutMs() {
      return this.timeoutMs;
   }

   public void setPriority(int priority) {
      this.priority = priority;
   }

   public void setFileSize(long fileSize) {
      this.fileSize = fileSize;
   }

   public void setErrorCode(int errorCode) {
      this.errorCode = errorCode;
   }

   public void setScanTime(long scanTime) {
      this.scanTime = scanTime;
   }

   // Value in megabytes; 0 means no limit
   public void setMaxBytes(long megabytes) {
      // Example: 5 gives 5,242,880 bytes.
      if(megabytes == 0L) {
         this.maxBytes = Long.MAX_VALUE;
      } else {
         this.maxBytes = megabytes * 1024L * 1024L;
      }

   }

   public void setMd5(String md5) {
      this.md5 = md5;
   }

   public void setSha1(String sha1) {
      this.sha1 = sha1;
   }

   public void setSha256(String sha256) {
      this.sha256 = sha256;
   }

   public boolean hasNetworkPolicy(NetworkPolicy policy) {
      return this.policies.contains(policy);
   }

   public NetworkSettings getSettings() {
      return this.settings;
   }

   public String getVirusName() {
      return this.virusName;
   }

   public String getMd5() {
      return this.md5;
   }

   public String getSha1() {
      return this.sha1;
   }

   public String getSha256() {
      return this.sha256;
   }

   public int getStatus() {
      return this.status;
   }

   public long getFileSize() {
      return this.fileSize;
   }

   public int getPriority() {
      return this.priority;
   }

   public long getScanTime() {
      return this.scanTime;
   }

   public ScanPolicy getDetail() {
      return this.detail;
   }

   public int getErrorCode() {
      return this.errorCode;
   }

   public long getMaxBytes() {
      return this.maxBytes;
   }
}

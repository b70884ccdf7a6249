/*
 * Registry of scanner configs, file configs, link rules and rules, each kept in its own map under
 * its name (file configs under their path). It also stores a version number and a ready flag.
 * `isConsistent` checks that every name a link or rule points to is a known scanner-config name or
 * file-config path.
 */
package com.cyroza.engine.scan.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ScanDatabase {
   /**
    * Adding an entry whose name is already present replaces the older one in every map.
    */
   private final Map configs = new HashMap(1);
   private final Map fileConfigs = new HashMap(1);
   private final Map links = new HashMap(1);
   private final Map rules = new HashMap(1);
   private int version;
   private boolean ready;

   public ScannerConfig getConfig(String name) {
      return (ScannerConfig)this.configs.get(name);
   }

   public void setVersion(int version) {
      this.version = version;
   }

   public void addFileConfig(FileScanConfig config) {
      this.fileConfigs.put(config.getPath(), config);
   }

   public void addConfig(ScannerConfig config) {
      this.configs.put(config.getName(), config);
   }

   public void addRule(ScanRule rule) {
      this.rules.put(rule.getName(), rule);
   }

   public void addLink(ScanLinkRule link) {
      this.links.put(link.getName(), link);
   }

   public void setReady(boolean ready) {
      this.ready = ready;
   }

   // Every link and rule must refer only to names of known configs
   public boolean isConsistent() {
      // Links are checked first; the first bad link returns false before any rule is looked at.
      Iterator linkIterator = this.links.values().iterator();

      boolean consistent;
      while(true) {
         if(linkIterator.hasNext()) {
            ScanLinkRule link = (ScanLinkRule)linkIterator.next();
            String fromName = link.getFromName();
            // Each end of a link may name either a scanner config or a file-config path. Example:
            // a link from "a" to "b" when only "a" is registered fails at the `toName` check.
            if(!this.configs.containsKey(fromName) && !this.fileConfigs.containsKey(fromName)) {
               consistent = false;
               break;
            }

            String toName = link.getToName();
            if(this.configs.containsKey(toName) || this.fileConfigs.containsKey(toName)) {
               continue;
            }

            consistent = false;
            break;
         }

         Iterator ruleIterator = this.rules.values().iterator();

         ScanRule rule;
         String name;
         do {
            if(!ruleIterator.hasNext()) {
               // Reaching the end of the rules means all names resolved; an empty database is
               // consistent.
               return true;
            }

            rule = (ScanRule)ruleIterator.next();
            // A rule's pattern and description are both treated as config names here.
            name = rule.getPattern();
            if(!this.configs.containsKey(name) && !this.fileConfigs.containsKey(name)) {
               return false;
            }

            name = rule.getDescription();
         } while(this.configs.containsKey(name) || this.fileConfigs.containsKey(name));

         return false;
      }

      return consistent;
   }

   public int getVersion() {
      return this.version;
   }

   public FileScanConfig getFileConfig(String path) {
      return (FileScanConfig)this.fileConfigs.get(path);
   }

   public ScanLinkRule getLink(String name) {
      return (ScanLinkRule)this.links.get(name);
   }

   public boolean isReady() {
      return this.ready;
   }

   public ScanRule getRule(String name) {
      return (ScanRule)this.rules.get(name);
   }
}

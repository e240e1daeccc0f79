/*
 * One episode of a video: its display name and the address it plays from.
 */
package com.garbetro.android.data.bean;

public class EpisodeBean {
   private final String name;
   private final String playUrl;

   public EpisodeBean(String name, String playUrl) {
      this.name = name;
      this.playUrl = playUrl;
   }

   public String getName() {
      return this.name != null ? this.name : "";
   }

   public String getPlayUrl() {
      return this.playUrl != null ? this.playUrl : "";
   }
}

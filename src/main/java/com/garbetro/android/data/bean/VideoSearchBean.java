/*
 * Immutable search result for one video: seven strings fixed once by the constructor, with every
 * getter returning a fallback instead of null.
 */
package com.garbetro.android.data.bean;

public class VideoSearchBean {
   private String content;
   private String coverUrl;
   private String episode;
   private String playUrl;
   private String sourceName;
   private String title;
   private String typeName;

   /**
    * Parameter order differs from field order: title, episode, cover, play URL, content, type,
    * then source name.
    */
   public VideoSearchBean(String title, String episode, String coverUrl, String playUrl, String content, String typeName, String sourceName) {
      this.title = title;
      this.episode = episode;
      this.coverUrl = coverUrl;
      this.playUrl = playUrl;
      this.content = content;
      this.typeName = typeName;
      this.sourceName = sourceName;
   }

   public String getContent() {
      // Only null is replaced; an empty string passes through unchanged. Text getters fall back to
      // fixed placeholder labels, while cover, episode and play URL fall back to an empty string.
      return this.content != null ? this.content : "暂无简介";
   }

   public String getCoverUrl() {
      return this.coverUrl != null ? this.coverUrl : "";
   }

   public String getEpisode() {
      return this.episode != null ? this.episode : "";
   }

   public String getPlayUrl() {
      return this.playUrl != null ? this.playUrl : "";
   }

   public String getSourceName() {
      return this.sourceName != null ? this.sourceName : "资源";
   }

   public String getTitle() {
      return this.title != null ? this.title : "未知影视";
   }

   public String getTypeName() {
      return this.typeName != null ? this.typeName : "影视";
   }
}

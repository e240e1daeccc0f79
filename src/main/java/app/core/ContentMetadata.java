/*
 * Mutable holder of descriptive fields for one content item, with no behaviour.
 */
package app.core;

public final class ContentMetadata {
  public String description;

  public String title;

  public Integer[] ratings;

  public boolean featured;

  public String id;

  public String url;

  public String imageUrl;

  public String category;

  public String author;

  public String publisher;

  public String date;

  public String language;

  public String[] tags;
}

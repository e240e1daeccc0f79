/*
 * A plain mutable holder with public fields and no logic; each field starts at its Java default
 * (null, 0 or false) until a caller sets it.
 */
package app.core;

/** One book record: listed from a source, stored in the reading history and favourites. */
public class ItemInfo3 {
    public String id;
    public String key;
    public String bookId;
    public String title;
    public String author;
    public String publisher;
    public String shortName;
    public String cover;
    public String coverUrl;
    public String url;
    public String description;
    public String summary;
    public String extra;
    public String group;
    public String source;
    public String detailKey;
    public String chapterName;
    public String chapterTitle;
    public String chapterUrl;
    public int chapterIndex;
    public int scrollY;
    public boolean favorite;
    public boolean bookmarked;
    public boolean downloaded;
    public String savedState;
    public int savedProgress;
    public long savedTime;
    public String savedNote;
    public boolean savedFlag;
}

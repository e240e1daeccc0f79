package app.core;

/** One entry of a search list: title, link (the entry's query on the source), cover picture and subtitle. */
public class DownloadTask2 {
    public String title;
    public String link;
    public String thumbnail;
    public String subtitle;
}

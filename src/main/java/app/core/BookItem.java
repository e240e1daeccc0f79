package app.core;

/** One search result of the book screen: its page address, title and cover picture address. */
public class BookItem {
    public String url;
    public String title;
    public String imageUrl;
}

package app.core;

/** A textbook in the SmartEdu list: the content id the reader opens, and its title. */
public final class BookEntry {
    public String contentId;
    public String title;
}

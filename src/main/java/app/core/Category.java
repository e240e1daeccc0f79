package app.core;

/** One tab of the book-source screen: a category id, its name and rank key; built-in rank lists come as one page. */
public final class Category {
    public final String id;
    public final String name;
    public final String priority;
    public final boolean singlePage;

    public Category(String id, String name, String priority, boolean singlePage) {
        this.id = id;
        this.name = name;
        this.priority = priority;
        this.singlePage = singlePage;
    }
}

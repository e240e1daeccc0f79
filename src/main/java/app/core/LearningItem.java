package app.core;

/** One lesson video of the learning hall: title, cover, count (episodes or plays), address and description. */
public final class LearningItem {
    public String title = "";
    public String imageUrl = "";
    public String count = "";
    public String url = "";
    public String description = "";
}

package app.core;

/** A drama of HmdjActivity's list or one of its episodes (index, page url, detail), with what the screen shows of it. */
public final class HmdjItem {
    public String title;
    public String remark;
    public String coverUrl;
    public String videoUrl;
    public String index;
    public String url;
    public String detail;
}

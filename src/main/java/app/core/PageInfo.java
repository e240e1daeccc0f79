/*
 * Holds descriptive fields for one item as public, mutable strings. All of them start empty except
 * title, which starts with a decoded default text. It also carries a favorite flag, a count and an
 * open-ended extras map.
 */
package app.core;

import java.util.HashMap;

public final class PageInfo {
    public String title = StringDecoder.decodeText(1510840764, "");
    public String author = "";
    public String description = "";
    public String homepage = "";
    public String coverUrl = "";
    public String category = "";
    public String date = "";
    public String size = "";
    public String language = "";
    public String status = "";
    public String rating = "";
    public String genre = "";
    public String tags = "";
    public String studio = "";
    public String cast = "";
    public String director = "";
    public String producer = "";
    public String country = "";
    public boolean favorite = false;
    public int count = 0;
    public String note = "";
    public final HashMap extras = new HashMap();
}

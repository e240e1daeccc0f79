/*
 * Mutable holder for one item's descriptive metadata, such as title, author, publisher, ISBN, page
 * count, tags, and cover and source links.
 */
package app.core;

import java.util.ArrayList;

    public final class ItemInfo4 {
        public String title;
        public String subtitle;
        public ArrayList tags;
        public int pageCount;
        public String summary;
        public String coverUrl;
        public String sourceUrl;
        public String isbn;
        public String author;
        public String publisher;
        public String language;
        public String category;
    }

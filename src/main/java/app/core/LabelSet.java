/*
 * Plain mutable holder for an item's MIME type, name, label, URI, path and package name strings.
 */
package app.core;

public final class LabelSet {
    public String mimeType;
    public String name;
    public String label;
    public String uri;
    public String path;
    public String packageName;
}

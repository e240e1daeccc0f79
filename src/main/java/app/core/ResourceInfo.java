/*
 * Plain holder for a title, a URL and an integer priority.
 */
package app.core;

public final class ResourceInfo {
    public String title;
    public String url;
    public int priority;
}

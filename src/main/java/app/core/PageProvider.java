/*
 * Single-method interface that supplies the Matcher2 for a given position.
 */
package app.core;

public interface PageProvider {
    Matcher2 getPage(int position);
}

/*
 * Single-method test that decides whether a menu item is accepted.
 */
package app.core;

public interface FilterPredicate {
    boolean test(MenuItem2 item);
}

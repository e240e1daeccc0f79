/*
 * Marker interface that extends BaseCallback without adding members.
 */
package app.core;

public interface ObservableCallback extends BaseCallback {
}

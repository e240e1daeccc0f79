/*
 * A node that also exposes child nodes, looked up by integer index.
 */
package app.core;

public interface ItemProvider extends Node {
    Node getChild(int index);
}

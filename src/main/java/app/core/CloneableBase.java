/*
 * Empty abstract base whose subclasses inherit the Cloneable marker, so Object.clone works on
 * them.
 */
package app.core;

public abstract class CloneableBase implements Cloneable {
}

/*
 * Abstract subclass of BaseSession that adds no members of its own.
 */
package app.core;

public abstract class AbstractSessionBase extends BaseSession {
}

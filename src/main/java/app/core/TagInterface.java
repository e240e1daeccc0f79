package app.core;

/**
 * Adds nothing to BaseTag; it only serves as a named subtype.
 */
public interface TagInterface extends BaseTag {
}

package app.core;

/**
 * Declares an abstract subclass of AppUtils2 that adds no members.
 */
public abstract class AbstractHelper extends AppUtils2 {
}

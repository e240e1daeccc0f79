package app.core;

/** A view state that others can watch. */
public interface Observable {
}

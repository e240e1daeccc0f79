package app.core;

/** Maps one value to another (a bundle to an object, an object to its bundle, a cue to its start time). */
public interface ValueMapper {
    Object apply(Object value);
}

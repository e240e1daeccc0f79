package app.core;

/** How a loaded resource appears on its target (at once, or faded in); true when it took over the showing. */
public interface Page {
    boolean transition(Object current, Object adapter);
}

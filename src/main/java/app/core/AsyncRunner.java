package app.core;

/** Work that runs on its own thread. */
public interface AsyncRunner {
}

/*
 * An async source that also hands out a second configuration store.
 */
package app.core;

public interface ConfigHolder2 extends AsyncSource {
    ArrayStorage getConfig2();
}

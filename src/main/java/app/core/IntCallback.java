package app.core;

/** Receives one int value, e.g. the colour chosen in a colour picker. */
public interface IntCallback {
    void onValue(int value);
}

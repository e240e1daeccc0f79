package app.core;

/**
 * Told the date the user picked.
 */
public interface Callback {
    void onDateSet(int year, int month, int day);
}

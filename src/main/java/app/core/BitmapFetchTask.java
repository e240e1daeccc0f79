package app.core;

// NETSKEL
public class BitmapFetchTask {
}

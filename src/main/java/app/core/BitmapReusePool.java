package app.core;

// NETSKEL
public class BitmapReusePool {
}

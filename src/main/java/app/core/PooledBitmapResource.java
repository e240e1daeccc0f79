package app.core;

// NETSKEL
public class PooledBitmapResource {
}

package app.core;

// NETSKEL
public class BaseImageOptions {
}

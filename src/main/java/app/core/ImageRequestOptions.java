package app.core;

// NETSKEL
public class ImageRequestOptions {
}

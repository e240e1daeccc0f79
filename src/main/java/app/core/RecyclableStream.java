package app.core;

// NETSKEL
public class RecyclableStream {
}

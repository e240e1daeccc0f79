package app.core;

// NETSKEL
public class FetchResult2 {
}

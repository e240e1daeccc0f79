package app.core;

// NETSKEL
public class FetchTask2 {
}

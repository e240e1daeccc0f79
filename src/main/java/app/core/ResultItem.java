package app.core;

// NETSKEL
public class ResultItem {
}

package app.core;

// NETSKEL
public class RequestListener {
}

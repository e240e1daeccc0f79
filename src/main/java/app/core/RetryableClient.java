package app.core;

// NETSKEL
public class RetryableClient {
}

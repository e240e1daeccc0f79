package app.core;

// NETSKEL
public class AppException5 {
}

package app.core;

// NETSKEL
public class Runnable23 {
}

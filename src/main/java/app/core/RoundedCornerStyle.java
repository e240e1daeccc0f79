package app.core;

// NETSKEL
public class RoundedCornerStyle {
}

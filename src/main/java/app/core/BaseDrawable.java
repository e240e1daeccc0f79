package app.core;

// NETSKEL
public class BaseDrawable {
}

package app.core;

// NETSKEL
public class IdListParcelable {
}

package app.core;

// NETSKEL
public class ProgressMapper {
}

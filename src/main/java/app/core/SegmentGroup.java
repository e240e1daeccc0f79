package app.core;

// NETSKEL
public class SegmentGroup {
}

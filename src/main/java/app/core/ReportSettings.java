package app.core;

// NETSKEL
public class ReportSettings {
}

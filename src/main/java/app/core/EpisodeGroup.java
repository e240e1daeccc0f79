package app.core;

// NETSKEL
public class EpisodeGroup {
}

package app.core;

/** The name TaskRunnable builds the Ckgl totals under: see {@link SessionInfo}. */
public final class GameSessionInfo extends SessionInfo {
}

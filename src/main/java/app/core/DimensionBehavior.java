package app.core;

/**
 * How a layout widget sizes itself along one axis.
 */
public enum DimensionBehavior {
    FIXED,
    WRAP_CONTENT,
    MATCH_CONSTRAINT,
    MATCH_PARENT
}

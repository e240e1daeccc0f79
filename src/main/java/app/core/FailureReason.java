package app.core;

/**
 * Why a device-id lookup failed, as its failure callback hears it.
 */
public enum FailureReason {
    DEFAULT
}

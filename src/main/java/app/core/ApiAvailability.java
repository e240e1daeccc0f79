package app.core;

/**
 * The Play services availability checker the client setup touches; Play services can't be had here,
 * so it holds nothing but its single instance.
 */
public final class ApiAvailability {
    public static final ApiAvailability instance = new ApiAvailability();
}

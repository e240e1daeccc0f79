/*
 * Marker result whose only behaviour is printing as "Failed".
 */
package app.core;

public class FailedResult {
    @Override
    public String toString() {
        return "Failed";
    }
}

/*
 * Immutable triple that ties an ApiCall source and a count to a ClientRegistration target, each
 * stored as given.
 */
package app.core;

public final class RequestInfo {

    public final ApiCall source;
    public final int count;
    public final ClientRegistration target;

    public RequestInfo(ApiCall source, int count, ClientRegistration target) {
        this.source = source;
        this.count = count;
        this.target = target;
    }
}

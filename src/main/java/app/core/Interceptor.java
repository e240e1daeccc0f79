/*
 * Declares one step that turns a Chain into an HttpResponse2 result.
 */
package app.core;

public interface Interceptor {
    HttpResponse2 intercept(Chain chain);
}

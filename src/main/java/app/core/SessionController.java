/*
 * Two operations: attach an HttpResponse2, and stop with no arguments.
 */
package app.core;

public interface SessionController {
	void attach(HttpResponse2 response);

	void stop();
}

package app.core;

/** A step of a call's interceptor chain: the request at this step, and the way to go on. */
public interface Chain extends ExchangeConnection {
    Request request();

    HttpResponse2 proceed(Request request) throws java.io.IOException;
}

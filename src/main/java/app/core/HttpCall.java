package app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * One request ready to run on a client: {@link #execute()} runs it on the calling thread, {@link #enqueue}
 * on the client's threads. Redirects are followed here (also between http and https when the client allows it).
 */
public final class HttpCall {
    public static final int MAX_FOLLOW_UPS = 20;

    public final HttpClient client;
    public final Request request;
    public volatile boolean canceled;
    public boolean executed;
    public volatile HttpURLConnection connection;

    public HttpCall(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public final HttpResponse2 execute() throws IOException {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        Request current = request;
        HttpResponse2 prior = null;
        for (int followUps = 0; ; followUps++) {
            HttpResponse2 response = connectRetrying(current, prior);
            Request next = followUp(response);
            if (next == null) {
                return response;
            }
            response.body.close();
            if (followUps + 1 > MAX_FOLLOW_UPS) {
                throw new ProtocolException("Too many follow-up requests: " + (followUps + 1));
            }
            current = next;
            prior = response;
        }
    }

    /** Runs the call on the client's threads; the callback's attach gets the response, its stop a failure. */
    public final void enqueue(final SessionController callback) {
        HttpClient.dispatcher.execute(() -> {
            HttpResponse2 response;
            try {
                response = execute();
            } catch (IOException | RuntimeException e) {
                callback.stop();
                return;
            }
            callback.attach(response);
        });
    }

    public final void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public final boolean isCanceled() {
        return canceled;
    }

    public final HttpResponse2 connectRetrying(Request req, HttpResponse2 prior) throws IOException {
        try {
            return connect(req, prior);
        } catch (ConnectException e) {
            if (!client.retryOnConnectionFailure || canceled) {
                throw e;
            }
            return connect(req, prior);
        }
    }

    public final HttpResponse2 connect(Request req, HttpResponse2 prior) throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        URL url = req.url.url;
        HttpURLConnection c = (HttpURLConnection) (client.proxy != null ? url.openConnection(client.proxy) : url.openConnection());
        connection = c;
        c.setConnectTimeout(client.connectTimeoutMillis);
        c.setReadTimeout(client.readTimeoutMillis);
        c.setInstanceFollowRedirects(false);
        c.setUseCaches(false);
        c.setRequestMethod(req.method);
        Headers headers = req.headers();
        for (int i = 0; i < headers.size(); i++) {
            c.addRequestProperty(headers.name(i), headers.value(i));
        }
        long sentAt = System.currentTimeMillis();
        if (req.body instanceof HttpRequestBody) {
            HttpRequestBody body = (HttpRequestBody) req.body;
            byte[] content = body.content();
            if (body.contentType != null && headers.get("Content-Type") == null) {
                c.setRequestProperty("Content-Type", body.contentType.toString());
            }
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(content.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(content);
            }
        }
        int code = c.getResponseCode();
        if (code == -1) {
            throw new ProtocolException("Unexpected status line: " + c.getHeaderField(0));
        }
        String statusLine = c.getHeaderField(0);
        Protocol protocol = statusLine != null && statusLine.startsWith("HTTP/1.0") ? Protocol.HTTP_1_0 : Protocol.HTTP_1_1;
        ArrayList namesAndValues = new ArrayList();
        for (int i = 1; c.getHeaderField(i) != null; i++) {
            if (c.getHeaderFieldKey(i) != null) {
                namesAndValues.add(c.getHeaderFieldKey(i));
                namesAndValues.add(c.getHeaderField(i));
            }
        }
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        if (in == null) {
            in = new ByteArrayInputStream(new byte[0]);
        }
        Provider3 handshake = null;
        if (c instanceof HttpsURLConnection) {
            HttpsURLConnection https = (HttpsURLConnection) c;
            Certificate[] peer;
            try {
                peer = https.getServerCertificates();
            } catch (SSLPeerUnverifiedException e) {
                peer = new Certificate[0];
            }
            Certificate[] local = https.getLocalCertificates();
            handshake = new Provider3(null, https.getCipherSuite(), Arrays.asList(peer),
                    local == null ? new ArrayList() : Arrays.asList(local));
        }
        String message = c.getResponseMessage();
        ResponseBody body = new ResponseBody.StreamBody(c.getContentType(), c.getContentLengthLong(), in);
        return new HttpResponse2(req, protocol, message == null ? "" : message, code, handshake,
                new Headers((String[]) namesAndValues.toArray(new String[0])), body, null, null, prior,
                sentAt, System.currentTimeMillis(), new Exchange(c));
    }

    /** The request a redirect asks for, or null when the response is final. */
    public final Request followUp(HttpResponse2 response) throws IOException {
        int code = response.code;
        if (!client.followRedirects || (code != 300 && code != 301 && code != 302 && code != 303 && code != 307 && code != 308)) {
            return null;
        }
        String location = response.headers.get("Location");
        if (location == null) {
            return null;
        }
        Request req = response.request;
        URL target;
        try {
            target = new URL(req.url.url, location);
        } catch (IOException e) {
            return null;
        }
        HttpUrl url = HttpUrl.parse(target.toString());
        if (url == null || (!url.scheme.equals(req.url.scheme) && !client.followSslRedirects)) {
            return null;
        }
        Request next = new Request(url, req.method, req.headers(), req.body);
        boolean keepsBody = code == 307 || code == 308 || "GET".equals(req.method) || "HEAD".equals(req.method);
        if (!keepsBody) {
            next.method(null, "GET");
            next.removeHeader("Transfer-Encoding");
            next.removeHeader("Content-Length");
            next.removeHeader("Content-Type");
        }
        if (!url.host.equals(req.url.host) || url.port != req.url.port || !url.scheme.equals(req.url.scheme)) {
            next.removeHeader("Authorization");
        }
        next.headers = null;
        return next;
    }
}

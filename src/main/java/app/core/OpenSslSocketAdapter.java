package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLSocket;

/** Sockets of the platform's OpenSSL provider (a class named OpenSSLSocketImpl), driven by reflection. */
public class OpenSslSocketAdapter implements SocketAdapter {
    public final Class socketClass;
    public final Method setUseSessionTickets;
    public final Method setHostname;
    public final Method getAlpnSelectedProtocol;
    public final Method setAlpnProtocols;

    public OpenSslSocketAdapter(Class socketClass) throws NoSuchMethodException {
        this.socketClass = socketClass;
        this.setUseSessionTickets = socketClass.getDeclaredMethod("setUseSessionTickets", Boolean.TYPE);
        this.setHostname = socketClass.getMethod("setHostname", String.class);
        this.getAlpnSelectedProtocol = socketClass.getMethod("getAlpnSelectedProtocol");
        this.setAlpnProtocols = socketClass.getMethod("setAlpnProtocols", byte[].class);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return socketClass.isInstance(socket);
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        if (!matchesSocket(socket)) {
            return null;
        }
        try {
            byte[] alpn = (byte[]) getAlpnSelectedProtocol.invoke(socket);
            return alpn == null ? null : new String(alpn, StandardCharsets.UTF_8);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof NullPointerException && "ssl == null".equals(cause.getMessage())) {
                return null;
            }
            throw new AssertionError(e);
        }
    }

    @Override
    public void configureTls(SSLSocket socket, String hostname, List protocols) {
        if (!matchesSocket(socket)) {
            return;
        }
        try {
            setUseSessionTickets.invoke(socket, true);
            if (hostname != null) {
                setHostname.invoke(socket, hostname);
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (Object name : AndroidSocketAdapter.alpnNames(protocols)) {
                byte[] b = name.toString().getBytes(StandardCharsets.UTF_8);
                out.write(b.length);
                out.write(b, 0, b.length);
            }
            setAlpnProtocols.invoke(socket, out.toByteArray());
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * A TLS platform that negotiates application protocols through the standard SSLSocket ALPN
 * methods. A static check sets SUPPORTED once, when the class loads. setProtocols writes the
 * offered protocol names into the socket's parameters, and getSelectedProtocol later reads back
 * the one that was negotiated.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnPlatform extends TlsPlatform {
    public static final boolean SUPPORTED;

    static {
        String property = System.getProperty("java.specification.version");
        Integer version;
        if (property != null) {
            version = TextNumbers.parseIntOrNull(property);
        } else {
            version = null;
        }
        // A parsed version of 9 or more is enough. When the property is missing or does not parse,
        // support depends on whether SSLSocket has getApplicationProtocol.
        boolean supported = false;
        if (version != null) {
            if (version.intValue() >= 9) {
                supported = true;
            }
        } else {
            // Unknown version: probe for the ALPN accessor instead
            try {
                SSLSocket.class.getMethod("getApplicationProtocol", null);
                supported = true;
            } catch (NoSuchMethodException e) {}
        }
        SUPPORTED = supported;
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sSLSocket) {
        try {
            String alpnProtocol = sSLSocket.getApplicationProtocol();
            // Null and empty results both become null, and sockets throwing
            // UnsupportedOperationException also yield null.
            if (alpnProtocol == null || alpnProtocol.equals("")) {
                return null;
            }
            return alpnProtocol;
        } catch (UnsupportedOperationException unused) {
            return null;
        }
    }

    @Override
    public final void setProtocols(SSLSocket sSLSocket, String str, List list) {
        Preconditions2.checkNotNull("protocols", list);
        SSLParameters sSLParameters = sSLSocket.getSSLParameters();
        ArrayList filtered = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // HTTP_1_0 is dropped from the offer, so a list of HTTP_1_0 and one other protocol
            // sends only that other protocol's name.
            if ((Protocol) next != Protocol.HTTP_1_0) {
                filtered.add(next);
            }
        }
        List arrayList = new ArrayList(CollectionMapper.sizeOrDefault(filtered, 10));
        Iterator it2 = filtered.iterator();
        while (it2.hasNext()) {
            arrayList.add(((Protocol) it2.next()).protocol);
        }
        sSLParameters.setApplicationProtocols((String[]) arrayList.toArray(new String[0]));
        sSLSocket.setSSLParameters(sSLParameters);
    }
}

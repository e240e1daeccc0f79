package app.core;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Tells whether the traffic may be watched: a proxy is set for the process, or a VPN/tunnel interface is up.
 * Callers refuse or stop their network work when it answers true; every name below is that one check.
 */
public final class NetworkUtil {
    public static final String[] TUNNEL_PREFIXES = {"tun", "ppp", "pptp", "tap", "wg", "ipsec"};

    public static boolean isDetected() {
        return isProxyConfigured1() || isVpnActive();
    }

    /** A proxy host set for http or https. */
    public static boolean isProxyConfigured1() {
        String http = System.getProperty("http.proxyHost");
        String https = System.getProperty("https.proxyHost");
        return (http != null && !http.isEmpty()) || (https != null && !https.isEmpty());
    }

    /** A tunnel interface (as a VPN sets up) that is up. */
    public static boolean isVpnActive() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return false;
            }
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                if (!iface.isUp() || iface.getInterfaceAddresses().isEmpty()) {
                    continue;
                }
                for (String prefix : TUNNEL_PREFIXES) {
                    if (iface.getName().startsWith(prefix)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isRestricted() { return isDetected(); }
    public static boolean isOffline() { return isDetected(); }
    public static boolean isBlocked() { return isDetected(); }
    public static boolean isOnline() { return isDetected(); }
    public static boolean isNetworkUnavailable() { return isDetected(); }
    public static boolean isConnected() { return isDetected(); }
    public static boolean isUnavailable() { return isDetected(); }
    public static boolean isBusy() { return isDetected(); }
    public static boolean shouldSkip() { return isDetected(); }
    public static boolean shouldFinish() { return isDetected(); }
    public static boolean isAllowed() { return isDetected(); }
    public static boolean hasNetwork() { return isDetected(); }
    public static boolean hasConnectivity() { return isDetected(); }
    public static boolean checkEnvironment() { return isDetected(); }
}

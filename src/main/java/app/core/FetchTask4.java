/*
 * Downloads the text at activity.inputValue and hands the result to the activity through its
 * mainHandler; any action other than 0 instead resets the layer type of scrollContent. Action 0
 * opens a direct connection with timeouts and a fixed set of request headers, follows one 301, 302
 * or 303 redirect by hand, and on a 2xx status reads the whole body, wrapping it in a
 * GZIPInputStream when the content encoding equals a fixed name. The bytes are decoded with a
 * charset taken from the content type when present. Success posts a MessageRunnable with code 23
 * carrying the text; a non-2xx status or any exception posts ActivityMessage(1).
 */
package app.core;

import android.os.Handler;

import com.garbetro.android.tools.MrywActivity;

public final class FetchTask4 implements Runnable {
    public final int action;
    public final MrywActivity activity;
    public FetchTask4(MrywActivity activityRef, int id) {
        this.action = id;
        this.activity = activityRef;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                MrywActivity activity = this.activity;
                Handler handler = activity.mainHandler;
                java.net.HttpURLConnection conn = null;
                try {
                    try {
                        // Proxy.NO_PROXY makes the connection go direct even when a system proxy
                        // is set.
                        conn = (java.net.HttpURLConnection) new java.net.URL(activity.inputValue).openConnection(java.net.Proxy.NO_PROXY);
                        // Connect and read are each limited to 15 seconds; a timeout throws and
                        // ends in the failure message below.
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        conn.setRequestMethod(AppUtils2.decodeText(1513983265, ""));
                        conn.setRequestProperty(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1859966366, ""));
                        conn.setRequestProperty(AppUtils2.decodeText(783302463, ""), AppUtils2.decodeText(1404130464, ""));
                        conn.setRequestProperty(AppUtils2.decodeText(578435178, ""), AppUtils2.decodeText(1424526765, ""));
                        conn.setRequestProperty(AppUtils2.decodeText(1682955887, ""), AppUtils2.decodeText(104675446, ""));
                        conn.setRequestProperty(AppUtils2.decodeText(313181417, ""), AppUtils2.decodeText(1454046866, ""));
                        conn.setRequestProperty(AppUtils2.decodeText(1991110163, ""), "1");
                        conn.setRequestProperty(AppUtils2.decodeText(1518617382, ""), AppUtils2.decodeText(1767919372, ""));
                        conn.setRequestProperty(AppUtils2.decodeText(1518437925, ""), AppUtils2.decodeText(661461862, ""));
                        conn.setRequestProperty(AppUtils2.decodeText(1518543809, ""), AppUtils2.decodeText(1510945071, ""));
                        conn.setRequestProperty(AppUtils2.decodeText(1526486093, ""), AppUtils2.decodeText(1513920965, ""));
                        conn.setRequestProperty(AppUtils2.decodeText(1549435845, ""), AppUtils2.decodeText(1099875646, ""));
                        // Automatic following does not cross protocols, so such redirects still
                        // arrive here as 301, 302 or 303.
                        conn.setInstanceFollowRedirects(true);
                        
                        int code = conn.getResponseCode();
                        if (code == 302 || code == 301 || code == 303) {
                            String loc = conn.getHeaderField(AppUtils2.decodeText(790011330, ""));
                            // Only one hop is followed; the new connection gets a subset of the
                            // headers and no explicit timeouts or method, so those take their
                            // defaults. A missing location header throws and is reported as a
                            // failure.
                            conn = (java.net.HttpURLConnection) new java.net.URL(loc).openConnection(java.net.Proxy.NO_PROXY);
                            conn.setRequestProperty(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1859966366, ""));
                            conn.setRequestProperty(AppUtils2.decodeText(578435178, ""), AppUtils2.decodeText(1424526765, ""));
                            conn.setRequestProperty(AppUtils2.decodeText(1682955887, ""), AppUtils2.decodeText(104675446, ""));
                            conn.setRequestProperty(AppUtils2.decodeText(1518617382, ""), AppUtils2.decodeText(1767919372, ""));
                            conn.setRequestProperty(AppUtils2.decodeText(1518437925, ""), AppUtils2.decodeText(661461862, ""));
                            conn.setRequestProperty(AppUtils2.decodeText(1518543809, ""), AppUtils2.decodeText(1510945071, ""));
                            conn.setRequestProperty(AppUtils2.decodeText(1526486093, ""), AppUtils2.decodeText(1513920965, ""));
                            code = conn.getResponseCode();
                        }
                        
                        // Any status from 200 to 299 counts as success, including the status of
                        // the redirect target.
                        if (code >= 200 && code < 300) {
                            java.io.InputStream is = conn.getInputStream();
                            if (AppUtils2.decodeText(1510750029, "").equalsIgnoreCase(conn.getContentEncoding())) {
                                is = new java.util.zip.GZIPInputStream(is);
                            }
                            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                            byte[] buf = new byte[4096];
                            int n;
                            // The body is read in chunks of up to 4096 bytes until the stream
                            // reports end of data.
                            while ((n = is.read(buf)) != -1) {
                                out.write(buf, 0, n);
                            }
                            is.close();
                            
                            // Default charset, replaced by the one named in the content type if present
                            String charset = AppUtils2.decodeText(1592366949, "");
                            String ct = conn.getContentType();
                            // group 1 of the first match replaces the default charset only when
                            // the content type contains a fixed marker.
                            if (ct != null && ct.toLowerCase().contains(AppUtils2.decodeText(262297190, ""))) {
                                java.util.regex.Matcher m = java.util.regex.Pattern.compile(AppUtils2.decodeText(1696309812, ""), java.util.regex.Pattern.CASE_INSENSITIVE).matcher(ct);
                                if (m.find()) {
                                    charset = m.group(1);
                                }
                            }
                            
                            // An unknown charset name throws here and is reported the same way as
                            // a failed request.
                            String result = out.toString(charset);
                            handler.post(new MessageRunnable(23, activity, result));
                        } else {
                            handler.post(new ActivityMessage(1));
                        }
                    } catch (Exception e) {
                        AppUtils2.decodeText(2077106629, "");
                        AppUtils2.decodeText(587541712, "");
                        e.getMessage();
                        // Every exception ends in the same failure message as a non-2xx status.
                        handler.post(new ActivityMessage(1));
                    }
                } finally {
                    // If a redirect was followed, conn refers to the redirect target at this
                    // point.
                    if (conn != null) conn.disconnect();
                }
                break;
            default:
                // Layer type 0 is LAYER_TYPE_NONE, so scrollContent stops using an offscreen
                // layer.
                this.activity.scrollContent.setLayerType(0, null);
                break;
        }
    }
}

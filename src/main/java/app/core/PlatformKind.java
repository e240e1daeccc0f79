/*
 * A class that implements several unrelated callback and factory interfaces, with an integer kind
 * steering the methods that switch on it. It also provides static helpers that build ByteStrings
 * from UTF-8 or hex text and decode base64 image data URLs. getValue creates an empty container
 * per kind, createHandle creates a decoder handle per kind, and toString reports kotlin.Unit for
 * kind 9. The remaining instance methods ignore kind: they read package signatures, sync a card's
 * rounded background and shadow padding, recognise and adapt SSL sockets, pass resources through
 * unchanged and add window insets to a view's padding.
 */
package app.core;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayDeque;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.net.ssl.SSLSocket;

public class PlatformKind implements ResourceTransformer, PlatformFeature, WindowInsetsListener, TimerFactory, ValueSupplier, BaseKey, PlatformCallback {
    public final int kind;
    public static PlatformKind defaultInstance;

    /**
     * Synchronized so that concurrent first calls create a single shared kind-0 instance. This
     * instance is separate from the static constants below.
     */
    public static synchronized PlatformKind getInstance() {
        if (PlatformKind.defaultInstance == null) {
            PlatformKind.defaultInstance = new PlatformKind(0);
        }
        return PlatformKind.defaultInstance;
    }

    public static ByteString fromUtf8(String str) {
        Preconditions2.checkParameter("<this>", str);
        Object companion = ByteString.COMPANION;
        // Encodes with UTF-8. For example, "ab" gives the bytes 0x61 0x62, and the original string
        // is kept in utf8 next to them.
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        Preconditions2.checkValue("this as java.lang.String).getBytes(charset)", bytes);
        ByteString byteString = new ByteString(bytes);
        byteString.utf8 = str;
        return byteString;
    }

    public static ByteString decodeHex(String str) {
        // Each byte needs exactly two hex characters, so an odd length is rejected before any
        // decoding.
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException(("Unexpected hex string: ".concat(str)).toString());
        }
        int length = str.length() / 2;
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            int offset = index * 2;
            // The value of the even-index character is shifted left by 4 and added to the value of
            // the following character, giving one byte per pair.
            bytes[index] = (byte) ((Preconditions3.decodeHexDigit(str.charAt(offset)) << 4) + Preconditions3.decodeHexDigit(str.charAt(offset + 1)));
        }
        return new ByteString(bytes);
    }

    public static ByteArrayInputStream decodeDataUrl(String str) {
        if (!str.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        // 44 is the comma. The header before it must end in ;base64, and the text after it is
        // base64-decoded with default flags. For example, "data:image/png;base64,AAAA" passes,
        // while "data:image/png,AAAA" fails the base64 check.
        int indexOf = str.indexOf(44);
        if (indexOf == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        if (!str.substring(0, indexOf).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        return new ByteArrayInputStream(Base64.decode(str.substring(indexOf + 1), 0));
    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES, so the package info comes back with its
        // signatures filled in. An unknown package name throws NameNotFoundException.
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    public void setRadius(float radius, AnimationHolder cardView) {
        RoundRectDrawable roundRectDrawable = (RoundRectDrawable) cardView.background;
        CardView cardView2 = (CardView) cardView.view;
        boolean useCompatPadding = cardView2.getUseCompatPadding();
        boolean preventCornerOverlap = cardView2.getPreventCornerOverlap();
        // The background's bounds are rebuilt and it is redrawn only when the padding value or
        // either CardView flag has changed.
        if (radius != roundRectDrawable.padding || roundRectDrawable.insetEnabled != useCompatPadding || roundRectDrawable.usePadding != preventCornerOverlap) {
            roundRectDrawable.padding = radius;
            roundRectDrawable.insetEnabled = useCompatPadding;
            roundRectDrawable.usePadding = preventCornerOverlap;
            roundRectDrawable.updateBounds(null);
            roundRectDrawable.invalidateSelf();
        }
        // Without compat padding the shadow takes up no space, so all four shadow paddings are
        // zero.
        if (!((CardView) cardView.view).getUseCompatPadding()) {
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        RoundRectDrawable roundRectDrawable2 = (RoundRectDrawable) cardView.background;
        float padding = roundRectDrawable2.padding;
        float cornerRadius = roundRectDrawable2.cornerRadius;
        // Shadow padding is rounded up to whole pixels. For example, a horizontal value of 4.2
        // becomes 5 and is applied to both left and right, while the vertical value goes to top
        // and bottom.
        int horizontal = (int) Math.ceil(ShadowPadding.horizontalPadding(padding, cornerRadius, ((CardView) cardView.view).getPreventCornerOverlap()));
        int vertical = (int) Math.ceil(ShadowPadding.verticalPadding(padding, cornerRadius, ((CardView) cardView.view).getPreventCornerOverlap()));
        cardView.setShadowPadding(horizontal, vertical, horizontal, vertical);
    }

    @Override
    public void onActivityAttached(FragmentActivity fragmentActivity) {
    }

    @Override 
    public boolean isSupported(SSLSocket sSLSocket) {
        // Support is decided only by the socket's class name prefix.
        return FileBytes.startsWith(sSLSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public SocketAdapter buildSocketAdapter(SSLSocket sSLSocket) throws NoSuchMethodException {
        Class found;
        Class<?> socketClass = sSLSocket.getClass();
        Class current = socketClass;
        // Walk up the hierarchy until the OpenSSL socket implementation is found
        while (true) {
            if (!current.getSimpleName().equals("OpenSSLSocketImpl")) {
                Class parent = current.getSuperclass();
                if (parent == null) {
                    // Reaching the top of the hierarchy without a match raises AssertionError
                    // rather than a checked exception.
                    throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
                }
                current = parent;
            } else {
                found = current;
                break;
            }
        }
        // The adapter is built for the matched ancestor class, not for the socket's concrete
        // class.
        return new OpenSslSocketAdapter(found);
    }

    @Override 
    public Object getValue() {
        // Each call returns a new empty container. Kinds 21 to 24 give a TreeSet, ArrayDeque,
        // ConcurrentSkipListMap or TreeMap. Every other kind gives a Gson LinkedTreeMap
        // constructed with true.
        switch (this.kind) {
            case 21:
                return new TreeSet();
            case 22:
                return new ArrayDeque();
            case 23:
                return new ConcurrentSkipListMap();
            case 24:
                return new TreeMap();
            default:
                return new com.google.gson.internal.LinkedTreeMap(true);
        }
    }

    @Override 
    public Resource transform(Resource resource, Options options) {
        return resource;
    }

    @Override 
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsetsHolder, InsetsConfig insetsConfig) {
        boolean isRtl = false;
        // insetsConfig is mutated in place, so repeated calls with the same config keep adding
        // insets on top. Top padding is reused without adding any inset.
        insetsConfig.bottom = insetsConfig.bottom + windowInsetsHolder.getBottom();
        // Layout direction 1 is right-to-left, where the left inset goes to end and the right
        // inset to start. For example, in RTL with left 10 and right 0, end grows by 10 and start
        // is unchanged.
        if (view.getLayoutDirection() == 1) {
            isRtl = true;
        }
        int left = windowInsetsHolder.getLeft();
        int right = windowInsetsHolder.getRight();
        insetsConfig.start += isRtl ? right : left;
        insetsConfig.end += isRtl ? left : right;
        view.setPaddingRelative(insetsConfig.start, insetsConfig.top, insetsConfig.end, insetsConfig.bottom);
        return windowInsetsHolder;
    }

    @Override 
    public ValueDecoder createHandle(BackDispatcher backDispatcher) {
        // Kinds 15 and 16 wrap a ClassNames of the same kind in a DataModelLoader. All other kinds
        // get DefaultHandle(1), and backDispatcher is never read.
        switch (this.kind) {
            case 15:
                return new DataModelLoader(0, new ClassNames(15));
            case 16:
                return new DataModelLoader(0, new ClassNames(16));
            default:
                return new DefaultHandle(1);
        }
    }

    @Override
    public String toString() {
        int kind = this.kind;
        // Only kind 9 overrides the default object string.
        if (kind == 9) {
            return "kotlin.Unit";
        }
        return super.toString();
    }

    public PlatformKind(int kind) {
        this.kind = kind;
    }

    /**
     * Constants exist for kinds 1 to 10 except 4. Kind 9 is created twice as kindNine and UNIT,
     * which are distinct instances, so an identity check against one never matches the other.
     */
    public static final PlatformKind KIND_1 = new PlatformKind(1);
    public static final PlatformKind KIND_2 = new PlatformKind(2);
    public static final PlatformKind KIND_3 = new PlatformKind(3);
    public static final PlatformKind kindNine = new PlatformKind(9);
    public static final PlatformKind KIND_5 = new PlatformKind(5);
    public static final PlatformKind KIND_6 = new PlatformKind(6);
    public static final PlatformKind KIND_7 = new PlatformKind(7);
    public static final PlatformKind KIND_8 = new PlatformKind(8);
    public static final PlatformKind UNIT = new PlatformKind(9);
    public static final PlatformKind KIND_10 = new PlatformKind(10);
}

package app.core;

import android.os.Bundle;

// Base of the system bar controllers that the screens pick by SDK level (a copy of
// androidx WindowInsetsControllerCompat.Impl): every operation does nothing unless a level overrides it.
public class ViewHelpers {

    public void show(int types) {
    }

    public void hide(int types) {
    }

    public void setTransientBarsBehavior() {
    }

    public boolean isLightStatusBar() {
        return false;
    }

    public void setLightStatusBars(boolean light) {
    }

    public void setLightNavigationBars(boolean light) {
    }

    // The screens call the same operations under these names too.
    public final void setAppearanceLightStatusBars(boolean light) { setLightStatusBars(light); }
    public final void setLightStatusBar(boolean light) { setLightStatusBars(light); }
    public final void setLightAppearance(boolean light) { setLightStatusBars(light); }
    public final void setEdgeToEdge(boolean light) { setLightStatusBars(light); }
    public final void setAppearanceLightNavigationBars(boolean light) { setLightNavigationBars(light); }
    public final void onStateChanged(boolean light) { setLightNavigationBars(light); }
    public final void setStatusBarTranslucent(boolean light) { setLightNavigationBars(light); }
    public final void setSystemUiFlags(int types) { hide(types); }
    public final void removeSystemUiFlags(int types) { show(types); }
    public final void showTransientBarsBySwipe() { setTransientBarsBehavior(); }
    public final void applyImmersiveBehavior() { setTransientBarsBehavior(); }
    public final void enableLegacyMode() { setTransientBarsBehavior(); }

    // Argument checks of the HTML parser copy.
    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("Object must not be null");
        }
    }

    public static void requireNotEmpty(String value) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException("String must not be empty");
        }
    }

    public static void requireTrue(boolean value) {
        if (!value) {
            throw new IllegalArgumentException("Must be true");
        }
    }

    // A duration in nanoseconds as the task runner logs it: "  12 ms", " 340 µs", "   2 s ".
    public static String formatDuration(long ns) {
        String s;
        if (ns <= -999_500_000L) {
            s = (ns - 500_000_000L) / 1_000_000_000L + " s ";
        } else if (ns <= -999_500L) {
            s = (ns - 500_000L) / 1_000_000L + " ms";
        } else if (ns <= 0L) {
            s = (ns - 500L) / 1_000L + " µs";
        } else if (ns < 999_500L) {
            s = (ns + 500L) / 1_000L + " µs";
        } else if (ns < 999_500_000L) {
            s = (ns + 500_000L) / 1_000_000L + " ms";
        } else {
            s = (ns + 500_000_000L) / 1_000_000_000L + " s ";
        }
        return String.format("%6s", s);
    }

    // A saved navigation state's int, which must be there.
    public static int getIntOrThrow(String key, Bundle bundle) {
        if (!bundle.containsKey(key)) {
            throw new IllegalArgumentException("No valid saved state was found for the key '" + key + "'. It may be missing, null, or not of the expected type.");
        }
        return bundle.getInt(key);
    }

    // The certificate chain cleaner: the peer chain reordered from the leaf, each next certificate the issuer of
    // the one before it; certificates that no link reaches are dropped.
    public java.util.List clean(String hostname, java.util.List chain) {
        java.util.ArrayList<java.security.cert.X509Certificate> left = new java.util.ArrayList<>();
        for (Object c : chain) left.add((java.security.cert.X509Certificate) c);
        java.util.ArrayList<java.security.cert.X509Certificate> out = new java.util.ArrayList<>();
        if (left.isEmpty()) return out;
        out.add(left.remove(0));
        for (boolean found = true; found; ) {
            found = false;
            java.security.cert.X509Certificate last = out.get(out.size() - 1);
            if (last.getIssuerX500Principal().equals(last.getSubjectX500Principal())) break;
            for (int i = 0; i < left.size(); i++) {
                if (left.get(i).getSubjectX500Principal().equals(last.getIssuerX500Principal())) {
                    out.add(left.remove(i));
                    found = true;
                    break;
                }
            }
        }
        return out;
    }
}

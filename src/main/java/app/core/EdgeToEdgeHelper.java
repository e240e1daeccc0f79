package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MenuItem;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;

import com.garbetro.android.R;
import com.google.android.material.navigation.NavigationView;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

// The first line of every screen: draws the screen behind transparent system bars (androidx EdgeToEdge),
// called before super.onCreate under several names; plus the start page choice of the main screen.
public final class EdgeToEdgeHelper {

    public static void apply(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }

    public static void enable(ComponentActivity activity) { apply(activity); }
    public static void enableEdgeToEdge(ComponentActivity activity) { apply(activity); }
    public static void applyEdgeToEdge(ComponentActivity activity) { apply(activity); }
    public static void safeEnableEdgeToEdge(ComponentActivity activity) { apply(activity); }
    public static void setupFullscreenEdgeToEdge(ComponentActivity activity) { apply(activity); }
    public static void setup(ComponentActivity activity) { apply(activity); }
    public static void install(ComponentActivity activity) { apply(activity); }
    public static void initialize(ComponentActivity activity) { apply(activity); }
    public static void onPreCreate(ComponentActivity activity) { apply(activity); }

    // The tab the main screen opens on: the start page stored by the drawer's start page menu.
    public static int getStartItemId(Context activity) {
        String page = startPage(activity);
        if (page.equals(AppUtils2.decodeText(881883690, ""))) {
            return R.id.nav_features;
        }
        if (page.equals(AppUtils2.decodeText(1510980164, ""))) {
            return R.id.nav_mine;
        }
        return R.id.nav_home;
    }

    // Shows the chosen start page on the drawer's start page item.
    public static void applyToNavigationView(Context activity, NavigationView navigationView) {
        MenuItem item = navigationView.getMenu().findItem(R.id.nav_default_page);
        if (item == null) {
            return;
        }
        int id = getStartItemId(activity);
        int label = id == R.id.nav_features ? 1513495593 : id == R.id.nav_mine ? 1513146500 : 1513074568;
        item.setTitle(AppUtils2.decodeText(label, ""));
    }

    public static void setupNavigation(Context activity, NavigationView navigationView) {
        applyToNavigationView(activity, navigationView);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int resolveColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value.data;
        }
        return fallback;
    }

    private static String startPage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AppUtils2.decodeText(1791693111, ""), Context.MODE_PRIVATE);
        return prefs.getString(AppUtils2.decodeText(2030368928, ""), AppUtils2.decodeText(1510763208, ""));
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    // An HTTP Basic authorization header value for the user name and password.
    public static String encodeCredentials(String username, String password) {
        byte[] bytes = (username + ":" + password).getBytes(StandardCharsets.ISO_8859_1);
        return "Basic " + Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    // Colour appearance constants and helpers (CAM16 viewing conditions, sRGB to XYZ).
    public static final float[] whitePoint = {95.047f, 100.0f, 108.883f};
    public static final float[][] SRGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f}, {0.2126f, 0.7152f, 0.0722f}, {0.01932141f, 0.11916382f, 0.95034478f}};
    public static final float[][] XYZ_TO_CAM16RGB = {
            {0.401288f, 0.650173f, -0.051461f}, {-0.250268f, 1.204414f, 0.045854f}, {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] CAM16RGB_TO_XYZ = {
            {1.86206786f, -1.01125463f, 0.14918677f}, {0.38752654f, 0.62144744f, -0.00897398f}, {-0.0158415f, -0.03412294f, 1.04996444f}};

    // One sRGB channel (0-255) as linear light, 0-100.
    public static float linearized(int rgbComponent) {
        float normalized = rgbComponent / 255.0f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    // Relative luminance Y of the default background, a mid grey of L* 50.
    public static float getLuminance() {
        double lstar = 50.0;
        return (float) (lstar > 8.0 ? Math.pow((lstar + 16.0) / 116.0, 3.0) * 100.0 : lstar / (24389.0 / 27.0) * 100.0);
    }

    // The compact hash table of CompactHashMap: a byte, short or int array of 1-based entry indexes.
    public static Object newTable(int buckets) {
        if (buckets < 2 || buckets > 1073741824 || Integer.highestOneBit(buckets) != buckets) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + buckets);
        }
        if (buckets <= 256) {
            return new byte[buckets];
        }
        if (buckets <= 65536) {
            return new short[buckets];
        }
        return new int[buckets];
    }

    public static int readSlot(int index, Object table) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 0xFF;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xFFFF;
        }
        return ((int[]) table)[index];
    }

    public static void writeSlot(int index, int entry, Object table) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) entry;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) entry;
        } else {
            ((int[]) table)[index] = entry;
        }
    }

    // The high bits of prefix (the hash) with the low bits of suffix (the next index).
    public static int combine(int prefix, int suffix, int mask) {
        return (prefix & ~mask) | (suffix & mask);
    }

    // Unlinks the entry for key (and value, when values are given) and returns its index, or -1.
    public static int findEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = smearedHash(key);
        int tableIndex = hash & mask;
        int next = readSlot(tableIndex, table);
        if (next == 0) {
            return -1;
        }
        int hashPrefix = hash & ~mask;
        int lastEntryIndex = -1;
        do {
            int entryIndex = next - 1;
            int entry = entries[entryIndex];
            if ((entry & ~mask) == hashPrefix && Objects.equals(key, keys[entryIndex])
                    && (values == null || Objects.equals(value, values[entryIndex]))) {
                int newNext = entry & mask;
                if (lastEntryIndex == -1) {
                    writeSlot(tableIndex, newNext, table);
                } else {
                    entries[lastEntryIndex] = combine(entries[lastEntryIndex], newNext, mask);
                }
                return entryIndex;
            }
            lastEntryIndex = entryIndex;
            next = entry & mask;
        } while (next != 0);
        return -1;
    }

    // The hash CompactHashMap spreads its keys with (Guava's smeared hash).
    private static int smearedHash(Object key) {
        return 461845907 * Integer.rotateLeft((key == null ? 0 : key.hashCode()) * -862048943, 15);
    }

    public static int removeKey(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        return findEntry(key, value, mask, table, entries, keys, values);
    }
}

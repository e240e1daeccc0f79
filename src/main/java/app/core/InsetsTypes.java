/*
 * Translates the app's inset type bits into the platform WindowInsets.Type mask and maps each
 * single bit to its slot index from 0 to 9. toPlatformType walks the ten bits from 1 to 512 and
 * ORs in the platform type of each bit that is set.
 */
package app.core;

import android.os.Build;
import android.view.WindowInsets;

// Inset type bits (1 status bars ... 512 system overlays) as the platform numbers them, and their slot index.
public final class InsetsTypes {

    public static int toPlatformType(int typeMask) {
        int result = 0;
        // Mask 519 is 512 + 4 + 2 + 1, which gives status bars, navigation bars, caption bar and,
        // on API 34+, system overlays.
        for (int type = 1; type <= 512; type <<= 1) {
            if ((typeMask & type) == 0) {
                continue;
            }
            switch (type) {
                case 1: result |= WindowInsets.Type.statusBars(); break;
                case 2: result |= WindowInsets.Type.navigationBars(); break;
                case 4: result |= WindowInsets.Type.captionBar(); break;
                case 8: result |= WindowInsets.Type.ime(); break;
                case 16: result |= WindowInsets.Type.systemGestures(); break;
                case 32: result |= WindowInsets.Type.mandatorySystemGestures(); break;
                case 64: result |= WindowInsets.Type.tappableElement(); break;
                case 128: result |= WindowInsets.Type.displayCutout(); break;
                // System overlays exist only from API 34; on older levels this bit is dropped
                // silently.
                case 512:
                    if (Build.VERSION.SDK_INT >= 34) {
                        result |= WindowInsets.Type.systemOverlays();
                    }
                    break;
                // Bit 256 has no platform type here and adds nothing.
                default: break;
            }
        }
        return result;
    }

    public static int indexOf(int type) {
        switch (type) {
            // The index is the bit's position, so 8 (bit 3) gives 3; any value that is not a
            // single bit from 1 to 512 throws.
            case 1: return 0;
            case 2: return 1;
            case 4: return 2;
            case 8: return 3;
            case 16: return 4;
            case 32: return 5;
            case 64: return 6;
            case 128: return 7;
            case 256: return 8;
            case 512: return 9;
            default: throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type);
        }
    }
}

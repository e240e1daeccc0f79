/*
 * Checks two ColorConverter helpers: luminance runs from 0 for black to 1 for white, with pure red
 * at 0.2126, and setAlphaComponent replaces only the top byte and throws for an alpha of 256.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ColorConverterTest {

    @Test
    public void luminanceRunsFromBlackToWhite() {
        assertEquals(0.0, ColorConverter.calculateLuminance(0xFF000000), 1e-9);
        assertEquals(1.0, ColorConverter.calculateLuminance(0xFFFFFFFF), 1e-3);
        assertEquals(0.2126, ColorConverter.calculateLuminance(0xFFFF0000), 1e-3);
    }

    @Test
    public void alphaOutsideAByteIsRejected() {
        assertEquals(0x80123456, ColorConverter.setAlphaComponent(0xFF123456, 0x80));
        assertThrows(IllegalArgumentException.class, () -> ColorConverter.setAlphaComponent(0, 256));
    }
}

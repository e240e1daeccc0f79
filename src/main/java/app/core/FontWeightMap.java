/*
 * Builds a static table from font-weight keywords and numeric strings to integer weights. "normal"
 * and "400" share 400, and "bold" and "700" share 700. "bolder" and "lighter" store +1 and -1
 * rather than absolute weights, so a caller can tell them apart from the numeric entries.
 */
package app.core;

import java.util.HashMap;

public abstract class FontWeightMap {

    public static final HashMap fontWeights = new HashMap(13);

    static {
        Integer normalWeight = 400;
        fontWeights.put("normal", normalWeight);
        Integer boldWeight = 700;
        fontWeights.put("bold", boldWeight);
        fontWeights.put("bolder", 1);
        fontWeights.put("lighter", -1);
        fontWeights.put("100", 100);
        fontWeights.put("200", 200);
        fontWeights.put("300", 300);
        fontWeights.put("400", normalWeight);
        fontWeights.put("500", 500);
        fontWeights.put("600", 600);
        fontWeights.put("700", boldWeight);
        fontWeights.put("800", 800);
        fontWeights.put("900", 900);
    }
}

/*
 * Returns the tag name tspan and whatever attributes object it holds.
 */
package app.core;

import app.core.hv1;
import app.core.iv1;
import app.core.lv1;

public final class SvgTspan extends lv1 implements iv1 {
    public hv1 attributes;

    @Override
    public final hv1 O0oO() {
        return this.attributes;
    }

    @Override
    public final String o0Oo() {
        return "tspan";
    }
}

/*
 * Supplies side-dependent geometry to a SideSheetBehavior. Every override switches on side and
 * returns either the left-edge or the right-edge variant of a margin, coordinate, sign or
 * threshold. Positions are derived from the behavior's fields o0Oo, oOo0, o00O and o0oO. Oo0O0 and
 * Oo00o give two limit positions, and O00O, O0oOO and the margin setters measure a view against
 * them.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.core.ql2;

public final class SideSheetDragCallback extends ql2 {
    // 0 for a sheet on the left edge, any other value for the right edge.
    public final int side;
    /**
     * Source of every size this callback reads; it is only read here, never written.
     */
    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(SideSheetBehavior sideSheet, int side) {
        this.side = side;
        this.behavior = sideSheet;
    }

    @Override
    public final int Oo00O(ViewGroup.MarginLayoutParams params) {
        // Oo00O and O00o return the same margin: leftMargin for the left side and rightMargin for
        // the right.
        switch (this.side) {
            case 0:
                return params.leftMargin;
            default:
                return params.rightMargin;
        }
    }

    @Override
    public final int O00o(ViewGroup.MarginLayoutParams params) {
        switch (this.side) {
            case 0:
                return params.leftMargin;
            default:
                return params.rightMargin;
        }
    }

    @Override
    public final int Oo0oO() {
        switch (this.side) {
            case 0:
                // The left side returns the negated oOo0; the right side reuses Oo00o.
                return -this.behavior.oOo0;
            default:
                return Oo00o();
        }
    }

    @Override
    public final int Oo00o() {
        switch (this.side) {
            case 0: {
                SideSheetBehavior sb = this.behavior;
                // Clamped at zero. For example, on the right with o0Oo=1080, oOo0=300 and o00O=16,
                // the result is 1080-300-16=764.
                return Math.max(0, sb.o0oO + sb.o00O);
            }
            default: {
                SideSheetBehavior sb2 = this.behavior;
                return Math.max(0, sb2.o0Oo - sb2.oOo0 - sb2.o00O);
            }
        }
    }

    @Override
    public final int Oo0Oo() {
        switch (this.side) {
            case 0:
                return this.behavior.o00O;
            default:
                return this.behavior.o0Oo;
        }
    }

    @Override
    public final int Oo0oo() {
        switch (this.side) {
            // Reports 1 for a left sheet and 0 for a right sheet.
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final boolean oO0O0(View view, float f) {
        switch (this.side) {
            case 0: {
                float left = view.getLeft();
                SideSheetBehavior sb = this.behavior;
                // Projects the edge by velocity f scaled by oOO0 and tests whether its magnitude
                // exceeds 0.5. The getClass call only throws if behavior is null.
                float offset = Math.abs((f * sb.oOO0) + left);
                sb.getClass();
                return offset > 0.5f;
            }
            default: {
                float right = view.getRight();
                SideSheetBehavior sb2 = this.behavior;
                float offset2 = Math.abs((f * sb2.oOO0) + right);
                sb2.getClass();
                return offset2 > 0.5f;
            }
        }
    }

    @Override
    public final boolean O0ooO(float f) {
        switch (this.side) {
            case 0:
                // Positive f counts for a left sheet and negative f for a right sheet.
                return f > 0.0f;
            default:
                return f < 0.0f;
        }
    }

    @Override
    public final int Oo0OO(CoordinatorLayout coordinatorLayout) {
        switch (this.side) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    @Override
    public final float O00O(int i) {
        switch (this.side) {
            case 0: {
                float start = Oo0O0();
                // This is the fraction of the way from Oo0O0 to Oo00o. For example, with oOo0=300,
                // o00O=16 and o0oO=0, start is -316 and the end is 16, so i=-150 gives
                // 166/332=0.5.
                return (i - start) / (Oo00o() - start);
            }
            default: {
                float f = this.behavior.o0Oo;
                // Measured back from o0Oo. With o0Oo=1080 and Oo00o=764, i=922 gives 158/316=0.5.
                return (f - i) / (f - Oo00o());
            }
        }
    }

    @Override
    public final int Oo0O0() {
        switch (this.side) {
            case 0: {
                SideSheetBehavior sb = this.behavior;
                return (-sb.oOo0) - sb.o00O;
            }
            default:
                return this.behavior.o0Oo;
        }
    }

    @Override
    public final boolean O0O0O(float f, float f2) {
        switch (this.side) {
            case 0:
                // Both sides use one rule: the first value must outweigh the second in magnitude
                // and exceed 500.
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
            default:
                return Math.abs(f) > Math.abs(f2) && Math.abs(f) > 500.0f;
        }
    }

    @Override
    public final void o0OoO(ViewGroup.MarginLayoutParams params, int oldLeft, int newLeft) {
        switch (this.side) {
            case 0:
                // The margin is only written while oldLeft does not exceed o0Oo; otherwise it
                // keeps its value.
                if (oldLeft <= this.behavior.o0Oo) {
                    params.leftMargin = newLeft;
                }
                break;
            default:
                int i = this.behavior.o0Oo;
                if (oldLeft <= i) {
                    // On the right side the margin is the distance from o0Oo. With o0Oo=1080 and
                    // oldLeft=900, it becomes 180.
                    params.rightMargin = i - oldLeft;
                }
                break;
        }
    }

    @Override
    public final int Oo000(View view) {
        switch (this.side) {
            case 0:
                // The view's outer edge is pushed out by o00O: right+o00O on the left side and
                // left-o00O on the right.
                return view.getRight() + this.behavior.o00O;
            default:
                return view.getLeft() - this.behavior.o00O;
        }
    }

    @Override
    public final boolean O0oOO(View view) {
        switch (this.side) {
            case 0:
                // Tests whether the view's right edge is below half of the span from Oo0O0 to
                // Oo00o.
                return view.getRight() < (Oo00o() - Oo0O0()) / 2;
            default:
                int left = view.getLeft();
                SideSheetBehavior sb = this.behavior;
                // Tests the midpoint of Oo00o and o0Oo. With 764 and 1080 the threshold is 922.
                return left > (Oo00o() + sb.o0Oo) / 2;
        }
    }

    @Override
    public final void o0OOo(ViewGroup.MarginLayoutParams params, int leftMargin) {
        switch (this.side) {
            case 0:
                params.leftMargin = leftMargin;
                break;
            default:
                // Despite the parameter name, a right sheet stores the value in rightMargin.
                params.rightMargin = leftMargin;
                break;
        }
    }
}

/*
 * Virtual constraint widget that centres its first child and sizes itself from that child plus its
 * padding.
 */
package app.core;

public final class FlexLayout extends VirtualWidget {
    @Override
    public final void addToSolver(ConstraintMeasurer2 linearSystem, boolean z) {
        super.addToSolver(linearSystem, z);
        // With no children the base setup is all that runs; otherwise the first child's anchors
        // are cleared, its biases are set to 0.5, and four of its sides are connected to this
        // widget with zero margin.
        if (this.widgetsCount > 0) {
            ConstraintWidget[] constraintWidgetArr = this.widgets;
            ConstraintWidget constraintWidget = constraintWidgetArr[0];
            constraintWidget.resetAnchors();
            constraintWidget.horizontalBias = 0.5f;
            constraintWidget.verticalBias = 0.5f;
            constraintWidget.connect(2, this, 2, 0);
            constraintWidget.connect(4, this, 4, 0);
            constraintWidget.connect(3, this, 3, 0);
            constraintWidget.connect(5, this, 5, 0);
        }
    }

    @Override
    public final void measure(int i, int i2, int i3, int i4) {
        // Content size is padding plus the first child's size, raised to minWidth and minHeight.
        // Example: padding 8 and 8 with a 100-wide child gives 116, and minWidth 120 makes it 120.
        // With mode 1073741824 the result is the given size, with Integer.MIN_VALUE it is min(120,
        // size), with 0 it is 120, and any other mode gives 0.
        int i5 = this.paddingLeft + this.paddingRight;
        int i6 = this.paddingTop + this.paddingBottom;
        int max;
        int i8;
        if (this.widgetsCount > 0) {
            i5 += this.widgets[0].getWidth();
            i8 = i6 + this.widgets[0].getHeight();
        } else {
            i8 = i6;
        }
        max = Math.max(minWidth, i5);
        i6 = Math.max(minHeight, i8);
        if (i == 1073741824) {
            i5 = i2;
        } else if (i == Integer.MIN_VALUE) {
            i5 = Math.min(max, i2);
        } else {
            i5 = i == 0 ? max : 0;
        }
        if (i3 == 1073741824) {
            i6 = i4;
        } else if (i3 != Integer.MIN_VALUE) {
            i6 = i3 == 0 ? i6 : 0;
        } else {
            i6 = Math.min(i6, i4);
        }
        this.measuredWidth = i5;
        this.measuredHeight = i6;
        setWidth(i5);
        setHeight(this.measuredHeight);
        boolean z = true;
        if (this.widgetsCount <= 0) {
            z = false;
        }
        this.hasWidgets = z;
    }
}

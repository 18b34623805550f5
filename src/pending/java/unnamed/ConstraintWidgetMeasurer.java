/*
 * Sizes a container and centres its first child, leaving any later children alone. addToSolver
 * pins that child inside this widget, and measure computes the container size from padding, the
 * child's margins and the minimum sizes according to each mode, storing it as both the measured
 * and the actual size.
 */
package unnamed;

public final class ConstraintWidgetMeasurer extends WidgetContainer {
    /**
     * After the parent's setup, the child is reset and anchor types 2 to 5 are each joined to the
     * same anchor on this container with zero margin; biases of 0.5 then centre it.
     */
    @Override // unnamed.ConstraintWidget
    public final void addToSolver(LinearSystem linearSystem, boolean optimize) {
        super.addToSolver(linearSystem, optimize);
        if (this.mWidgetsCount > 0) {
            ConstraintWidget constraintWidget = this.mWidgets[0];
            constraintWidget.reset();
            constraintWidget.mVerticalBias = 0.5F;
            constraintWidget.mHorizontalBias = 0.5F;
            constraintWidget.connect(2, this, 2, 0);
            constraintWidget.connect(4, this, 4, 0);
            constraintWidget.connect(3, this, 3, 0);
            constraintWidget.connect(5, this, 5, 0);
        }
    }

    // Modes: 1073741824 is EXACTLY, Integer.MIN_VALUE is AT_MOST, 0 is UNSPECIFIED.
    @Override // unnamed.ConstraintWidget
    public final void measure(int widthMode, int widthSize, int heightMode, int heightSize) {
        int paddingWidth = this.mPaddingLeft + this.mPaddingRight;
        int paddingHeight = this.mPaddingTop + this.mPaddingBottom;
        if (this.mWidgetsCount > 0) {
            paddingWidth += this.mWidgets[0].getMarginWidth();
            paddingHeight += this.mWidgets[0].getMarginHeight();
        }
        // Example: paddings 8 and 8 plus a child margin width of 4 give 20, above mMinWidth 10, so
        // AT_MOST 15 yields 15, UNSPECIFIED yields 20 and any other non-EXACTLY mode yields 0.
        int max = Math.max(this.mMinWidth, paddingWidth);
        int max2 = Math.max(this.mMinHeight, paddingHeight);
        if (widthMode != 1073741824) {
            if (widthMode == Integer.MIN_VALUE) {
                widthSize = Math.min(max, widthSize);
            } else if (widthMode == 0) {
                widthSize = max;
            } else {
                widthSize = 0;
            }
        }
        if (heightMode != 1073741824) {
            if (heightMode == Integer.MIN_VALUE) {
                heightSize = Math.min(max2, heightSize);
            } else if (heightMode == 0) {
                heightSize = max2;
            } else {
                heightSize = 0;
            }
        }
        this.mMeasuredWidth = widthSize;
        this.mMeasuredHeight = heightSize;
        setWidth(widthSize);
        setHeight(heightSize);
        this.mHasChildren = this.mWidgetsCount > 0;
    }
}

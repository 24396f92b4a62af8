/*
 * TableLayout whose size and left and right padding are design units scaled by the nearest
 * LaureneLayout, then measured by TableLayout using the scaled sizes with the parent's original
 * spec modes.
 */
package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;

import com.zenvavo.laurene.AttrIds;
import com.zenvavo.laurene4050.R;

import app.licensing.AppUtils;

public class LaureneTableLayout extends TableLayout {
    /**
     * Looked up again on every measure, not cached.
     */
    LaureneLayout layout = null;

    private final int designHeight, designWidth;
    private final int leftPadding, rightPadding;

    public LaureneTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.designAttrs);
        this.designWidth = a.getInt(R.styleable.LaureneDesign_designWidth, -1);
        this.designHeight = a.getInt(R.styleable.LaureneDesign_designHeight, -1);
        // Padding defaults to 0 design units; top and bottom padding keep whatever the view
        // already had.
        this.leftPadding = a.getInt(R.styleable.LaureneDesign_designLeftPadding, 0);
        this.rightPadding = a.getInt(R.styleable.LaureneDesign_designRightPadding, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        layout = (LaureneLayout)AppUtils.findLaureneLayout(this);

        if (designWidth > 0) {
            w = (int) (layout.scaleX * designWidth);
        }
        if (designHeight > 0) {
            h = (int) (layout.scaleY * designHeight);
        }

        // Both horizontal paddings scale with scaleX, e.g. 10 design units at scaleX 1.5 give 15
        // px.
        setPadding((int)(leftPadding * layout.scaleX), getPaddingTop(), (int)(rightPadding * layout.scaleX), getPaddingBottom());

        // Keeping the parent's modes means the scaled size is exact under EXACTLY and an upper
        // limit under AT_MOST.
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.getMode(widthMeasureSpec)), MeasureSpec.makeMeasureSpec(h, MeasureSpec.getMode(heightMeasureSpec)));
    }
}

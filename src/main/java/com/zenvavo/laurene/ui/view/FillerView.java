/*
 * Empty view whose measured width and height are design units from XML multiplied by the nearest
 * LaureneLayout's scale factors; a dimension left unset, or not positive, keeps the size from the
 * parent's measure spec.
 */
package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.zenvavo.laurene.AttrIds;
import com.zenvavo.laurene4050.R;

import app.licensing.AppUtils;

/**
 * A view sized from its design dimensions, scaled by the enclosing LaureneLayout.
 */
public class FillerView extends View {

    private final int designWidth, designHeight;

    public FillerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FillerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.designAttrs);
        // -1 marks an attribute missing from XML, which onMeasure treats as unset.
        this.designWidth = a.getInt(R.styleable.LaureneDesign_designWidth, -1);
        this.designHeight = a.getInt(R.styleable.LaureneDesign_designHeight, -1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        // The scales are ready here because LaureneLayout computes them before calling
        // super.onMeasure, which measures its children.
        final LaureneLayout laureneLayout = (LaureneLayout) AppUtils.findLaureneLayout(this);

        if (designWidth > 0) {
            // For example, scaleX 1.5 and designWidth 200 give 300 px; the spec's mode is not
            // consulted.
            w = (int) (laureneLayout.scaleX * designWidth);
        }
        if (designHeight > 0) {
            h = (int) (laureneLayout.scaleY * designHeight);
        }
        setMeasuredDimension(w, h);
    }
}

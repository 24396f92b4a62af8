/*
 * RelativeLayout that sets scaleX and scaleY to its measured size divided by its design size;
 * FillerView, LabelButton and LaureneTableLayout read these while measuring. After the normal
 * layout pass it moves each LabelButton child to sit centred just above that label's reference
 * view.
 */
package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvavo.laurene.AttrIds;
import com.zenvavo.laurene4050.R;

/**
 * A layout that scales its contents against a design width and height.
 */
public class LaureneLayout extends RelativeLayout {
    /**
     * Public so that descendants read them directly; they are only valid after onMeasure has run.
     */
    public float scaleX;
    public float scaleY;

    /**
     * -1 when missing from XML; onMeasure then takes the first measured size, which gives scale 1
     * on that pass and later scales relative to that first size.
     */
    private int designHeight;
    private int designWidth;

    public LaureneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readDesignSize(context, attrs);
    }

    private void readDesignSize(Context context, AttributeSet attrs) {
        // Get the attributes.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.designAttrs);
        this.designHeight = a.getInt(R.styleable.LaureneDesign_designHeight, -1);
        this.designWidth = a.getInt(R.styleable.LaureneDesign_designWidth, -1);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int count = getChildCount();

        // Place every LabelButton centered just above its reference view.

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child instanceof LabelButton) {
                View reference = ((LabelButton)child).getReference();
                int offsetLeft = 0, offsetTop = 0;
                View ref = reference;
                // Adds up the left and top of the reference and of each ancestor up to this
                // layout, giving the reference's position in this layout's coordinates; the
                // reference must be a non-null descendant of this layout.
                do {
                    offsetLeft += ref.getLeft(); offsetTop += ref.getTop();
                } while ((ref = (View)ref.getParent()) != this);

                // Centres the label over the reference, e.g. a 100 px reference and a 40 px label
                // give an offset of 30.
                float horizontalTranslation = (reference.getRight() - reference.getLeft() - child.getWidth()) / 2.0f;
                int left = (int) (offsetLeft + horizontalTranslation);
                // Places the label's bottom ceil(density + 1) - 1 px below the reference's top, so
                // it overlaps slightly: density 2 gives ceil(3) - 1 = 2 px, and so does density
                // 1.5.
                int verticalTranslation = (int)(offsetTop - child.getHeight() + (int)Math.ceil(getResources().getDisplayMetrics().density + 1.0f) - 1);
                int top = verticalTranslation;
                // Runs after super.onLayout so this position replaces the one RelativeLayout gave
                // the label.
                child.layout(left, top, left + child.getWidth(), top + child.getHeight());
            }
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        if (designHeight < 0) {
            designHeight = h;
        }

        if (designWidth < 0) {
            designWidth = w;
        }

        // For example, a width of 1080 against a designWidth of 540 gives scaleX 2.0.
        scaleX = ((float)w)/((float)designWidth);
        scaleY = ((float)h)/((float)designHeight);

        // The scales are set before this call so the children measured inside it already see the
        // new values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * Text label whose font size and box scale with the nearest LaureneLayout and which stores a
 * reference view; LaureneLayout.onLayout reads that reference to centre the label just above it.
 * The typeface comes from the application and the colour from resources, both set once in the
 * constructor.
 */
package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenvavo.laurene.LaureneApplication;
import com.zenvavo.laurene4050.R;

import app.licensing.AppUtils;

/**
 * A text label that LaureneLayout places above its reference view.
 */
public class LabelButton extends TextView {
    public LabelButton(Context context) {
        this(context, null);
    }

    public LabelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is looked up on the first measure and cached; reference stays null until
     * setReference is called, yet LaureneLayout.onLayout reads it for every label.
     */
    LaureneLayout layout = null;
    View reference = null;

    public LabelButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setTypeface(((LaureneApplication)context.getApplicationContext()).getArialBoldItalicFallback());
        this.setTextColor(getResources().getColor(R.color.text_color_label));
    }

    public View getReference() {
        return reference;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layout == null) {
            layout = (LaureneLayout) AppUtils.findLaureneLayout(this);
        }

        final float density = this.getResources().getDisplayMetrics().density;
        // Dividing by density and setting the size in dip makes the final pixel size equal to the
        // resource value times scaleX, e.g. 10 with scaleX 2 and density 2 gives 10 dip, which is
        // 20 px.
        float textSize = this.getResources().getInteger(R.integer.font_size_label);
        textSize *= layout.scaleX;
        textSize /= density;

        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        // A separate paint with the same typeface and pixel size measures the text, because the
        // width is needed during measure, before the text has been laid out.
        TextPaint paint = new TextPaint();
        paint.setTypeface(this.getTypeface());
        paint.setAntiAlias(true);
        paint.setTextSize(textSize * density);

        String testText = this.getText().toString();

        // floor(2 * density) px of slack is added to the text width, for example 4 px at density
        // 2.
        int w = (int) paint.measureText(testText, 0, testText.length()) +
            (int)Math.floor(2.0f * density);

        // Height depends only on scaleX times 12 design units, so scaleX 1.5 gives 18 px whatever
        // the text height or heightMeasureSpec.
        int h = (int) Math.floor(layout.scaleX * 12.0f);

        this.setMeasuredDimension(w, h);
        // Bottom gravity keeps the text against the label's lower edge, next to the reference view
        // below it.
        this.setGravity(Gravity.BOTTOM);
    }

    public void setReference(View reference) {
        this.reference = reference;
    }
}

package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenvavo.laurene.LaureneApplication;
import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene4050.R;

import utils.DisplayUtils;

/**
 * The calculator's display. It draws what the engine shows (CalcCore.getDisplayText) and, with
 * the screen icons on, its annunciators (Conv, memory, Stor/Rcl, function label, unit) and, while
 * a copy is shown, the warning icon. Double tap, long press and left/right swipes go to the TouchListener.
 */
public class ScreenView extends BaseScreenView {

    /** Gestures on the display. */
    public interface TouchListener {
        void onDoubleTap();

        void onLongPress();

        void onSwipeLeft();

        void onSwipeRight();
    }

    private final CalcCore calcCore = new CalcCore();
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private TouchListener touchListener;
    private boolean showScreenIcons = false;
    private boolean warning = false;
    private int savedUAnnunc = 0;
    private Bitmap warningIcon;

    public ScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        iconPaint.setColor(Color.BLACK);
        if (context.getApplicationContext() instanceof LaureneApplication) {
            valuePaint.setTypeface(((LaureneApplication) context.getApplicationContext()).getArialFont());
            iconPaint.setTypeface(((LaureneApplication) context.getApplicationContext()).getArialBoldFont());
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (touchListener != null) touchListener.onDoubleTap();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (touchListener != null) touchListener.onLongPress();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (touchListener == null || e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) < getWidth() / 6f || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) return false;
                if (dx > 0) touchListener.onSwipeRight();
                else touchListener.onSwipeLeft();
                return true;
            }
        });
    }

    public void setTouchEvent(TouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Turns on the annunciator row (unit, Conv, warning) above the value. */
    public void setShowScreenIcons() {
        this.showScreenIcons = true;
    }

    /** The unit annunciator shown: the saved one while a copy is shown, else the engine's. */
    public int UAnnunc() {
        return isCopying() ? savedUAnnunc : CalcCore.getUAnnunc();
    }

    public void setSavedUAnnunc(int uAnnunc) {
        this.savedUAnnunc = uAnnunc;
    }

    /** Shows the warning icon until the next key clears the copy state. */
    public void setIsWarning() {
        this.warning = true;
    }

    @Override
    public void setIsCopying(boolean copying) {
        super.setIsCopying(copying);
        if (!copying) {
            warning = false;
        }
    }

    /** The display's text as drawn: the engine's display line, with grouping if set. */
    public String getDisplayText() {
        return DisplayUtils.commaFormattedDisplay(CalcCore.getDisplayText(), getContext());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float pad = h * 0.08f;
        String text = getDisplayText();
        valuePaint.setTextSize(h * 0.42f);
        float maxWidth = w - 2 * pad;
        while (valuePaint.measureText(text) > maxWidth && valuePaint.getTextSize() > 8f) {
            valuePaint.setTextSize(valuePaint.getTextSize() - 1f);
        }
        canvas.drawText(text, w - pad, h - pad, valuePaint);

        if (showScreenIcons) {
            iconPaint.setTextSize(h * 0.18f);
            float y = pad + iconPaint.getTextSize();
            float x = pad;
            String[] icons = {CalcCore.isConvert() ? "CONV" : "", CalcCore.getMemoryAnnunc() != 0 ? "M" : "",
                    CalcCore.isStoreOrRecall() ? "STOR/RCL" : "", CalcCore.getDisplayLabel(),
                    CalcCore.isError() || UAnnunc() == CalcCore.A_NONE ? "" : calcCore.format(UAnnunc())};
            for (String icon : icons) {
                if (icon != null && icon.length() > 0) {
                    canvas.drawText(icon, x, y, iconPaint);
                    x += iconPaint.measureText(icon + "  ");
                }
            }
            if (warning) {
                if (warningIcon == null) {
                    warningIcon = BitmapFactory.decodeResource(getResources(), R.drawable.warning);
                }
                if (warningIcon != null) {
                    canvas.drawBitmap(warningIcon, w - pad - warningIcon.getWidth(), pad, null);
                }
            }
        }
    }
}

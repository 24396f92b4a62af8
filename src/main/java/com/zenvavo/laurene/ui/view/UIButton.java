package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zenvavo.laurene4050.R;

/**
 * A keypad key: a button that carries the CalcCore key code given by its layout's keyCode
 * attribute (-1 when absent).
 */
public class UIButton extends AppCompatButton {
    private int keyCode;

    public UIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UIButton);
        keyCode = a.getInt(R.styleable.UIButton_keyCode, -1);
        a.recycle();
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }
}

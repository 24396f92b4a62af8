/*
 * RelativeLayout base for screens that adds a single copying flag, false by default, which callers
 * set and read; nothing in this class acts on the flag.
 */
package com.zenvavo.laurene.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseScreenView extends RelativeLayout {
    private boolean copying = false;

    public BaseScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCopying() {
        return copying;
    }

    public void setIsCopying(boolean copying) {
        this.copying = copying;
    }
}

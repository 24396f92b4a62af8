/*
 * Hides the bottom bar of the notes screen while the soft keyboard is open, so the list and the
 * note editor keep the room above the keyboard; shows it again when the keyboard closes.
 */
package com.zenvavo.laurene.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import calculated.mobile.notes.shared.utils.KeyboardStateListener;

import com.zenvavo.laurene.R;

import kotlin.Unit;

public class NotesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final KeyboardStateListener keyboardListener;

    public NotesLayoutListener(Activity activity) {
        keyboardListener = new KeyboardStateListener(activity.getWindow().getDecorView(), open -> {
            View bar = activity.findViewById(R.id.bottom_nav_container);
            if (bar != null) {
                bar.setVisibility(open ? View.GONE : View.VISIBLE);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onGlobalLayout() {
        keyboardListener.onGlobalLayout();
    }
}

package com.zenvavo.laurene.ui.activity.general;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvavo.laurene.ui.activity.CREZCalcsActivity;
import com.zenvavo.laurene.ui.activity.CRHelpActivity;
import com.zenvavo.laurene.ui.activity.MainActivity;
import com.zenvavo.laurene.ui.activity.NotesActivity;
import com.zenvavo.laurene.ui.activity.SubscriptionActivity;
import com.zenvavo.laurene4050.R;

import app.billing.AuthApi;
import app.licensing.AppUtils;

/**
 * Base of the app's screens: the bottom bar (calculator, help, EZ calcs, notes), full-screen mode,
 * and, for screens that set subCheckNeeded before onCreate, the subscription check.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Set by a subclass before super.onCreate when the screen needs an active subscription. */
    protected boolean subCheckNeeded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (subCheckNeeded && AppUtils.isUpgradeRequired(this) && !AppUtils.isTrialDisabled()
                && !AuthApi.isSubscribed(this) && !AppUtils.isWithinTrialPeriod(this)) {
            startActivity(new Intent(this, SubscriptionActivity.class));
        }
    }

    /**
     * Wires the bottom bar of the current layout. The item given is this screen's: it is marked
     * and does nothing; the others open their screen, brought to front if already running.
     */
    protected void setUpBottomBar(int selectedId) {
        int[] ids = {R.id.bottom_nav_home, R.id.bottom_nav_help, R.id.bottom_nav_ezcalc, R.id.bottom_nav_notes};
        Class<?>[] screens = {MainActivity.class, CRHelpActivity.class, CREZCalcsActivity.class, NotesActivity.class};
        for (int i = 0; i < ids.length; i++) {
            View item = findViewById(ids[i]);
            if (item == null) {
                continue;
            }
            final Class<?> screen = screens[i];
            boolean selected = ids[i] == selectedId;
            item.setSelected(selected);
            item.setBackgroundColor(selected ? Color.argb(60, 255, 255, 255) : Color.TRANSPARENT);
            item.setOnClickListener(selected ? null : v -> {
                Intent intent = new Intent(this, screen);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            });
        }
    }

    /** Hides or shows the status bar. */
    protected void updateFS(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

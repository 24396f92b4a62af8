/*
 * Shows a CalcReaderFragment loaded with "ez_calcs" and selects a topic taken from the numeric
 * last path segment of a deep-link Uri. The launching Intent and any later Intent from onNewIntent
 * both go through the same delayed lookup. That lookup finds the fragment in its container and
 * calls setSelectedTopic on it. The delay gives the fragment transaction committed in onCreate
 * time to execute before the fragment is looked up.
 */
package com.zenvavo.laurene.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.ActionBar;

import com.zenvavo.calcreader.ui.fragment.CalcReaderFragment;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.ui.activity.general.BaseActivity;

public class CREZCalcsActivity extends BaseActivity {

    // =========================================================================================
    // Fields
    // =========================================================================================
    public static final int DEFAULT_FLAG = 0;


    // =========================================================================================
    // Activity Lifecycle
    // =========================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calcreader);
        setUpBottomBar(R.id.bottom_nav_ezcalc);

        // request custom action bar display
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is turned off and then on again, so the final state shows both the custom
            // view and the title.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        // load calc reader for ez calcs
        CalcReaderFragment fragment = CalcReaderFragment.Companion.newInstance("ez_calcs", 1L);
        getSupportFragmentManager().beginTransaction().replace(R.id.calc_reader_container, fragment).commit();

        // if opened with deeplink, load topic by id
        Intent intent = getIntent();
        if (intent != null) {
            // This runs 50 ms later instead of inline because commit() is asynchronous, and the
            // fragment may not be in the container yet. For example, a Uri ending in /42 selects
            // topic 42.
            new Handler().postDelayed(() -> {
                Uri data = intent.getData();
                if (data != null && data.getLastPathSegment() != null) {
                    try {
                        setSelectedTopic(Long.parseLong(data.getLastPathSegment()));
                    } catch (NumberFormatException ignored) {
                        // last path segment is not a topic id
                    }
                }
            }, 50L);
        }

        // The listener is given this activity and is notified on every global layout pass of the
        // window.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new NotesLayoutListener(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            new Handler().postDelayed(() -> {
                Uri data = intent.getData();
                if (data != null && data.getLastPathSegment() != null) {
                    try {
                        setSelectedTopic(Long.parseLong(data.getLastPathSegment()));
                    } catch (NumberFormatException ignored) {
                        // last path segment is not a topic id
                    }
                }
            }, 50L);
        }
    }

    public void setSelectedTopic(Long id) {
        CalcReaderFragment calcReaderFragment = (CalcReaderFragment) getSupportFragmentManager().findFragmentById(R.id.calc_reader_container);

        calcReaderFragment.setSelectedTopic(id);
    }
}

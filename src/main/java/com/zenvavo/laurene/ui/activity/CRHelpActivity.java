/*
 * Shows a CalcReaderFragment loaded with "help". When opened from a deep link, it selects the
 * topic whose id is the last path segment of the Intent's Uri. onCreate and onNewIntent share the
 * same delayed selection path, which looks the fragment up in calc_reader_container and passes it
 * the id. That lookup depends on the replace transaction from onCreate having already executed.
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

public class CRHelpActivity extends BaseActivity {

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
        setUpBottomBar(R.id.bottom_nav_help);

        // request custom action bar display
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Title display is turned off and then back on. Only the last call counts, so the
            // title stays visible next to the custom view.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        // load calc reader for help
        CalcReaderFragment fragment = CalcReaderFragment.Companion.newInstance("help", 1L);
        getSupportFragmentManager().beginTransaction().replace(R.id.calc_reader_container, fragment).commit();

        // if opened with deeplink, load topic by id
        Intent intent = getIntent();
        if (intent != null) {
            // The 50 ms delay lets the asynchronous commit above finish first. For example, a Uri
            // whose last segment is 7 selects topic 7.
            new Handler().postDelayed(() -> {
                Uri data = intent.getData();
                if (data != null && data.getLastPathSegment() != null) {
                    try {
                        setSelectedTopic(Long.parseLong(data.getLastPathSegment()));
                    } catch (NumberFormatException ignored) {
                        // not a topic id; keep the default topic
                    }
                }
            }, 50L);
        }

        // Attaches NotesLayoutListener with this activity, so it is notified on each layout pass.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new NotesLayoutListener(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A later Intent delivered to this same instance is handled here, with the same delay and
        // parsing as in onCreate.
        if (intent != null) {
            new Handler().postDelayed(() -> {
                Uri data = intent.getData();
                if (data != null && data.getLastPathSegment() != null) {
                    try {
                        setSelectedTopic(Long.parseLong(data.getLastPathSegment()));
                    } catch (NumberFormatException ignored) {
                        // not a topic id; keep the current topic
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

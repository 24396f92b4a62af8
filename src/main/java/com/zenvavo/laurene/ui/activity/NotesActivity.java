/*
 * Hosts NotesFragment in notes_container and passes analytics events, sent as local broadcasts, on
 * to Analytics. The receiver is registered in onCreate and unregistered in onDestroy, so it
 * forwards broadcasts only while this activity exists. Each broadcast with the action
 * action_fb_event supplies an event name and a string extra. Selecting the action bar's home item
 * finishes the activity.
 */
package com.zenvavo.laurene.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import calculated.mobile.notes.shared.utils.FirebaseEventBuilder;
import calculated.mobile.notes.shared.utils.NavUtilsKt;
import calculated.mobile.notes.views.notes.fragments.NotesFragment;

import com.zenvavo.laurene.R;
import analytics.Analytics;
import com.zenvavo.laurene.ui.activity.general.BaseActivity;

public class NotesActivity extends BaseActivity {

    // =========================================================================================
    // Fields
    // =========================================================================================

    public final IntentFilter fbEventFilter = new IntentFilter("action_fb_event");
    public final BroadcastReceiver fbEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String event = intent.getStringExtra(FirebaseEventBuilder.FB_EVENT_KEY);
            String string = intent.getStringExtra("string");

            // If either extra is missing from the broadcast, it reaches Analytics as null.
            Analytics.logEvent(getApplicationContext(), event, string);
        }
    };

    // =========================================================================================
    // Activity Lifecycle
    // =========================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is assigned before super.onCreate, so its value is already in place when the base
        // class's onCreate runs.
        subCheckNeeded = true;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        setUpBottomBar(R.id.bottom_nav_notes);

        LocalBroadcastManager.getInstance(this).registerReceiver(fbEventReceiver, fbEventFilter);

        // After a re-creation the fragment manager has already restored the list.
        if (savedInstanceState == null) {
            NavUtilsKt.openFragment(this, new NotesFragment(), R.id.notes_container, "notes", false, false, true);
        }

        // hide main top header
        getSupportActionBar().hide();

        // Attaches NotesLayoutListener with this activity, so it is notified on every global
        // layout pass.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new NotesLayoutListener(this));
    }

    @Override
    public void onDestroy() {
        // This matches the registration in onCreate. Without it, the process-wide
        // LocalBroadcastManager would keep holding this activity's receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fbEventReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

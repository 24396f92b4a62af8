/*
 * Hosts the deletion flow for one ApplicationZendaLix record passed in the launching Intent.
 * onCreate reads that record, then registers fragment result listeners on the support
 * FragmentManager, keyed by request strings. A completed sign-in result carries an email and an
 * access token into showDeletionFragment, which checks the email against the record before placing
 * a ZendaLixDeletionFragment in the container. A deletion-complete result finishes the
 * activity, and error results are shown as alerts. The zendaLix field is shared state, so it
 * must be set in onCreate before any sign-in result is handled.
 */
package com.zenvavo.laurene.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvavo.inapppurchasemanager.data.ApplicationZendaLix;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.ui.activity.general.BaseActivity;
import com.zenvavo.laurene.ui.fragment.ZendaLixDeletionFragment;
import com.zenvavo.laurene.util.Helper;

public class ApplicationZendaLixDeletionActivity extends BaseActivity {

    // =========================================================================================
    // Fields
    // =========================================================================================

    public static final int DEFAULT_FLAG = 0;
    public ApplicationZendaLix zendaLix;


    // =========================================================================================
    // Construction
    // =========================================================================================

    public static Intent newFragment(@NonNull Context context,
                                     @NonNull ApplicationZendaLix zendaLix) {

        // Returns a launch Intent for this activity; the record is stored under the LEGACY_ACCESS
        // key, which onCreate reads back with getSerializable.
        Intent intent = new Intent(context, ApplicationZendaLixDeletionActivity.class);
        intent.putExtra("LEGACY_ACCESS", zendaLix);
        return intent;
    }


    // =========================================================================================
    // Activity Lifecycle
    // =========================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_application_legacy_access);

        Bundle extras = getIntent().getExtras();
        // The activity cannot work without the record, so a missing extras Bundle fails
        // immediately instead of leaving zendaLix unset.
        if (extras == null) {
            throw new IllegalArgumentException();
        }
        zendaLix = (ApplicationZendaLix) extras.getSerializable("LEGACY_ACCESS");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // This activity is passed as the lifecycle owner, so results are delivered only while it
        // is at least started.
        fragmentManager.setFragmentResultListener("APPLICATION_LEGACY_ACCESS_SIGN_IN_COMPLETE", this, (requestKey, result) -> {
            String email = "";
            String accessToken = "";
            // If the result Bundle is empty, both values stay as empty strings and no keys are
            // read.
            if (result.size() != 0) {
                email = result.getString("email");
                accessToken = result.getString("accessToken");
            }

            showDeletionFragment(email, accessToken);
        });
        fragmentManager.setFragmentResultListener("APPLICATION_LEGACY_ACCESS_SIGN_UP_REQUIRED", this, (requestKey, result) -> {
            Helper.showAlert(this, "Sign Up", "Show the sign up screen.", false);
        });
        // When deletion completes, the activity closes directly.
        fragmentManager.setFragmentResultListener("APPLICATION_LEGACY_ACCESS_DELETION_COMPLETE", this, (requestKey, result) -> finish());
        fragmentManager.setFragmentResultListener("INVISIBLE_FRAGMENT_ERROR", this, (requestKey, result) -> {
            String errorTitle = "";
            String errorMessage = "";
            if (result.size() != 0) {
                errorTitle = result.getString("errorTitle");
                errorMessage = result.getString("errorMessage");
            }
            Helper.showAlert(this, errorTitle, errorMessage, false);
        });
    }
    
    
    // =========================================================================================
    // Logic
    // =========================================================================================

    public final void showDeletionFragment(String email, String accessToken) {
        
        // The comparison ignores case. On a mismatch an alert is shown and no fragment transaction
        // runs.
        if (!email.equalsIgnoreCase(zendaLix.getEmail())) {
            Helper.showAlert(this,
                    getString(R.string.alert_title_legacy_access_does_not_exist),
                    getString(R.string.alert_message_legacy_access_does_not_exist),
                    false);
            return;
        }

        ZendaLixDeletionFragment fragment = ZendaLixDeletionFragment.newFragment(email, accessToken);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The first fragment is added with no back stack entry, so Back leaves the activity. Later
        // fragments replace the current one and are recorded, so Back returns to the previous
        // fragment.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            transaction.add(R.id.fragment_container, fragment, null);
        } else {
            transaction.replace(R.id.fragment_container, fragment, null);
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
    
}

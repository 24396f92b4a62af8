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

import billing.model.Account;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.ui.activity.general.BaseActivity;
import com.zenvavo.laurene.ui.fragment.ZendaLixDeletionFragment;
import app.licensing.AppUtils;

public class ApplicationZendaLixDeletionActivity extends BaseActivity {

    // =========================================================================================
    // Fields
    // =========================================================================================

    public static final int DEFAULT_FLAG = 0;
    public Account zendaLix;


    // =========================================================================================
    // Construction
    // =========================================================================================

    public static Intent newFragment(@NonNull Context context,
                                     @NonNull Account zendaLix) {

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
        zendaLix = (Account) extras.getSerializable("LEGACY_ACCESS");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // This activity is passed as the lifecycle owner, so results are delivered only while it
        // is at least started.
        fragmentManager.setFragmentResultListener("APPLICATION_LEGACY_ACCESS_SIGN_IN_COMPLETE", this, (requestKey, result) -> {
            String email = "";
            String accessToken = "";
            // The sign-in sends the server's account under LEGACY_ACCESS; with none (cancelled),
            // both values stay empty strings.
            Account account = (Account) result.getSerializable("LEGACY_ACCESS");
            if (account != null) {
                email = account.getEmail();
                accessToken = account.getDeviceId();
            }

            showDeletionFragment(email, accessToken);
        });
        fragmentManager.setFragmentResultListener("APPLICATION_LEGACY_ACCESS_SIGN_UP_REQUIRED", this, (requestKey, result) -> {
            AppUtils.showDialog(this, "Sign Up", "Show the sign up screen.", true, null);
        });
        // When deletion completes, the activity closes directly.
        fragmentManager.setFragmentResultListener("APPLICATION_LEGACY_ACCESS_DELETION_COMPLETE", this, (requestKey, result) -> finish());
        fragmentManager.setFragmentResultListener("INVISIBLE_FRAGMENT_ERROR", this, (requestKey, result) -> {
            // The fragments send the exception under ERROR.
            Exception error = (Exception) result.getSerializable("ERROR");
            String errorTitle = getString(R.string.general_alert_title_error);
            String errorMessage = error != null ? error.getMessage() : "";
            AppUtils.showDialog(this, errorTitle, errorMessage, true, null);
        });
    }
    
    
    // =========================================================================================
    // Logic
    // =========================================================================================

    public final void showDeletionFragment(String email, String accessToken) {
        
        // The comparison ignores case. On a mismatch an alert is shown and no fragment transaction
        // runs.
        if (!email.equalsIgnoreCase(zendaLix.getEmail())) {
            AppUtils.showDialog(this,
                    getString(R.string.alert_title_legacy_access_does_not_exist),
                    getString(R.string.alert_message_legacy_access_does_not_exist),
                    true, null);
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

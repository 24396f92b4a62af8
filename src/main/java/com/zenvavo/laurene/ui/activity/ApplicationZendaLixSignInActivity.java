/*
 * Hosts the legacy-access sign-in flow in the same layout as the deletion activity and reacts to
 * fragment results by request key. A completed sign-in shows an alert and finishes the activity. A
 * sign-up-required result shows an alert, and an error result shows its title and message.
 * onCreate adds no fragment itself, so the container stays empty until showFragment is called.
 */
package com.zenvavo.laurene.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvavo.laurene.R;
import com.zenvavo.laurene.ui.activity.general.BaseActivity;
import com.zenvavo.laurene.ui.fragment.general.BaseFragment;
import app.licensing.AppUtils;

public class ApplicationZendaLixSignInActivity extends BaseActivity {
    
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

        setContentView(R.layout.activity_application_legacy_access);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // This activity is passed as the lifecycle owner, so results are delivered only while it
        // is at least started.
        fragmentManager.setFragmentResultListener("APPLICATION_LEGACY_ACCESS_SIGN_IN_COMPLETE", this, (requestKey, result) -> {
            AppUtils.showDialog(this,
                    "Success",
                    "Show success alert and dismiss.",
                    true, null);
            finish();
        });
        fragmentManager.setFragmentResultListener("APPLICATION_LEGACY_ACCESS_SIGN_UP_REQUIRED", this, (requestKey, result) -> {
            AppUtils.showDialog(this, "Sign Up", "Show the sign up screen.", true, null);
        });
        fragmentManager.setFragmentResultListener("INVISIBLE_FRAGMENT_ERROR", this, (requestKey, result) -> {
            // The fragments send the exception under ERROR.
            Exception error = (Exception) result.getSerializable("ERROR");
            String errorTitle = getString(R.string.general_alert_title_error);
            String errorMessage = error != null ? error.getMessage() : "";
            AppUtils.showDialog(this, errorTitle, errorMessage, true, null);
        });
    }


    // =========================================================================================
    // Fragments
    // =========================================================================================

    public final void showFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An empty container gets a plain add, so Back exits the activity. Any later fragment
        // replaces the current one and gets a back stack entry, so Back restores it.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            transaction.add(R.id.fragment_container, fragment, null);
        } else {
            transaction.replace(R.id.fragment_container, fragment, null);
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

}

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
import com.zenvavo.laurene.util.Helper;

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
            Helper.showAlert(this,
                    "Success",
                    "Show success alert and dismiss.",
                    false);
            finish();
        });
        fragmentManager.setFragmentResultListener("APPLICATION_LEGACY_ACCESS_SIGN_UP_REQUIRED", this, (requestKey, result) -> {
            Helper.showAlert(this, "Sign Up", "Show the sign up screen.", false);
        });
        fragmentManager.setFragmentResultListener("INVISIBLE_FRAGMENT_ERROR", this, (requestKey, result) -> {
            String errorTitle = "";
            String errorMessage = "";
            // If the result Bundle is empty, the alert falls back to an empty title and an empty
            // message.
            if (result.size() != 0) {
                errorTitle = result.getString("errorTitle");
                errorMessage = result.getString("errorMessage");
            }
            Helper.showAlert(this, errorTitle, errorMessage, false);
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

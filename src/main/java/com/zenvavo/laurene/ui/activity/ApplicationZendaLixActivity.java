/*
 * Activity that hosts one fragment container and routes between sign-in and sign-up through
 * fragment results. A sign-in-complete result finishes the activity, setting RESULT_OK only when
 * an account is present. A sign-up-required result swaps in the sign-up fragment with the email
 * and token from the bundle.
 */
package com.zenvavo.laurene.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import billing.model.Account;

import com.zenvavo.laurene.ui.activity.general.BaseActivity;
import com.zenvavo.laurene4050.R;

import zendalix.signup.ZendaLixSignUpFragment;

public class ApplicationZendaLixActivity extends BaseActivity {
  private Fragment currentFragment() {
    return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
  }

  private void handleSignInComplete(String requestKey, Bundle bundle) {
    // The account may be null if the extra is absent, and then no OK result is set.
    Account account = (Account) bundle.getSerializable("LEGACY_ACCESS");
    finishWithResult(account);
  }

  private void handleSignUpRequired(String requestKey, Bundle bundle) {
    showTokenFragment(bundle.getString("EMAIL"), bundle.getString("TOKEN"));
  }

  private void finishWithResult(Account account) {
    // Without an account the result stays at the activity default, RESULT_CANCELED, before
    // finishing.
    if (account != null) {
      setResult(Activity.RESULT_OK);
    }

    finish();
  }

  private void showTokenFragment(String email, String token) {
    replaceFragment(ZendaLixSignUpFragment.newInstance(email, token));
  }

  // region Fragment Methods
  private void replaceFragment(Fragment fragment) {
    replaceFragmentWithTag(fragment, null);
  }

  private void replaceFragmentWithTag(Fragment fragment, String tag) {
    commitFragment(fragment, tag, true);
  }

  private void commitFragment(Fragment fragment, String tag, boolean addToBackStack) {
    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
    // The first fragment is added without a back stack entry, so pressing back from it finishes
    // the activity. Later fragments replace it and are stacked when addToBackStack is true.
    if (currentFragment() == null) {
      tx.add(R.id.fragment_container, fragment, tag);
    } else {
      tx.replace(R.id.fragment_container, fragment, tag);
      if (addToBackStack) {
        tx.addToBackStack(tag);
      }
    }

    tx.commit();
  }

  // endregion

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_application_legacy_access);

    FragmentManager fm = getSupportFragmentManager();
    // These keys must match the ones the hosted fragments post. Binding the listeners to this
    // activity's lifecycle delivers results only while it is at least started.
    fm.setFragmentResultListener("APPLICATION_LEGACY_ACCESS_SIGN_IN_COMPLETE", this, (requestKey, result) -> handleSignInComplete(requestKey, result));
    fm.setFragmentResultListener("APPLICATION_LEGACY_ACCESS_SIGN_UP_REQUIRED", this, (requestKey, result) -> handleSignUpRequired(requestKey, result));
  }
}

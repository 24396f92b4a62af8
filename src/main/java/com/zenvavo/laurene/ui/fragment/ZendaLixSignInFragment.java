/*
 * Lets the user sign in with a Google account and trades the returned email and ID token for an
 * app Account through AuthApi.signIn, handing the outcome to the parent fragment manager as a
 * fragment result. A press checks connectivity, disables the button, signs out of Google, then
 * launches the sign-in intent through an IntentSender launcher whose result becomes the account's
 * email and token. A 403 HttpStatusException produces a sign-up-required result carrying email and
 * token, while success or cancel produces a sign-in-complete result carrying the account or null.
 * Other errors go through the signInError LiveData, which shows one dialog per error and then
 * resets to null.
 */
package com.zenvavo.laurene.ui.fragment;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import app.licensing.AppUtils;
import app.support.AndroidUtils;
import app.billing.AuthApi;
import billing.model.Account;


import com.zenvavo.laurene4050.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;

import app.error.HttpStatusException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class ZendaLixSignInFragment extends Fragment {

    private SignInButton signInButton;
    private GoogleSignInClient signInClient;
    /**
     * Registered in a field initializer, that is during construction, because
     * registerForActivityResult must be called before the fragment is created.
     */
    private final ActivityResultLauncher<IntentSenderRequest> signInLauncher = createSignInLauncher();

    /**
     * Null means no error is pending; starting at null means the observer's first delivery shows
     * nothing.
     */
    private final MutableLiveData<Exception> signInError = new MutableLiveData<>(null);

    private ActivityResultLauncher<IntentSenderRequest> createSignInLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), this::onSignInResult);
    }

    /**
     * When the device is offline a fixed offline message replaces the exception's own details.
     */
    private void showError(Exception e) {
        FragmentActivity activity = getActivity();
        if (!AndroidUtils.isNetworkConnected(activity)) {
            AppUtils.showErrorDialog(activity, getString(R.string.alert_message_network_offline_base));
        } else {
            AppUtils.showExceptionDialog(activity, e);
        }
    }

    private void onSignInResult(ActivityResult result) {
        handleSignInResult(result.getData());
    }

    /**
     * Runs once the sign-out finishes; the task's outcome is not read, so the sign-in intent is
     * launched whether sign-out succeeded or failed. The intent is wrapped in an immutable
     * PendingIntent because the launcher only accepts an IntentSender.
     */
    private void onSignInTaskCompleted(Task<Void> task) {
        Intent signInIntent = signInClient.getSignInIntent();
        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        requireContext(),
                        9005,
                        signInIntent,
                        PendingIntent.FLAG_IMMUTABLE
                );
        launchSignInIntent(pendingIntent.getIntentSender());
    }

    /**
     * Resetting to null after the dialog matters because LiveData redelivers its last value to a
     * new observer, so a recreated view would otherwise show the same error again.
     */
    private void onErrorChanged(Exception e) {
        if (e != null) {
            showError(e);
            signInError.setValue(null);
        }
    }

    /**
     * Runs on the UI thread via runOnUiThread, so the postError call here takes its setValue
     * branch.
     */
    private void forwardError(Exception e) {
        postError(e);
    }

    /**
     * Callback from AuthApi.signIn; the button is enabled again on both success and failure, and
     * email and token are passed along so a 403 can forward them.
     */
    private void onAuthCompleted(String email, String token, Account account, Exception e) {
        setSignInEnabled(true);
        if (e != null) {
            handleAuthFailure(email, token, e);
        } else {
            notifyZendaLixGranted(account);
        }
    }

    /**
     * Builds a client that asks for the email and an ID token for the audience in the
     * oauth2_client_id_audience resource; the client is stored for onSignInTaskCompleted, which
     * reads its sign-in intent.
     */
    private void startSignIn() {
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestIdToken(getString(R.string.oauth2_client_id_audience))
                        .build();

        signInClient = GoogleSignIn.getClient(requireContext(), signInOptions);
        signInClient.signOut().addOnCompleteListener(requireActivity(), this::onSignInTaskCompleted);
    }

    private void launchSignInIntent(IntentSender intentSender) {
        IntentSenderRequest signInRequest = new IntentSenderRequest.Builder(intentSender).build();
        signInLauncher.launch(signInRequest);
    }

    /**
     * getResult(ApiException.class) throws when Google sign-in failed or was cancelled; that
     * exception, and the one requestLegacyAuth throws for a missing email or token, is only logged
     * and the button enabled again, with no dialog.
     */
    private void handleSignInResult(Intent result) {
        Context context = requireContext();

        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result);

        try {
            GoogleSignInAccount acct = task.getResult(ApiException.class);
            String email = acct.getEmail();

            String idToken = acct.getIdToken();
            requestLegacyAuth(context, email, idToken);
        } catch (Exception e) {
            e.printStackTrace();
            setSignInEnabled(true);
        }

    }

    /**
     * Cancel also calls this with a null account, so the listener tells cancellation apart by a
     * null "LEGACY_ACCESS" value.
     */
    private void notifyZendaLixGranted(Account account) {
        Bundle result = new Bundle();
        result.putSerializable("LEGACY_ACCESS", account);
        getParentFragmentManager().setFragmentResult("APPLICATION_LEGACY_ACCESS_SIGN_IN_COMPLETE",
                result);
    }

    private void handleAuthFailure(String email, String idToken, Exception e) {
        // Only status 403 counts as sign-up required; a 500 status, or any exception that is not
        // an HttpStatusException, goes to the error dialog instead.
        boolean requiresSignUp = e instanceof HttpStatusException && ((HttpStatusException)e).getStatusCode() == 403;
        if (requiresSignUp) {
            Bundle result = new Bundle();
            result.putSerializable("EMAIL", email);
            result.putSerializable("TOKEN", idToken);
            getParentFragmentManager().setFragmentResult("APPLICATION_LEGACY_ACCESS_SIGN_UP_REQUIRED",
                    result);
        } else {
            postError(e);
        }
    }

    // =================================================================================================================
    // UI Interactivity
    // =================================================================================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_legacy_access_sign_in, container, false);
        signInButton = v.findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_WIDE);
        signInButton.setOnClickListener(this::pressedSignIn);

        Button cancelButton = v.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this::onCancelClicked);

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again on the next onCreateView.
        signInError.observe(getViewLifecycleOwner(), this::onErrorChanged);

        return v;
    }

    private void onCancelClicked(View view) {
        notifyZendaLixGranted(null);
    }

    /**
     * LiveData.setValue must run on the main thread, so a call from another thread is re-posted
     * through runOnUiThread.
     */
    private void postError(Exception e) {
        if (!AndroidUtils.isMainThread()) {
            requireActivity().runOnUiThread(() -> forwardError(e));
        } else {
            signInError.setValue(e);
        }
    }

    private void setSignInEnabled(boolean b) {
        signInButton.setEnabled(b);
    }

    private void requestLegacyAuth(Context context, String email, String idToken) throws Exception {
        // The plain Exception thrown here is caught in handleSignInResult, which re-enables the
        // button.
        if (email == null || idToken == null) {
            throw new Exception();
        }
        AuthApi.signIn(context, email, idToken, (account, e1) -> onAuthCompleted(email, idToken, account, e1));
    }

    private void pressedSignIn(View view) {
        // Checked before the button is disabled, so an offline press leaves it enabled and only
        // posts the offline message.
        if (!AndroidUtils.isNetworkConnected(view.getContext().getApplicationContext())) {
            postError(new Exception(getString(R.string.alert_message_network_offline_base)));
            return;
        }
        // Stays disabled until onAuthCompleted or the failure path in handleSignInResult enables
        // it again.
        setSignInEnabled(false);
        startSignIn();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

/*
 * Test screen that runs a Google Identity sign-in for an ID token and reports only whether a
 * credential came back. pressedSignIn builds the request and calls beginSignIn. On success the
 * returned PendingIntent is started through signInLauncher, and its result goes to
 * handleCredential. onActivityResult also routes request code 1 to handleCredential. A beginSignIn
 * failure is shown in a dialog, while a failure to read the credential is only printed.
 */
package com.zenvavo.laurene.ui.activity.test;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvavo.laurene4050.R;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;

import app.licensing.AppUtils;

import logging.Logger;

public class AuthTestActivity extends AppCompatActivity {
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private final ActivityResultLauncher<IntentSenderRequest> signInLauncher =
            registerSignInLauncher();
    private SignInClient signInClient;
    private BeginSignInRequest signInRequest;

    private ActivityResultLauncher<IntentSenderRequest> registerSignInLauncher() {
        ActivityResultCallback<ActivityResult> callback =
                result -> handleLauncherResult(result);
        return registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), callback);
    }

    /**
     * The result code is not checked. A cancelled or failed flow surfaces as an exception from
     * getSignInCredentialFromIntent, which handleCredential catches.
     */
    private void handleLauncherResult(ActivityResult result) {
        Intent data = result.getData();
        handleCredential(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                handleCredential(data);
                break;
        }
    }

    /**
     * signInClient is set only by pressedSignIn, so this depends on a sign-in having been started.
     * The returned credential is discarded and only a success message is logged.
     */
    private void handleCredential(Intent data) {
        try {
            signInClient.getSignInCredentialFromIntent(data);

            // Credential values are secrets and are not logged
            Logger.info("Sign-in credential received");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchFromResult(BeginSignInResult result) {
        PendingIntent pendingIntent = result.getPendingIntent();
        IntentSender sender = pendingIntent.getIntentSender();
        launchIntentSender(sender);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auth_test);
    }

    private void launchIntentSender(IntentSender sender) {
        IntentSenderRequest request = new IntentSenderRequest.Builder(sender).build();
        signInLauncher.launch(request);
    }

    public void pressedSignIn(View v) {
        Context context = v.getContext();
        Context appContext = context.getApplicationContext();

        String webClientId = getString(R.string.oauth2_client_id_audience);
        // setFilterByAuthorizedAccounts(false) offers every Google account on the device, not only
        // accounts already used with this app. The server client ID comes from a string resource.
        BeginSignInRequest.GoogleIdTokenRequestOptions googleIdTokenRequestOptions =
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(webClientId)
                        .setFilterByAuthorizedAccounts(false)
                        .build();

        signInClient = Identity.getSignInClient(appContext);
        signInRequest = BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(googleIdTokenRequestOptions)
                .build();

        // beginSignIn only prepares the flow. The account picker appears when launchFromResult
        // starts the returned intent.
        signInClient.beginSignIn(signInRequest)
                .addOnSuccessListener(result -> launchFromResult(result))
                .addOnFailureListener(e -> showSignInError(this, e));
    }

    private static void showSignInError(Context context, Exception e) {
        // An activity context: a dialog can't be shown on the application context.
        AppUtils.showExceptionDialog(context, e);
    }
}

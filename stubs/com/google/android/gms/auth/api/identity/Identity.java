/*
 * Stand-in for Google Identity's One Tap sign-in (play-services-auth's Identity, whose client asks
 * Play services, which this machine lacks); it takes the place of the library's class of this name.
 * beginSignIn hands back the intent of the account-picker stand-in (stubs/signin), and the picker's
 * result is read as a SignInCredential: the picked account's address and ID token. Back, or an
 * account without a token, ends the sign-in with an ApiException, as a cancelled One Tap does.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Identity {
    private Identity() {
    }

    public static SignInClient getSignInClient(Context context) {
        return new PickerSignInClient(context.getApplicationContext());
    }

    private static final class PickerSignInClient implements SignInClient {
        private final Context context;

        PickerSignInClient(Context context) {
            this.context = context;
        }

        @Override
        public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
            Intent picker = new Intent(context, signin.AccountPickerActivity.class);
            return Tasks.forResult(new BeginSignInResult(
                    PendingIntent.getActivity(context, 0, picker, PendingIntent.FLAG_IMMUTABLE)));
        }

        @Override
        public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
            Status status = data == null ? null : data.getParcelableExtra("googleSignInStatus");
            if (status == null || !status.isSuccess()) {
                throw new ApiException(status == null ? Status.RESULT_CANCELED : status);
            }
            GoogleSignInAccount account = data.getParcelableExtra("googleSignInAccount");
            return new SignInCredential(account.getEmail(), account.getDisplayName(), account.getGivenName(),
                    account.getFamilyName(), account.getPhotoUrl(), null, account.getIdToken(), null, null);
        }

        // Not called by the app.
        @Override
        public Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest request) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<PendingIntent> getSignInIntent(GetSignInIntentRequest request) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Void> signOut() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getPhoneNumberFromIntent(Intent data) {
            throw new UnsupportedOperationException();
        }

        @Override
        public ApiKey<zbv> getApiKey() {
            throw new UnsupportedOperationException();
        }
    }
}

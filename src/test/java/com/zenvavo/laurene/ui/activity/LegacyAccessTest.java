package com.zenvavo.laurene.ui.activity;

import static com.zenvavo.laurene.ui.activity.SubscriptionGateTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.billing.TestBilling;

import com.zenvavo.laurene.ui.fragment.ZendaLixSignInFragment;
import com.zenvavo.laurene4050.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import signin.AccountPickerActivity;
import zendalix.signup.ZendaLixSignUpFragment;

import vendor.VendorApiStandIn;

/** Issue 9: legacy-access sign-in and sign-up. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAccessTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBilling.reset(context);
        VendorApiStandIn.start(context);
    }

    @After
    public void tearDown() throws Exception {
        VendorApiStandIn.stop();
        TestBilling.reset(context);
        TestBilling.resetBus();
    }

    /** Signs in through the picker stand-in with an account the device holds a token for. */
    static ApplicationZendaLixActivity signIn(Context context) throws Exception {
        addGoogleAccount(context);
        ApplicationZendaLixActivity activity = Robolectric.buildActivity(ApplicationZendaLixActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ZendaLixSignInFragment);
        View button = activity.findViewById(R.id.sign_in_button);
        ((ViewGroup) button).getChildAt(0).performClick();
        assertFalse(button.isEnabled());
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();

        AccountPickerActivity picker = Robolectric.buildActivity(AccountPickerActivity.class, request.intent).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return activity;
    }

    private static void addGoogleAccount(Context context) {
        android.accounts.Account account = new android.accounts.Account("user@example.com", "com.google");
        android.accounts.AccountManager manager = android.accounts.AccountManager.get(context);
        shadowOf(manager).addAccount(account);
        manager.setAuthToken(account, "audience:server:client_id:" + context.getString(R.string.oauth2_client_id_audience), "id-token");
    }

    /** Job 5: the auth test screen's One Tap sign-in goes through the picker stand-in and receives the credential. */
    @Test
    public void oneTapSignInReceivesThePickedCredential() throws Exception {
        addGoogleAccount(context);
        com.zenvavo.laurene.ui.activity.test.AuthTestActivity activity =
                Robolectric.buildActivity(com.zenvavo.laurene.ui.activity.test.AuthTestActivity.class).setup().get();
        activity.findViewById(R.id.sign_in_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        request.send();
        android.content.Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AccountPickerActivity picker = Robolectric.buildActivity(AccountPickerActivity.class, pick).setup().get();
        ((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        shadowOf(activity).callOnActivityResult(request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().stream().anyMatch(l -> "Sign-in credential received".equals(l.msg)));
    }

    @Test
    public void signInRefusedWith403OpensTheSignUp() throws Exception {
        ApplicationZendaLixActivity activity = signIn(context);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ZendaLixSignUpFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ZendaLixSignUpFragment);
        assertEquals("user@example.com", ((TextView) activity.findViewById(R.id.email_address_text)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelEndsWithoutAnAccount() {
        ApplicationZendaLixActivity activity = Robolectric.buildActivity(ApplicationZendaLixActivity.class).setup().get();
        activity.findViewById(R.id.cancel_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    private ApplicationZendaLixActivity openSignUp() throws Exception {
        java.util.List<billing.model.Country> countries = java.util.Arrays.asList(
                new billing.model.Country("GB", app.billing.PostcodeRequirement.Required),
                new billing.model.Country("FR", app.billing.PostcodeRequirement.Optional),
                new billing.model.Country("US", app.billing.PostcodeRequirement.None));
        billing.model.LocalStore.getInstance().setCatalog(context, new billing.model.Catalog(countries,
                java.util.Collections.emptyList(), java.util.Collections.emptyMap()));
        ApplicationZendaLixActivity activity = Robolectric.buildActivity(ApplicationZendaLixActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, ZendaLixSignUpFragment.newInstance("user@example.com", "id-token")).commitNow();
        return activity;
    }

    @Test
    public void signUpCleansAndValidatesItsInput() throws Exception {
        ApplicationZendaLixActivity activity = openSignUp();
        android.widget.Spinner spinner = activity.findViewById(R.id.transaction_country_input);
        // The prompt first, the top country next, the rest by name.
        assertEquals(context.getString(R.string.legacy_user_country_prompt), ((android.util.Pair<?, ?>) spinner.getItemAtPosition(0)).first);
        assertEquals("US", ((billing.model.Country) ((android.util.Pair<?, ?>) spinner.getItemAtPosition(1)).second).getCode());
        assertEquals("FR", ((billing.model.Country) ((android.util.Pair<?, ?>) spinner.getItemAtPosition(2)).second).getCode());
        View validate = activity.findViewById(R.id.validate_button);
        android.widget.EditText orderId = activity.findViewById(R.id.transaction_id_input);
        android.widget.EditText postcode = activity.findViewById(R.id.transaction_postcode_input);

        orderId.setText("gpa.1234-5678 x!");
        assertEquals("GPA.1234-5678X", orderId.getText().toString());
        assertFalse(validate.isEnabled());

        spinner.setSelection(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.postcode_input_container).getVisibility());
        assertFalse(validate.isEnabled());
        postcode.setText("sw1a 1aa");
        assertEquals("SW1A 1AA", postcode.getText().toString());
        assertTrue(validate.isEnabled());

        spinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.postcode_input_container).getVisibility());
        assertEquals("", postcode.getText().toString());
        assertTrue(validate.isEnabled());
    }

    @Test
    public void refusedSignUpShowsItsDialog() throws Exception {
        ApplicationZendaLixActivity activity = openSignUp();
        android.widget.Spinner spinner = activity.findViewById(R.id.transaction_country_input);
        spinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.widget.EditText) activity.findViewById(R.id.transaction_id_input)).setText("GPA.1234-5678-9012-34567");
        activity.findViewById(R.id.validate_button).performClick();
        // the prompt row chosen while the request is out: the form comes back without a country
        spinner.setSelection(0);
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(activity.findViewById(R.id.validate_button).isEnabled());
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(String.valueOf(shadowOf(dialog).getMessage()), context.getString(R.string.screen_legacy_access_sign_up_error_title), shadowOf(dialog).getTitle().toString());
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()), shadowOf(dialog).getMessage().toString().contains("refused"));
        assertFalse(app.billing.AuthApi.isSubscribed(context));
    }

    @Test
    public void signUpTimesOutWithoutAnAccount() throws Exception {
        data.ConsentManager.getInstance().setZendaLixSignUpTimeout(context, 30);
        ApplicationZendaLixActivity activity = openSignUp();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.screen_legacy_access_sign_up_error_message_time_out), shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Issue 10: the deletion screen started by its intent, after its sign-in completed. */
    private ApplicationZendaLixDeletionActivity deleteAfterSignIn(String signedInEmail) throws Exception {
        billing.model.Account account = new billing.model.Account("user@example.com", "id-token");
        billing.model.LocalStore.getInstance().setAccount(context, account);
        billing.model.LocalStore.getInstance().setEnabled(context, true);
        ApplicationZendaLixDeletionActivity activity = Robolectric.buildActivity(ApplicationZendaLixDeletionActivity.class,
                ApplicationZendaLixDeletionActivity.newFragment(context, account)).setup().get();
        android.os.Bundle result = new android.os.Bundle();
        result.putSerializable("LEGACY_ACCESS", new billing.model.Account(signedInEmail, "id-token"));
        activity.getSupportFragmentManager().setFragmentResult("APPLICATION_LEGACY_ACCESS_SIGN_IN_COMPLETE", result);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void deletionAsksTheServerAndShowsItsRefusal() throws Exception {
        ApplicationZendaLixDeletionActivity activity = deleteAfterSignIn("USER@example.com");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof com.zenvavo.laurene.ui.fragment.ZendaLixDeletionFragment);
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.general_alert_title_error), shadowOf(dialog).getTitle().toString());
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()), shadowOf(dialog).getMessage().toString().contains("refused"));
        assertTrue(app.billing.AuthApi.isSubscribed(context));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deletionOfAnotherAccountIsNotAsked() throws Exception {
        ApplicationZendaLixDeletionActivity activity = deleteAfterSignIn("other@example.com");
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.alert_title_legacy_access_does_not_exist), shadowOf(dialog).getTitle().toString());
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof com.zenvavo.laurene.ui.fragment.ZendaLixDeletionFragment);
    }
}

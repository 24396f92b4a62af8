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
    }

    /** Signs in through the picker stand-in with an account the device holds a token for. */
    static ApplicationZendaLixActivity signIn(Context context) throws Exception {
        android.accounts.Account account = new android.accounts.Account("user@example.com", "com.google");
        android.accounts.AccountManager manager = android.accounts.AccountManager.get(context);
        shadowOf(manager).addAccount(account);
        manager.setAuthToken(account, "audience:server:client_id:" + context.getString(R.string.oauth2_client_id_audience), "id-token");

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
}

package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.error.HttpStatusException;
import billing.model.Account;
import billing.model.Catalog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import vendor.VendorApiStandIn;

/** The vendor's web API refuses: sign-in answers 403 (the sign-up branch), the catalogue errs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VendorApiTest {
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

    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        com.zenvavo.laurene.ui.activity.SubscriptionGateTest.waitFor(() -> ref.get() != null);
        return ref.get();
    }

    @Test
    public void signInIsRefusedWith403AndGrantsNothing() throws Exception {
        AtomicReference<Exception> error = new AtomicReference<>();
        AtomicReference<Account> account = new AtomicReference<>();
        AuthApi.signIn(context, "user@example.com", "id-token", (a, e) -> { account.set(a); error.set(e); });
        Exception e = await(error);
        assertTrue(String.valueOf(e), e instanceof HttpStatusException);
        assertEquals(403, ((HttpStatusException) e).getStatusCode());
        assertNull(account.get());
        assertFalse(AuthApi.isSubscribed(context));
    }

    @Test
    public void catalogueIsRefused() throws Exception {
        AtomicReference<Exception> error = new AtomicReference<>();
        AtomicReference<Catalog> catalog = new AtomicReference<>();
        AuthApi.checkLicense(context, (c, e) -> { catalog.set(c); error.set(e); });
        assertTrue(await(error) instanceof HttpStatusException);
        assertNull(catalog.get());
    }
}

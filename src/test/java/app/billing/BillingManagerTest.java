package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.error.BillingException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** Play Billing has no store here: the client's answer is an error code with its message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillingManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void noStoreAnswersBillingUnavailable() throws Exception {
        AtomicReference<Exception> error = new AtomicReference<>();
        BillingManager.getInstance(context).querySkuDetails(ProductType.Subscription,
                Collections.singletonList("sku"), (list, e) -> error.set(e));
        Exception e = VendorApiTest.await(error);
        assertTrue(String.valueOf(e), e instanceof BillingException);
        assertEquals(3, ((BillingException) e).getResponseCode());
        assertEquals(context.getString(R.string.billing_unavailable), e.getMessage());
    }
}

package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

/** The expiry and grace rules that the subscription gate rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthApiTest {
    private static final long DAY = 24L * 3600 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void expiryAndGracePeriod() throws Exception {
        assertFalse(AuthApi.isSubscribed(context));
        assertEquals(0, AuthApi.getExpirationDate(context).getTime());

        TestBilling.setPaid(context);
        assertTrue(AuthApi.isSubscribed(context));
        assertFalse(AuthApi.isWithinPeriod(context, 5 * DAY / 1000));

        Date expired = new Date(System.currentTimeMillis() - 2 * DAY);
        TestBilling.setSubscription(context, expired, true);
        assertFalse(AuthApi.isSubscribed(context));
        assertEquals(expired, AuthApi.getExpirationDate(context));
        assertTrue(AuthApi.isWithinPeriod(context, 5 * DAY / 1000));
        assertFalse(AuthApi.isWithinPeriod(context, DAY / 1000));

        // Grace is only for a subscription that renews itself.
        TestBilling.setSubscription(context, expired, false);
        assertFalse(AuthApi.isWithinPeriod(context, 5 * DAY / 1000));
    }
}

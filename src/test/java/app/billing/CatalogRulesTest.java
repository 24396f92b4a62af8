package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.licensing.AppUtils;
import billing.model.Catalog;
import billing.model.Country;
import billing.model.LocalStore;
import billing.model.Product;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** The catalogue: the built-in fallback, the stored one, and the one listing key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CatalogRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestBilling.reset(context);
    }

    @Test
    public void fallsBackToTheBuiltInProductsUnderTheListingKey() {
        Catalog catalog = AppUtils.getBillingProducts(context);
        List<Product> listed = catalog.getProductsForListing(ProductType.Subscription.key);
        String[] ids = context.getResources().getStringArray(com.zenvavo.laurene4050.R.array.subscription_product_listing_product_ids);
        assertEquals(ids.length, listed.size());
        assertEquals(new Product(ids[0], ProductType.Subscription), listed.get(0));
        assertTrue(catalog.getCountries().contains(new Country("US", PostcodeRequirement.Optional)));
        assertNull(catalog.getProductsForListing("subs"));
    }

    @Test
    public void storedCatalogueWinsAndSurvivesARestart() throws Exception {
        Product product = new Product("server.subscription", ProductType.fromString("subscription"));
        Catalog stored = new Catalog(Collections.singletonList(new Country("GB", PostcodeRequirement.fromString("required"))),
                Collections.singletonList(product),
                Collections.singletonMap(ProductType.Subscription.key, Collections.singletonList(product)));
        LocalStore.getInstance().setCatalog(context, stored);
        // A new process: read back from the encrypted store, not the cache.
        java.lang.reflect.Field field = LocalStore.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        assertEquals(stored, AppUtils.getBillingProducts(context));
    }
}

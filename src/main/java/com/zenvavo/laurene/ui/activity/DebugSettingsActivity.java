/*
 * Shows a debug screen that reports billing, subscription and consent state and lets a tester
 * change two values and start a test purchase. The activity hosts one preference fragment. The
 * fragment inflates the preferences from XML and fills their summaries from ConsentManager,
 * LocalStore, the product catalog and AuthApi. It then wires listeners: changing the migration
 * phase sets an activity result saying whether the launch mode differs from the one read when the
 * screen was built. Clicking purchase queries SKU details for one product and, once they arrive,
 * starts the billing flow.
 */
package com.zenvavo.laurene.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.billingclient.api.SkuDetails;
import com.zenvavo.laurene.AppTypes;
import com.zenvavo.laurene4050.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.billing.AuthApi;
import app.billing.BillingManager;
import app.billing.ProductType;
import app.licensing.AppUtils;
import app.support.AndroidUtils;

import data.ConsentManager;

import billing.model.Catalog;
import billing.model.LocalStore;
import billing.model.Product;
import billing.model.Purchases;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DebugSettingsActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_debug_settings);

		// The fragment is added only on first creation; after recreation the fragment manager
		// restores the existing fragment, and replacing it again would discard that restored
		// instance.
		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.settings, new DebugSettingsFragment())
					.commit();
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		// The Up arrow enabled above behaves exactly like the back button.
		if (id == android.R.id.home)
		{
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}




	public static class DebugSettingsFragment extends PreferenceFragmentCompat
	{
		/**
		 * A time of 0 or earlier is shown as the text "null"; for example new Date(0) gives
		 * "null", while any later time gives Date.toString().
		 */
		private String formatDate(Date date)
		{
			if(date.getTime() > 0)
				return date.toString();
			else
				return "null";

		}

		/**
		 * The lambda captures the product, so each click queries the same product that was
		 * resolved when the screen was built.
		 */
		private Preference.OnPreferenceClickListener createSubscriptionClickListener(Product legacyProduct)
		{
			return preference ->
			{
				return DebugSettingsFragment.this.onPurchaseClicked(legacyProduct, preference);
			};
		}

		/**
		 * Runs as the querySkuDetails callback. On error it does nothing, so the tester sees no
		 * feedback. Otherwise it takes the first entry, which matches the single product id
		 * queried in onPurchaseClicked, and launches the billing flow from the host activity.
		 */
		private void onSkuDetailsLoaded(BillingManager billingManager, List<SkuDetails> ignored, Exception error)
		{
			if(error != null)
				return;

			SkuDetails skuDetails = ignored.get(0);
			billingManager.launchBillingFlow(requireActivity(), skuDetails);
		}



		/**
		 * The application context is used to get the BillingManager singleton, so the query does
		 * not hold the preference's context. Returning true marks the click as handled while the
		 * query finishes asynchronously.
		 */
		private boolean onPurchaseClicked(Product legacyProduct, Preference preference)
		{
			Context context = preference.getContext().getApplicationContext();
			String productId = legacyProduct.getName();
			ProductType productType = legacyProduct.getPurchaseType();
			List<String> productIds = Collections.singletonList(productId);

			BillingManager billingManager = BillingManager.getInstance(context);
			billingManager.querySkuDetails(productType, productIds, (ignored, error) ->
				onSkuDetailsLoaded(billingManager, ignored, error)
			);

			return true;
		}



		/**
		 * newValue is the selected entry value string, which must equal a LaunchMode constant name
		 * or valueOf throws. For example, if the screen opened in mode A and A is picked again,
		 * the extra is false. Returning true lets the ListPreference store the new value even when
		 * no activity is attached.
		 */
		private boolean onMigrationPhaseChanged(AppTypes.LaunchMode initialLaunchMode, Preference pref, Object newValue)
		{
			Activity activity = getActivity();
			if(activity != null)
			{
				AppTypes.LaunchMode launchMode = AppTypes.LaunchMode.valueOf((String)newValue);
				Intent data = new Intent();
				data.putExtra("CHANGED_SUBSCRIPTION_MIGRATION_PHASE", initialLaunchMode != launchMode);
				activity.setResult(Activity.RESULT_OK, data);
			}

			return true;
		}

		/**
		 * The edited text must parse as a long; a non-numeric entry makes Long.parseLong throw
		 * here, outside the try in onCreatePreferences. Returning true also lets the
		 * EditTextPreference keep the text.
		 */
		private boolean onLegacyTimeoutChanged(Preference preference, Object newVal)
		{
			long updatedTimeout = Long.parseLong((String)newVal);
			ConsentManager.getInstance().setZendaLixSignUpTimeout(requireContext(), updatedTimeout);
			return true;
		}

		@Override
		public void onCreatePreferences(Bundle bundle, String s)
		{
			setPreferencesFromResource(R.xml.preferences_debug, s);
			Context context = getContext();
			// With no context the preferences stay inflated but get no summaries or listeners.
			if(context == null)
			{
				return;
			}

			// Any failure while reading state is recorded to Crashlytics and printed; summaries
			// set before the failure stay in place, and later ones stay unset.
			try
			{
				// Read once here so that onMigrationPhaseChanged compares each new choice against
				// the mode at screen creation.
				AppTypes.LaunchMode initialLaunchMode = ConsentManager.getInstance().getLaunchMode(context);
				final Product legacyProduct = AppUtils.getZendaLixProduct(context);

				ConsentManager consentManager = ConsentManager.getInstance();
				LocalStore localStore = LocalStore.getInstance();
				Catalog catalog = AppUtils.getBillingProducts(context);
				Purchases purchases = localStore.getPurchases(context);

				@SuppressWarnings("ConstantConditions")
				Preference datePreference = findPreference(getString(R.string.pref_configuration_update_date));
				Preference gracePeriodWarningPreference = findPreference(getString(R.string.pref_expiration_date_for_last_shown_grace_period_warning));
				Preference expirationWarningPreference = findPreference(getString(R.string.pref_expiration_date_for_last_shown_expiration_warning));
				Preference subscriptionListingPreference = findPreference(getString(R.string.pref_subscription_product_listing));
				Preference subscribedPreference = findPreference(getString(R.string.pref_has_subscribed));
				Preference isSubscribedPreference = findPreference(getString(R.string.pref_expiration_date));
				Preference autoRenewPreference = findPreference(getString(R.string.pref_is_auto_renew));
				Preference isLegacyUserPreference = findPreference(getString(R.string.pref_is_legacy_user));
				ListPreference subscriptionMigrationPhasePreference = (ListPreference)findPreference(getString(R.string.pref_subscription_migration_phase));
				Preference purchaseZendaLix = findPreference(getString(R.string.pref_purchase_legacy_access));
				EditTextPreference zendaLixTimeoutPreference = (EditTextPreference)findPreference(getString(R.string.pref_legacy_access_sign_up_time_out));


				// Every lookup is null-checked because findPreference returns null when a key is
				// absent from the XML.
				if(datePreference != null)
					datePreference.setSummary(formatDate(localStore.getLastSyncDate(context)));

				if(gracePeriodWarningPreference != null)
					gracePeriodWarningPreference.setSummary(formatDate(consentManager.getGracePeriodWarningDate(context)));

				if(expirationWarningPreference != null)
					expirationWarningPreference.setSummary(formatDate(consentManager.getExpirationWarningDate(context)));

				if(subscriptionListingPreference != null)
				{
					List<String> subscriptionNames = new ArrayList<>();
					List<Product> products = catalog.getProductsForListing(ProductType.Subscription.key);
					for(Product product : products)
					{
						subscriptionNames.add(product.getName());
					}

					// An empty listing shows "null"; products named a and b show "a, b".
					String subscriptionListing = AndroidUtils.isEmpty2(subscriptionNames) ? "null" : AndroidUtils.joinList(subscriptionNames,", ");
					subscriptionListingPreference.setSummary(subscriptionListing);
				}

				if(subscribedPreference != null)
				{
					// Missing purchases data shows "false" rather than failing.
					subscribedPreference.setSummary(String.valueOf(purchases != null && purchases.getSubscribed()));
				}

				if(isSubscribedPreference != null)
				{
					isSubscribedPreference.setSummary(formatDate(AuthApi.getExpirationDate(context)));
				}

				if(autoRenewPreference != null)
					autoRenewPreference.setSummary(String.valueOf(AuthApi.isAutoRenew(context)));

				if(isLegacyUserPreference != null)
					isLegacyUserPreference.setSummary(String.valueOf(localStore.isEnabled(context)));

				if(subscriptionMigrationPhasePreference != null)
				{
					subscriptionMigrationPhasePreference.setOnPreferenceChangeListener((p, v) -> this.onMigrationPhaseChanged(initialLaunchMode, p, v));
				}

				if(purchaseZendaLix != null)
				{
					// Without a configured product the entry is disabled and explains why, so no
					// purchase can be started.
					if(legacyProduct == null)
					{
						purchaseZendaLix.setEnabled(false);
						purchaseZendaLix.setSummary(getString(R.string.screen_debug_settings_purchase_legacy_access_summary_not_configured));
					}
					else
					{
						purchaseZendaLix.setOnPreferenceClickListener(createSubscriptionClickListener(legacyProduct));
					}
				}

				if(zendaLixTimeoutPreference != null)
				{
					// The stored timeout is copied into the text so the edit dialog opens with the
					// current value.
					zendaLixTimeoutPreference.setText(String.valueOf(ConsentManager.getInstance().getZendaLixSignUpTimeout(requireContext())));
					zendaLixTimeoutPreference.setOnPreferenceChangeListener((p, v) -> this.onLegacyTimeoutChanged(p, v));
				}
			}
			catch(Exception e)
			{
				FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
				crashlytics.recordException(e);
				e.printStackTrace();
			}
		}
	}



}

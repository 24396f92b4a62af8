/*
 * Adapter that renders billing-library ProductDetails as list rows using the list_view_iap_custom
 * layout, one row per product. getView reuses or inflates a row, then on the subscriptions screen
 * scans the first offer's pricing phases for a zero-price phase and turns its billing period into
 * a free-trial label. Every row shows the formatted price (a subscription's last pricing phase, a
 * one-time product's one price) and the product description. The trial line is hidden when no label was built.
 */
package com.zenvavo.laurene.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;
import com.zenvavo.laurene.R;
import app.support.AndroidUtils;

import java.time.Period;
import java.util.ArrayList;
import java.util.List;

public class ProductArrayAdapter extends ArrayAdapter<ProductDetails>
{
  /**
   * Set once at construction. When false, rows are treated as subscriptions and getView looks for
   * a free trial.
   */
  public final boolean _isInAppPurchasesScreen;

  public ProductArrayAdapter(@NonNull Activity context, @NonNull ArrayList<ProductDetails> productDetailsList, boolean isInAppPurchasesScreen)
  {
    // Resource id 0 is passed because getView inflates its own layout and never relies on
    // ArrayAdapter's default row.
    super(context, 0, productDetailsList);
    _isInAppPurchasesScreen = isInAppPurchasesScreen;
  }

  @NonNull
  @Override
  public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
  {
    View result;

    if (convertView == null)
    {
      LayoutInflater inflater = LayoutInflater.from(getContext());
      View view = inflater.inflate(R.layout.list_view_iap_custom, parent, false);
      result = view;
    }
    else
    {
      result = convertView;
    }

    ProductDetails productDetails = getItem(position);

    final boolean isSubscriptionsScreen = !_isInAppPurchasesScreen;
    String freeTrialString = null;

    if (isSubscriptionsScreen)
    {
      List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();

      if (subscriptionOfferDetailsList != null && !subscriptionOfferDetailsList.isEmpty())
      {
        ProductDetails.SubscriptionOfferDetails details = subscriptionOfferDetailsList.get(0);
        ProductDetails.PricingPhases phases = details.getPricingPhases();
        List<ProductDetails.PricingPhase> phaseList = phases.getPricingPhaseList();

        for (ProductDetails.PricingPhase phase : phaseList)
        {
          // The first phase priced at zero micros is taken as the trial, and the break stops later
          // phases from being examined.
          if (phase.getPriceAmountMicros() == 0)
          {
            // Free trial.
            String period = phase.getBillingPeriod();
            Period p = Period.parse(period);
            // Approximates the period in days using 365-day years and 30-day months. For example,
            // P1M gives 30, P1Y2D gives 367, and P1W gives 7 because Period.parse stores weeks as
            // days.
            int days = 365 * p.getYears() + 30 * p.getMonths() + p.getDays();
            String average = String.valueOf(days);
            Context context = getContext();
            String label = "Day";
            freeTrialString = context.getString(R.string.subscription_option_free_trial_string_full, average, label);
            break;
          }
        }
      }
    }

    TextView priceTextView = result.findViewById(R.id.iap_product_price);
    TextView descriptionTextView = result.findViewById(R.id.iap_product_desc);
    TextView freeTrialTextView = result.findViewById(R.id.iap_product_trial);

    String formattedPriceString;
    if (productDetails.getSubscriptionOfferDetails() == null)
    {
      // A one-time product has no subscription offers, only its one price.
      formattedPriceString = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
    }
    else
    {
      ProductDetails.SubscriptionOfferDetails details = productDetails.getSubscriptionOfferDetails().get(0);
      ProductDetails.PricingPhases phases = details.getPricingPhases();
      List<ProductDetails.PricingPhase> phaseList = phases.getPricingPhaseList();
      // The last phase is the price shown. For phases [free trial, 4.99 monthly], the row shows the
      // 4.99 entry, not the free one.
      formattedPriceString = phaseList.get(phaseList.size() - 1).getFormattedPrice();
    }

    priceTextView.setText(formattedPriceString);
    descriptionTextView.setText(productDetails.getDescription());
    // Text and visibility are set on every call so that a recycled row never keeps the trial label
    // of the product it showed before.
    freeTrialTextView.setText(freeTrialString);
    freeTrialTextView.setVisibility(AndroidUtils.isEmpty2(freeTrialString) ? View.GONE : View.VISIBLE);

    return result;
  }
}

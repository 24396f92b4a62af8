package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.zenvavo.laurene4050.R;

import java.time.Period;
import java.util.ArrayList;

/**
 * Rows of the subscription list (list_view_iap_custom): price, description and, for a user who
 * has not bought before, the free-trial line.
 */
public class SkuAdapter extends ArrayAdapter<SkuDetails> {
    private final boolean licensed;

    /**
     * licensed: the user has bought before, so no trial is offered.
     */
    public SkuAdapter(Activity context, ArrayList<SkuDetails> skus, boolean licensed) {
        super(context, 0, skus);
        this.licensed = licensed;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_view_iap_custom, parent, false);
        SkuDetails sku = getItem(position);

        String trial = null;
        String period = sku.getFreeTrialPeriod();
        if (!licensed && period != null && !period.isEmpty()) {
            // An ISO-8601 period, e.g. P1W or P7D, shown in days.
            Period p = Period.parse(period);
            int days = 365 * p.getYears() + 30 * p.getMonths() + p.getDays();
            trial = getContext().getString(R.string.subscription_option_free_trial_string_full, String.valueOf(days), "Day");
        }

        ((TextView) row.findViewById(R.id.iap_product_price)).setText(sku.getPrice());
        ((TextView) row.findViewById(R.id.iap_product_desc)).setText(sku.getDescription());
        TextView trialView = row.findViewById(R.id.iap_product_trial);
        trialView.setText(trial);
        trialView.setVisibility(trial == null ? View.GONE : View.VISIBLE);
        return row;
    }
}

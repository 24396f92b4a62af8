/*
 * Runs a sign-up form where the user enters a transaction ID, picks a country and, when that
 * country asks for one, a postcode, then submits them with an email and token passed in as
 * fragment arguments. onCreateView builds a sorted country list for the spinner, attaches the
 * watchers and focus listeners made in the constructor, and observes the view model's timeout and
 * error values so that a non-null error opens a dialog whose dismissal clears it. Validate
 * disables the form and calls AuthApi.signUpZendaLix. The account, or null on cancel or timeout,
 * goes to the parent fragment manager as a fragment result.
 */
package zendalix.signup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.licensing.AppUtils;
import app.licensing.LicenseException;

import app.support.AndroidUtils;

import app.billing.AuthApi;
import app.billing.PostcodeRequirement;

import billing.model.Account;
import billing.model.Country;

import com.zenvavo.laurene.AppTypes;
import com.zenvavo.laurene4050.R;

import data.ConsentManager;

import com.zenvavo.laurene.ui.adapter.general.SingleChoiceSpinnerAdapter;

import viewmodel.LegacyAccessViewModel;

import text.CollationUtil;

public class ZendaLixSignUpFragment extends Fragment
{
    /**
     * Created in onCreateView from the arguments and holds the email, token, selected country,
     * timeout flag and current error, so any method that reads it must run after onCreateView.
     */
    private LegacyAccessViewModel viewModel;

    /**
     * The watchers and focus listeners are built once in the constructor and attached to whatever
     * view onCreateView inflates. Their bodies call back into the fragment, so they act on the
     * view fields current when the event fires.
     */
    private final TextWatcher transactionIdWatcher;

    private final TextWatcher postcodeWatcher;

    private final View.OnFocusChangeListener transactionIdFocusListener;

    private final View.OnFocusChangeListener postcodeFocusListener;

    private Button validateButton;

    private TextInputLayout orderIdContainer;

    private TextInputEditText transactionIdInput;

    private TextInputEditText postcodeInput;

    private TextInputLayout postcodeContainer;

    private Spinner countrySpinner;

    public ZendaLixSignUpFragment()
    {
        transactionIdWatcher = createTransactionIdWatcher();
        postcodeWatcher = createPostcodeWatcher();
        transactionIdFocusListener = createTransactionIdFocusListener();
        postcodeFocusListener = createPostcodeFocusListener();
    }

    /**
     * Stores the email and token under "EMAIL" and "TOKEN", the keys onCreateView reads back; a
     * fragment created without these arguments throws when its view is created.
     */
    public static ZendaLixSignUpFragment newInstance(String email, String token)
    {
        Bundle args = new Bundle();
        args.putString("EMAIL", email);
        args.putString("TOKEN", token);
        ZendaLixSignUpFragment fragment = new ZendaLixSignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
    {
        Bundle args = getArguments();
        if (args == null)
        {
            // No argument bundle means the fragment was not built through newInstance, so there is
            // no email or token to sign up with.
            throw new IllegalArgumentException();
        }

        String email = args.getString("EMAIL");
        String token = args.getString("TOKEN");

        final Context applicationContext = requireContext();
        final LegacyAccessViewModel.Factory factory = new LegacyAccessViewModel.Factory(applicationContext, email, token);
        // The provider is scoped to this fragment, and the factory is used only when no model
        // exists yet, so an existing model keeps its email, token and selection.
        viewModel = new ViewModelProvider(this, factory).get(LegacyAccessViewModel.class);
        View contentView = inflater.inflate(R.layout.fragment_legacy_access_sign_up, container, false);
        Context context = contentView.getContext();

        List<Country> countries = AppUtils.getBillingProducts(context).getCountries();
        List<Pair<String, Country>> countryPairs = new ArrayList<>();
        for (int i = 0; i < countries.size(); i++)
        {
            Country country = countries.get(i);
            String countryCode = country.getCode();
            // A Locale with an empty language and only the country code yields the country's name
            // in the device's display language; that name is shown and the Country object is kept
            // as the pair's second value.
            String countryName = new Locale("", countryCode).getDisplayCountry();
            countryPairs.add(Pair.create(countryName, country));
        }

        // Sort the countries by name, with the default country first.
        final String defaultCountryCode = getString(R.string.legacy_user_country_top_value);
        // compareCountries puts the configured default country first and orders the rest by
        // collated display name.
        Collections.sort(countryPairs, (a, b) -> compareCountries(defaultCountryCode, a, b));

        // Insert a prompt as the first entry of the list.
        countryPairs.add(0, Pair.create(getString(R.string.legacy_user_country_prompt), null));

        // Read the fragment content view to bind it.
        TextView legacyUserText = contentView.findViewById(R.id.legacy_user_text);
        TextView emailText = contentView.findViewById(R.id.email_address_text);
        Button cancelButton = contentView.findViewById(R.id.cancel_button);
        validateButton = contentView.findViewById(R.id.validate_button);
        orderIdContainer = contentView.findViewById(R.id.order_id_container);
        transactionIdInput = contentView.findViewById(R.id.transaction_id_input);
        transactionIdInput.setOnFocusChangeListener(transactionIdFocusListener);
        transactionIdInput.addTextChangedListener(transactionIdWatcher);
        postcodeContainer = contentView.findViewById(R.id.postcode_input_container);
        postcodeInput = contentView.findViewById(R.id.transaction_postcode_input);
        postcodeInput.addTextChangedListener(postcodeWatcher);
        postcodeInput.setOnFocusChangeListener(postcodeFocusListener);
        countrySpinner = contentView.findViewById(R.id.transaction_country_input);

        // Populate the countries in the Spinner.
        SingleChoiceSpinnerAdapter<Country> adapter = new SingleChoiceSpinnerAdapter<Country>()
        {
            // Reuses convertView when one is given and inflates the list-item layout otherwise,
            // then shows the pair's display name; the prompt entry works too because only first is
            // read.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                View v = convertView;
                if (v == null)
                {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    v = inflater.inflate(R.layout.spinner_country_list_item, parent, false);
                }

                Pair<String, Country> country = getItem(position);

                TextView tv = v.findViewById(R.id.country_list_item);
                tv.setText(country.first);

                return v;
            }

            // The collapsed spinner uses a separate "selected" layout, but both layouts expose the
            // same country_list_item TextView, so the binding is identical.
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View v = convertView;
                if (v == null)
                {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    v = inflater.inflate(R.layout.spinner_country_list_item_selected, parent, false);
                }

                Pair<String, Country> country = getItem(position);

                TextView tv = v.findViewById(R.id.country_list_item);
                tv.setText(country.first);

                return v;
            }
        };

        // Position 0 is the prompt with a null Country, so only positions above 0 hold real
        // countries, which onItemSelected relies on.
        adapter.setData(countryPairs);
        countrySpinner.setAdapter(adapter);

        // Returning false lets the spinner still handle the touch and open its list; taking focus
        // first makes the text inputs lose focus and run their focus-lost hint updates.
        countrySpinner.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Focus the attached view when touched.
                countrySpinner.requestFocusFromTouch();

                // Hide the keyboard if it's open.
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                return false;
            }
        });

        // Provide visual feedback and enable the validate button if an item in the list is selected.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 is the prompt, so the else branch clears the selected country and
                // hides the postcode field.
                if (position > 0)
                {
                    Pair<String, Country> pair = (Pair<String, Country>) parent.getItemAtPosition(position);
                    viewModel.setSelectedCountry(pair.second);

                    // Any requirement other than None shows the postcode field; for None it is
                    // hidden and its text cleared, so onValidateClicked reads an empty postcode
                    // rather than one typed for an earlier country.
                    if (pair.second.getPostcodeType() != PostcodeRequirement.None)
                    {
                        postcodeContainer.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        hidePostcodeInput();
                    }
                }
                else
                {
                    viewModel.setSelectedCountry(null);
                    hidePostcodeInput();
                }

                // The hint depends on the selected country, which was just changed in the view
                // model, so it is recomputed here along with the button state.
                postcodeInput.setHint(getPostcodeHint());
                updateValidateButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        String appName = getString(R.string.app_name);
        // The format string takes the app name twice.
        legacyUserText.setText(getString(R.string.legacy_user_find_order_id, new Object[]{appName, appName}));
        emailText.setText(viewModel.getEmail());

        validateButton.setOnClickListener(this::onValidateClicked);

        cancelButton.setOnClickListener(this::onCancelClicked);

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // attach again to the next view.
        viewModel.getTimedOut().observe(getViewLifecycleOwner(), this::onTimeoutResult);
        viewModel.getError().observe(getViewLifecycleOwner(), this::onErrorResult);

        return contentView;
    }

    private TextWatcher createTransactionIdWatcher()
    {
        return new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Text that fully matches the allowed-characters pattern is left alone. Otherwise
                // it is upper-cased, every match of the replace pattern is removed, and the whole
                // Editable is replaced. That replacement runs this watcher again, which is why
                // matching text must not be rewritten.
                String text = s.toString();
                String allowedCharacters = getString(R.string.legacy_input_transaction_id_allowed_characters);
                String replacePattern = getString(R.string.legacy_input_transaction_id_replace_pattern);
                Pattern pattern = Pattern.compile(allowedCharacters);
                Matcher matcher = pattern.matcher(text);
                if (!matcher.matches())
                {
                    String upperCase = text.toUpperCase();
                    String replaced = upperCase.replaceAll(replacePattern, "");
                    s.replace(0, s.length(), replaced);
                }
                updateValidateButton();
            }
        };
    }

    /**
     * Enabled only when a country is selected, the trimmed transaction ID is non-empty, and either
     * a postcode is entered or the country's requirement is not Required. For example, an Optional
     * country with ID "AB12" and no postcode enables the button, while a Required country with the
     * same input leaves it disabled.
     */
    private void updateValidateButton()
    {
        String transactionIdText = transactionIdInput.getText().toString().trim();
        String postcode = postcodeInput.getText().toString().trim();
        Country country = viewModel.getSelectedCountry();

        if (country == null)
        {
            validateButton.setEnabled(false);
            return;
        }

        PostcodeRequirement requirement = country.getPostcodeType();
        validateButton.setEnabled(!AndroidUtils.isEmpty2(transactionIdText) &&
                (!AndroidUtils.isEmpty2(postcode) || requirement != PostcodeRequirement.Required));
    }

    /**
     * The dismiss listener clears the error in the view model, so the same error is not shown
     * again when the observer next reads the value.
     */
    private void showDialog(final AlertDialog dialog)
    {
        dialog.setOnDismissListener(this::onErrorDialogDismissed);
        dialog.show();
    }

    private View.OnFocusChangeListener createTransactionIdFocusListener()
    {
        // Forwards to onTransactionIdFocusChanged, which swaps the field's hint as focus changes.
        return (view, hasFocus) -> onTransactionIdFocusChanged(view, hasFocus);
    }

    private TextWatcher createPostcodeWatcher()
    {
        return new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Same filtering as the transaction ID watcher, but it uses the postcode's own
                // allowed and replace patterns.
                String text = s.toString();
                String allowedCharacters = getString(R.string.legacy_input_postcode_allowed_characters);
                String replacePattern = getString(R.string.legacy_input_postcode_replace_pattern);
                Pattern pattern = Pattern.compile(allowedCharacters);
                Matcher matcher = pattern.matcher(text);
                if (!matcher.matches())
                {
                    String upperCase = text.toUpperCase();
                    String replaced = upperCase.replaceAll(replacePattern, "");
                    s.replace(0, s.length(), replaced);
                }
                updateValidateButton();
            }
        };
    }

    private View.OnFocusChangeListener createPostcodeFocusListener()
    {
        // Forwards to onPostcodeFocusChanged, which restores the postcode hint when the field
        // loses focus.
        return (view, hasFocus) -> onPostcodeFocusChanged(view, hasFocus);
    }

    /**
     * Returns an empty hint when no country is selected. A Required country gets the required
     * hint, and every other requirement gets the plain one.
     */
    private String getPostcodeHint()
    {
        Country country = viewModel.getSelectedCountry();
        if (country == null)
        {
            return "";
        }

        int hintId = country.getPostcodeType() == PostcodeRequirement.Required ?
                R.string.legacy_user_postcode_required_hint : R.string.legacy_user_postcode_hint;
        return getString(hintId);
    }

    private void showError(Exception exception)
    {
        // Decide what dialog to display when an error occurs.
        AlertDialog errorAlertDialog;
        FragmentActivity fragmentActivity = getActivity();
        // Being offline takes precedence over the exception's type, so even a LicenseException
        // shows the generic offline message when there is no network.
        if (!AndroidUtils.isNetworkConnected(fragmentActivity))
        {
            String message = getString(R.string.alert_message_network_offline_base);
            errorAlertDialog = AppUtils.createErrorDialog(fragmentActivity, message);
        }
        else if (exception instanceof LicenseException)
        {
            LicenseException licenseException = (LicenseException)exception;
            // A LicenseException shows its own code and message, which is the path sign-up
            // failures take because onSignUpResult wraps them in one.
            errorAlertDialog = AppUtils.createAlertDialog(fragmentActivity, licenseException.getCode(), licenseException.getMessage());
        }
        else
        {
            errorAlertDialog = AppUtils.createErrorDialog(fragmentActivity, exception);
        }
        showDialog(errorAlertDialog);
    }

    private void hidePostcodeInput()
    {
        // INVISIBLE rather than GONE keeps the field's layout space, and clearing the text fires
        // the postcode watcher, which re-evaluates the validate button.
        postcodeContainer.setVisibility(View.INVISIBLE);
        postcodeInput.setText("");
    }

    private void onTransactionIdFocusChanged(View v, boolean hasFocus)
    {
        // While focused, the container's floating hint shows the input hint; on losing focus the
        // container hint is turned off and the field's own hint is set instead.
        orderIdContainer.setHintEnabled(hasFocus);
        if (hasFocus)
        {
            orderIdContainer.setHint(getString(R.string.legacy_user_transaction_id_input_hint));
        }
        else
        {
            transactionIdInput.setHint(getString(R.string.legacy_user_transaction_id_hint));
        }
    }

    private void onPostcodeFocusChanged(View v, boolean hasFocus)
    {
        // Only on losing focus, so the hint reflects whichever country is selected at that moment.
        if (!hasFocus)
        {
            postcodeInput.setHint(getPostcodeHint());
        }
    }

    /**
     * A pair whose code equals the default sorts before the other pair, checking the current pair
     * first. Otherwise the display names are compared by collation sort key rather than plain
     * String order. For example, with default "GB", comparing GB with FR returns -1, placing GB
     * first.
     */
    private static int compareCountries(String defaultCountryCode, Pair<String, Country> current, Pair<String, Country> next)
    {
        final int valueBefore = -1;
        final int valueAfter = 1;

        if (current.second.getCode().equals(defaultCountryCode))
        {
            return valueBefore;
        }
        else if (next.second.getCode().equals(defaultCountryCode))
        {
            return valueAfter;
        }

        String left = current.first;
        String right = next.first;
        return CollationUtil.getSortKey(left).compareTo(CollationUtil.getSortKey(right));
    }

    private void onTimeoutResult(Boolean timedOut)
    {
        // Only a true value shows the alert, so resetting the flag to false in
        // onTimeoutDialogConfirmed does not show it again.
        if (timedOut)
        {
            showTimeoutAlert();
        }
    }

    private void onErrorResult(Exception error)
    {
        if (error != null)
        {
            showError(error);
        }
    }

    private void showTimeoutAlert()
    {
        String title = getString(R.string.general_alert_title_error);
        String message = getString(R.string.screen_legacy_access_sign_up_error_message_time_out);
        // The dialog is shown with false and a confirm callback, so the user leaves the timeout
        // only through onTimeoutDialogConfirmed.
        AppUtils.showDialog(requireContext(), title, message, false,
                (dialog, which) -> onTimeoutDialogConfirmed(dialog, which));
    }

    private void onTimeoutDialogConfirmed(DialogInterface dialog, int which)
    {
        // A null result tells the parent that no account was created; the flag is reset so a
        // re-attached observer does not raise the alert again.
        returnResult(null);
        viewModel.setTimedOut(false);
    }

    public void onCancelClicked(View v)
    {
        // Cancelling sends the same null result as confirming a timeout.
        returnResult(null);
    }

    public void onValidateClicked(View v)
    {
        final Context context = v.getContext();
        final String email = viewModel.getEmail();
        final String token = viewModel.getToken();
        final String transactionId = transactionIdInput.getText().toString().trim();
        final Country country = viewModel.getSelectedCountry();
        final String countryCode = country.getCode();
        final String postcode = postcodeInput.getText().toString().trim();
        final PostcodeRequirement requirement = country.getPostcodeType();

        // Missing fields are reported through the view model's error value, so the observer shows
        // the message in a dialog through the same path as other errors.
        if (AndroidUtils.isEmpty2(transactionId) ||
                        AndroidUtils.isEmpty2(countryCode) ||
                        (requirement == PostcodeRequirement.Required && AndroidUtils.isEmpty2(postcode)))
        {
            String message = getString(R.string.screen_legacy_access_sign_up_error_message_missing_fields);
            Exception exception = new Exception(message);
            viewModel.setError(exception);
        }
        else
        {
            final ConsentManager consentManager = ConsentManager.getInstance();
            final AppTypes.ScopeLevel scope = consentManager.getScope(context);

            // A scope level of All reports an error instead of signing up.
            if (scope == AppTypes.ScopeLevel.All)
            {
                Exception error = AppUtils.createApiForcedError(context);
                viewModel.setError(error);
            }
            else
            {
                // The form is disabled before the request so another tap cannot start a second
                // sign-up; onSignUpResult enables it again.
                setFormEnabled(false);
                AuthApi.signUpZendaLix(context, email, token, transactionId, countryCode, postcode, this::onSignUpResult);
            }
        }
    }

    /**
     * Disabling turns off the button and both inputs. Enabling turns them back on and then lets
     * updateValidateButton decide the button, so it stays off if the fields are incomplete.
     */
    private void setFormEnabled(boolean enabled)
    {
        validateButton.setEnabled(enabled);
        transactionIdInput.setEnabled(enabled);
        postcodeInput.setEnabled(enabled);
        if (enabled)
        {
            updateValidateButton();
        }
    }

    private void onSignUpResult(Account account, Exception error)
    {
        // The form is re-enabled before handling the outcome, so the user can correct the input
        // after a failure.
        setFormEnabled(true);
        if (error != null)
        {
            String title = getString(R.string.screen_legacy_access_sign_up_error_title);
            // The failure message is wrapped in a LicenseException titled for sign-up, so
            // showError shows it through createAlertDialog when the device is online.
            LicenseException licenseException = new LicenseException(title, error.getMessage());
            viewModel.setError(licenseException);
        }
        else
        {
            returnResult(account);
        }
    }

    private void returnResult(Account result)
    {
        Bundle bundle = new Bundle();
        // The account, or null for cancel and timeout, is stored under "LEGACY_ACCESS" and
        // delivered under the "APPLICATION_LEGACY_ACCESS_SIGN_IN_COMPLETE" request key to a
        // listener registered on the parent fragment manager.
        bundle.putSerializable("LEGACY_ACCESS", result);
        getParentFragmentManager().setFragmentResult("APPLICATION_LEGACY_ACCESS_SIGN_IN_COMPLETE", bundle);
    }

    private void onErrorDialogDismissed(DialogInterface dialog)
    {
        // Clearing the error after the dialog closes lets a later error with a non-null value open
        // a new dialog.
        viewModel.setError(null);
    }
}

/*
 * Form fragment where a user claims legacy access by entering an order id, choosing a country from
 * a spinner and, where the country needs one, giving a postcode. onCreateView builds the view
 * model from the email and token arguments, fills the country spinner, and wires text watchers,
 * focus listeners and button listeners back to this fragment. updateValidateButton keeps the
 * validate button enabled only while the current input could pass. pressedValidate checks
 * connectivity and fields, locks the inputs and sends the claim. Results reach the parent through
 * setSignInResult under APPLICATION_LEGACY_ACCESS_SIGN_IN_COMPLETE.
 */
package com.zenvavo.laurene.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.m_2;
import androidx.navigation.ui.c_2;

import calculated.mobile.notes.views.notes.fragments.CountrySpinnerTouchListener;

import com.zenvavo.inapppurchasemanager.Const;
import com.zenvavo.inapppurchasemanager.InAppPurchaseHelper;
import com.zenvavo.inapppurchasemanager.data.ApplicationZendaLix;
import com.zenvavo.inapppurchasemanager.data.ApplicationZendaLixClaimWithApplicationPurchase;
import com.zenvavo.inapppurchasemanager.data.Country;
import com.zenvavo.laurene.R;
import com.zenvavo.laurene.data.Settings;
import com.zenvavo.laurene.ui.adapter.general.SingleChoiceSpinnerAdapter;
import com.zenvavo.laurene.ui.fragment.general.BaseFragment;
import com.zenvavo.laurene.util.Helper;
import com.zenvavo.laurene.viewmodel.fragment.ZendaLixSignUpViewModel;
import com.zenvavo.util.Util;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import zendalix.ButtonClickListener;
import zendalix.CountryComparator;
import zendalix.CountryItemSelectedListener;
import zendalix.CountrySpinnerAdapter;
import zendalix.FavoriteCallback;
import zendalix.PostcodeTextWatcher;
import zendalix.TransactionIdTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ZendaLixSignUpWithApplicationPurchaseFragment extends BaseFragment
{
  /**
   * Created in onCreateView. updateValidateButton and pressedValidate both read it, so neither may
   * run before the view is built.
   */
  public ZendaLixSignUpViewModel _viewModel;

  public TextInputEditText _transactionIdInput;
  public TextInputLayout _orderIdContainer;
  public TextInputEditText _postcodeInput;
  public TextInputLayout _postcodeContainer;
  public Button _validateButton;
  public Spinner _countrySpinner;

  /**
   * The watchers and focus listeners are built with the fragment itself and attached to the inputs
   * in onCreateView. The two FavoriteCallback instances differ only in their second argument.
   */
  public final TransactionIdTextWatcher _transactionIdTextWatcher = new TransactionIdTextWatcher(this);

  public final PostcodeTextWatcher _postcodeTextWatcher = new PostcodeTextWatcher(this);

  public final FavoriteCallback _transactionIdFocusListener = new FavoriteCallback(this,1);

  public final FavoriteCallback _postcodeFocusListener = new FavoriteCallback(this,0);

  /**
   * Static so that the watchers and listeners can call it with the fragment. Enabling needs a
   * selected country and a non-empty trimmed order id, plus a postcode only when the country's
   * type is Required. For example, order "A1" with an empty postcode is disabled for Required and
   * enabled for any other type.
   */
  public static void updateValidateButton(ZendaLixSignUpWithApplicationPurchaseFragment fragment)
  {
    String orderId = fragment._transactionIdInput.getText().toString().trim();
    String postcode = fragment._postcodeInput.getText().toString().trim();
    Country country = fragment._viewModel.getSelectedCountry();

    // Without a selected country the postcode rule cannot be evaluated, so the button stays
    // disabled.
    if (country == null)
    {
      fragment._validateButton.setEnabled(false);

      return;
    }

    Const.PostcodeType postcodeType = country.getPostcodeType();
    boolean enabled = !Util.nullOrEmpty(orderId) && !(Util.nullOrEmpty(postcode) && postcodeType == Const.PostcodeType.Required);

    fragment._validateButton.setEnabled(enabled);
  }

  public static ZendaLixSignUpWithApplicationPurchaseFragment newFragment(@NonNull String inEmail, @NonNull String inToken)
  {
    Bundle arguments = new Bundle();
    arguments.putString("EMAIL", inEmail);
    arguments.putString("TOKEN", inToken);

    ZendaLixSignUpWithApplicationPurchaseFragment fragment = new ZendaLixSignUpWithApplicationPurchaseFragment();
    fragment.setArguments(arguments);

    return fragment;
  }

  /**
   * Both values null signal a cancel, which is what pressedCancel sends. The parent-side listener
   * reads the token under TOKEN and the access under LEGACY_ACCESS.
   */
  public final void setSignInResult(String token, ApplicationZendaLix zendaLix)
  {
    Bundle result = new Bundle();
    result.putString("TOKEN", token);
    result.putSerializable("LEGACY_ACCESS", zendaLix);
    getParentFragmentManager().setFragmentResult("APPLICATION_LEGACY_ACCESS_SIGN_IN_COMPLETE", result);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inLayoutInflater, ViewGroup inViewGroup, Bundle inBundle)
  {
    final Bundle arguments = getArguments();
    if (arguments == null)
    {
      throw new IllegalArgumentException();
    }
    String inEmail = arguments.getString("EMAIL");
    String inToken = arguments.getString("TOKEN");
    // ViewModelProvider returns the instance already stored for this fragment if there is one, so
    // the factory and its email and token only take effect the first time.
    ZendaLixSignUpViewModel.Factory factory = new ZendaLixSignUpViewModel.Factory(requireContext(), inEmail, inToken);
    _viewModel = new ViewModelProvider(this, factory).get(ZendaLixSignUpViewModel.class);
    View result = inLayoutInflater.inflate(R.layout.fragment_legacy_access_sign_up_with_purchase, inViewGroup, false);
    Context context = result.getContext();
    List<Country> countries = Helper.getInAppPurchaseManagerConfiguration(context).getCountries();

    ArrayList<Pair<String,Country>> countryOptionList = new ArrayList<>();

    for (int index=0; index<countries.size(); index++)
    {
      // A Locale holding only a region code yields that country's name in the device's default
      // language, which becomes the spinner label.
      Locale locale = new Locale("", countries.get(index).getCode());
      String countryEnglishName = locale.getDisplayCountry();
      Country p = countries.get(index);
      Pair<String,Country> pair = Pair.create(countryEnglishName, p);
      countryOptionList.add(pair);
    }

    String countryTopValue = getString(R.string.legacy_user_country_top_value);
    CountryComparator countryComparator = new CountryComparator(countryTopValue, 0);
    countryOptionList.sort(countryComparator);

    // Add the prompt entry at the top.
    String countryDefaultValue = getString(R.string.legacy_user_country_prompt);
    Pair<String, Country> pair = Pair.create(countryDefaultValue, null);
    // The prompt is inserted after sorting so that it stays at index 0 and the comparator never
    // sees its null Country.
    countryOptionList.add(0, pair);

    TextView legacyUserFindOrderIdText  = result.findViewById(R.id.legacy_user_text);
    TextView emailAddressText           = result.findViewById(R.id.email_address_text);
    Button cancelButton                 = result.findViewById(R.id.cancel_button);
    _validateButton                     = result.findViewById(R.id.validate_button);
    _orderIdContainer                   = result.findViewById(R.id.order_id_container);
    _transactionIdInput                 = result.findViewById(R.id.transaction_id_input);

    _transactionIdInput.setOnFocusChangeListener(_transactionIdFocusListener);
    _transactionIdInput.addTextChangedListener(_transactionIdTextWatcher);

    _postcodeContainer                  = result.findViewById(R.id.postcode_input_container);
    _postcodeInput                      = result.findViewById(R.id.transaction_postcode_input);

    _postcodeInput.addTextChangedListener(_postcodeTextWatcher);
    _postcodeInput.setOnFocusChangeListener(_postcodeFocusListener);

    _countrySpinner                     = result.findViewById(R.id.transaction_country_input);

    SingleChoiceSpinnerAdapter<Country> adapter = new CountrySpinnerAdapter();

    adapter.setData(countryOptionList);
    _countrySpinner.setAdapter(adapter);
    _countrySpinner.setOnTouchListener(new CountrySpinnerTouchListener(this, context, 1));
    _countrySpinner.setOnItemSelectedListener(new CountryItemSelectedListener(this));
    // Overriding the default text.
    String legacyUserFindOrderIdTextString = getString(R.string.legacy_user_find_order_id, getString(R.string.app_name));
    // The string is HTML. LinkMovementMethod makes its links respond to taps instead of appearing
    // only as styled text.
    legacyUserFindOrderIdText.setText(Html.fromHtml(legacyUserFindOrderIdTextString));
    legacyUserFindOrderIdText.setMovementMethod(LinkMovementMethod.getInstance());
    emailAddressText.setText(_viewModel.getEmail());
    _validateButton.setOnClickListener(new ButtonClickListener(this,0));
    cancelButton.setOnClickListener(new ButtonClickListener(this,1));

    // Observing with the view lifecycle owner removes the observer when the view is destroyed, so
    // a recreated view does not collect a second one.
    _viewModel.getHasTimedOut().observe(getViewLifecycleOwner(), new m_2(this, 1));

    return result;
  }

  public void pressedCancel(View inView)
  {
    setSignInResult(null, null);
  }

  /**
   * Checks run in order and stop at the first failure: no network, then a missing order id,
   * country code or required postcode, then a forced API error from Settings. Each failure reports
   * through setError and sends nothing.
   */
  public void pressedValidate(View inView)
  {
    Context context = inView.getContext();

    if (!Helper.isInternetAvailable(context))
    {
      setError(new Exception(getString(R.string.alert_message_network_offline_base)));

      return;
    }

    String email = _viewModel.getEmail();
    String token = _viewModel.getToken();
    String orderId  = _transactionIdInput.getText().toString().trim();
    Country country = _viewModel.getSelectedCountry();
    String countryCode = country.getCode();
    String postcode = _postcodeInput.getText().toString().trim();
    Const.PostcodeType postcodeType = country.getPostcodeType();

    if (Util.nullOrEmpty(orderId) || Util.nullOrEmpty(countryCode) ||
    (Util.nullOrEmpty(postcode) && (postcodeType == Const.PostcodeType.Required)))
    {
      String message = getString(R.string.screen_legacy_access_sign_up_with_purchase_error_message_missing_fields);
      setError(new Exception(message));

      return;
    }

    // When the forced-error setting is All, no request is sent and the error built by Helper is
    // reported instead.
    if (Settings.getInstance().getApiForcedError(context) == com.zenvavo.laurene.Const.ApiForcedError.All)
    {
      Exception error = Helper.getApiForcedError(context);
      setError(error);
      return;
    }

    // The inputs are locked before the request so the values being sent cannot be edited while it
    // is in flight.
    _validateButton.setEnabled(false);
    _transactionIdInput.setEnabled(false);
    _postcodeInput.setEnabled(false);

    // The claim carries the trimmed order id, the country code and the postcode. The postcode may
    // be empty when the country does not require one.
    ApplicationZendaLixClaimWithApplicationPurchase claim = new ApplicationZendaLixClaimWithApplicationPurchase(orderId, countryCode, postcode);
    InAppPurchaseHelper.requestApplicationZendaLixSignUp(context, email, token, claim, new c_2(21, this, token));
  }
}

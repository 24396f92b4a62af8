/*
 * Shows the settings screen from R.xml.root_preferences and stores the values in a
 * SharedPreferences file named by the inherited libraryPath, so each library keeps its own
 * settings. The ViewModel is built in onAttach because onCreatePreferences runs later, during
 * creation, and reads libraryData from it. After inflation, the currency list is filled from the
 * JDK's available currencies and the about and disclaimer summaries are filled from the library
 * data. The store page and support entries hand their clicks to the ViewModel.
 */
package com.zenvavo.calcreader.ui.fragment

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.ui.fragment.general.CalcReaderChildPreferenceFragment
import com.zenvavo.calcreader.viewmodel.SettingsViewModel
import java.util.Currency

class SettingsFragment : CalcReaderChildPreferenceFragment() {
	private lateinit var viewModel: SettingsViewModel
	
	/**
	 * Runs before onCreatePreferences, so viewModel is ready when libraryData is read there.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		val application = requireActivity().application
		val dataStorePath = libraryPath
		val viewModelFactory = SettingsViewModel.Factory(application, dataStorePath)
		viewModel = ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java]
	}
	
	override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
		// Set before inflation so the inflated preferences load from and save to this library's
		// file, not the default one.
		preferenceManager.sharedPreferencesName = libraryPath
		setPreferencesFromResource(R.xml.root_preferences, rootKey)
		
		// Populate the currency list and set summaries after preferences are instantiated.
		val currencyCodePreference = findPreference<ListPreference>(getString(R.string.pref_currency_code))
		val storePagePreference = findPreference<Preference>(getString(R.string.pref_store_page))
		val contactSupportPreference = findPreference<Preference>(getString(R.string.pref_contact_support))
		val aboutPreference = findPreference<Preference>(getString(R.string.pref_about))
		val disclaimerPreference = findPreference<Preference>(getString(R.string.pref_disclaimer))
		
		// Sorted by currency code so the list reads alphabetically, for example EUR before USD.
		// The same codes serve as displayed entries and stored values, so the saved preference is
		// the bare code.
		val currencies = Currency.getAvailableCurrencies().sortedBy { a -> a.currencyCode }
		val currencyCodes = currencies.map(Currency::getCurrencyCode).toTypedArray()
		val title = viewModel.libraryData.name
		val version = viewModel.libraryData.version
		val copyright = viewModel.libraryData.copyright
		val disclaimer = viewModel.libraryData.disclaimer
		
		currencyCodePreference?.setEntries(currencyCodes)
		currencyCodePreference?.setEntryValues(currencyCodes)
		aboutPreference?.summary = getString(R.string.pref_about_summary_format, title, version, copyright)
		disclaimerPreference?.summary = disclaimer
		
		// Returning true marks the click handled, so the preference does nothing further on its
		// own.
		storePagePreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
			viewModel.storePagePreferenceClicked()
			true
		}
		
		contactSupportPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
			viewModel.contactSupportPreferenceClicked()
			true
		}
	}
}

/*
 * Persists app settings in a SharedPreferences file named by the library path, so each path keeps
 * its own separate values. Keys and defaults are read from app resources once, at construction,
 * into preferenceSet. Every accessor then reads with its resource default and writes through the
 * androidx edit block, which applies the change without blocking. Non-primitive values are stored
 * as strings: library data as Gson JSON, the measurement system by its key and the currency by its
 * ISO 4217 code.
 */
package com.zenvavo.calcreader.service.preferences

import android.content.Context
import androidx.core.content.edit
import com.zenvavo.calcreader.MeasurementSystem
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.data.domain.util.LibraryData
import com.zenvavo.calcreader.data.domain.util.PreferenceData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import preferences.PreferenceSet
import java.util.Currency

class Settings(context: Context, libraryPath: String) {
    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    val preferences = context.getSharedPreferences(libraryPath, Context.MODE_PRIVATE)

    /**
     * Built once per instance, and getters and setters share these PreferenceData entries, so a
     * value is always read and written under the same key.
     */
    val preferenceSet = PreferenceSet(
        lastVersionCode = PreferenceData(
            key = context.getString(R.string.pref_last_version_code),
            default = context.resources.getInteger(R.integer.pref_last_version_code_default),
        ),
        libraryData = PreferenceData(
            key = context.getString(R.string.pref_library_data),
            default = context.getString(R.string.pref_library_data_default),
        ),
        measurementSystem = PreferenceData(
            key = context.getString(R.string.pref_measurement_system),
            default = context.getString(R.string.pref_measurement_system_default),
        ),
        currency = PreferenceData(
            key = context.getString(R.string.pref_currency_code),
            default = context.getString(R.string.pref_currency_code_default),
        ),
        hasShownTour = PreferenceData(
            key = context.getString(R.string.pref_has_shown_tour),
            default = context.resources.getBoolean(R.bool.pref_has_shown_tour_default),
        ),
    )

    var lastVersionCode: Int
        get() {
            val data = preferenceSet.lastVersionCode
            return preferences.getInt(data.key, data.default)
        }
        set(value) {
            val data = preferenceSet.lastVersionCode
            preferences.edit { putInt(data.key, value) }
        }

    var libraryData: LibraryData
        get() {
            val libraryDataPref = preferenceSet.libraryData
            // With nothing stored, the resource default JSON is parsed instead, so a fresh install
            // reaches the catch only if that default itself fails to parse.
            val libraryDataJson = preferences.getString(libraryDataPref.key, libraryDataPref.default)!!

            // Any failure while parsing, such as malformed or incompatible stored JSON, gives an
            // empty LibraryData() for this read instead of propagating, while the stored string
            // stays in place.
            return try {
                // The TypeToken subclass captures the full LibraryData type for Gson to build.
                val type = object : TypeToken<LibraryData>() {}.type
                Gson().fromJson<LibraryData>(libraryDataJson, type)
            } catch (exception: Throwable) {
                LibraryData()
            }
        }
        set(value) {
            val libraryDataPref = preferenceSet.libraryData
            val libraryDataJson = Gson().toJson(value)
            preferences.edit { putString(libraryDataPref.key, libraryDataJson) }
        }

    var measurementSystem: MeasurementSystem
        get() {
            val data = preferenceSet.measurementSystem
            // The value round-trips through MeasurementSystem.key, because the setter stores
            // value.key and fromKey maps it back.
            return MeasurementSystem.fromKey(preferences.getString(data.key, data.default)!!)
        }
        set(value) {
            val data = preferenceSet.measurementSystem
            preferences.edit { putString(data.key, value.key) }
        }

    var currency: Currency
        get() {
            val data = preferenceSet.currency
            // Currency.getInstance throws IllegalArgumentException when the stored or default code
            // is not a known ISO 4217 code, and unlike libraryData there is no fallback here.
            return Currency.getInstance(preferences.getString(data.key, data.default)!!)
        }
        set(value) {
            val data = preferenceSet.currency
            preferences.edit { putString(data.key, value.currencyCode) }
        }

    /**
     * Returns the resource default until setHasShownTour writes a value.
     */
    fun hasShownTour(): Boolean {
        val data = preferenceSet.hasShownTour
        return preferences.getBoolean(data.key, data.default)
    }

    fun setHasShownTour(hasShownTour: Boolean) {
        val data = preferenceSet.hasShownTour
        preferences.edit { putBoolean(data.key, hasShownTour) }
    }
}

/*
 * Keeps launch flags and a stored version number in one private shared-preferences file. Each
 * getter re-opens that file, and each setter writes one key through the KTX edit block, which
 * applies the change asynchronously.
 */
package calculated.mobile.notes.shared.dataStore.cache

import android.content.Context
import androidx.core.content.edit

object PreferencesManager {

    private const val PREFERENCES_NAME = "calc_caches"
    private const val PREFERENCES_LAST_VERSION = "last_version"
    private const val PREFERENCES_FIRST_LAUNCH = "first_launch"
    private const val PREFERENCES_SHOWN_IMPORTANT = "shown_important"

    /**
     * Returns true until setFirstLaunched has written false, so a fresh install or cleared app
     * data reads as a first launch.
     */
    fun firstLaunch(context: Context): Boolean =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getBoolean(PREFERENCES_FIRST_LAUNCH, true)

    /**
     * Defaults to 1 when updateVersion has never run.
     */
    fun getVersion(context: Context): Int =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getInt(PREFERENCES_LAST_VERSION, 1)

    /**
     * Defaults to false, so the flag reads as not shown until setShownImportant stores true.
     */
    fun isShownImportant(context: Context): Boolean =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getBoolean(PREFERENCES_SHOWN_IMPORTANT, false)

    fun setFirstLaunched(context: Context) =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit { putBoolean(PREFERENCES_FIRST_LAUNCH, false) }

    fun setShownImportant(context: Context, shown: Boolean) =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit { putBoolean(PREFERENCES_SHOWN_IMPORTANT, shown) }

    fun updateVersion(context: Context, version: Int) =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit { putInt(PREFERENCES_LAST_VERSION, version) }
}

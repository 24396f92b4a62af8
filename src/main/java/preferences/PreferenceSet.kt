/*
 * The keys and defaults of one library's settings (see Settings), read once from resources.
 */
package preferences

import com.zenvavo.calcreader.data.domain.util.PreferenceData

data class PreferenceSet(
    val lastVersionCode: PreferenceData<Int>,
    val libraryData: PreferenceData<String>,
    val measurementSystem: PreferenceData<String>,
    val currency: PreferenceData<String>,
    val hasShownTour: PreferenceData<Boolean>,
)

package com.zenvavo.calcreader.data.domain.util

/**
 * Pairs a preference key with the default value of type T.
 */
data class PreferenceData<T>(val key: String, val default: T)

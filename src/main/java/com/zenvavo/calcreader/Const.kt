/*
 * Compile-time constants shared across the app: time conversions, page and numeric field limits,
 * CSS spacing in ems, a page-history cap, script file names, the JavaScript bridge name and the
 * shortest search query allowed.
 */
package com.zenvavo.calcreader

object Const {

    // *** Time
    const val HOURS_PER_DAY = 24
    /**
     * Equals HOURS_PER_YEAR divided by MONTHS_PER_YEAR: 8760 / 12 = 730.
     */
    const val HOURS_PER_MONTH = 730
    const val HOURS_PER_YEAR = 8760
    const val DAYS_PER_WEEK = 7
    const val DAYS_PER_YEAR = 365
    const val MONTHS_PER_YEAR = 12
    const val MINUTES_PER_HOUR = 60
    const val SECONDS_PER_MINUTE = 60
    const val MILLISECONDS_PER_SECOND = 1000
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, which fits in Int.
     */
    const val MILLISECONDS_PER_DAY = HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE *
            MILLISECONDS_PER_SECOND

    // *** Page Format
    const val INCHES_PER_FOOT = 12
    const val PAGE_A4_HEIGHT = 3508
    const val PAGE_A4_WIDTH = 2480
    const val FIELD_FRACTION_DIGITS_MAXIMUM = 8
    const val FIELD_FRACTION_DIGITS_MINIMUM = 0

    // *** CSS
    const val HTML_INDENT_WIDTH_EMS = 1.75f
    /**
     * 1.75 - 1.0 leaves 0.75 em.
     */
    const val HTML_LINE_INDENT_EMS = HTML_INDENT_WIDTH_EMS - 1.0f
    const val HTML_P_HEIGHT_EMS = 1.8000001f
    /**
     * Derived from the paragraph height: 1.8000001 / 1.5 is about 1.2 em.
     */
    const val HTML_BR_HEIGHT_EMS = HTML_P_HEIGHT_EMS / 1.5f

    // *** Topic page history
    const val TOPIC_PAGE_HISTORY_MAXIMUM = 5

    // *** Javascript
    const val FILE_JAVASCRIPT_JQUERY = "jquery.min.js"
    const val FILE_JAVASCRIPT_MATH = "math.js"
    const val JAVASCRIPT_INTERFACE = "android"

    // *** Search
    const val SEARCH_QUERY_LENGTH_MINIMUM = 1

}

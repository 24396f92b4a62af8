/*
 * Sort orders for file lists, each carrying a display label.
 */
package calculated.mobile.notes.model

enum class FilterType(val value: String) {
    Newest("Newest"),
    Oldest("Oldest"),
    A_Z("A to Z"),
    Z_A("Z to A"),
    TYPE("Type");

    companion object {
        /**
         * Looks up by ordinal, so 2 gives A_Z; any out-of-range index falls back to Newest.
         */
        fun fromIndex(value: Int): FilterType {
            return values().firstOrNull {
                it.ordinal == value
            } ?: Newest
        }
        /**
         * Builds a new list on every read, holding all five entries in declaration order.
         */
        val availableValues: List<FilterType>
            get() = listOf(Newest, Oldest, A_Z, Z_A, TYPE)
    }
}

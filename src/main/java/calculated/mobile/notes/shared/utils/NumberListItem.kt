/*
 * Implements Mark and holds only a read-only item number.
 */
package calculated.mobile.notes.shared.utils

class NumberListItem(val number: Int) : Mark {
}

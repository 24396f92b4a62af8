/*
 * View and context extensions. Keyboard hiding from a Fragment or Activity goes through the
 * focused or root View to InputMethodManager. The file also covers keyboard showing, click
 * listeners wrapped in SafeClickListener, inflater lookup and dp-to-px conversion.
 */
package calculated.mobile.notes.shared.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Retrieves a view inflater for this [Context].
 */
fun Context.layoutInflater(): LayoutInflater = LayoutInflater.from(this)

/**
 * Automatically hides this fragment keyboard.
 */
fun Fragment.hideKeyboard() = view?.hideKeyboard()

/**
 * Sets a click listener prepared to avoid double-clicks.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // The callback is wrapped in SafeClickListener, and that wrapper is what is registered as the
    // view's listener.
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}

/**
 * Shows the keyboard for this view.
 */
fun View?.showKeyboard() {
    // A null receiver does nothing. SHOW_IMPLICIT asks for the keyboard without forcing it.
    if (this != null) {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * Handy converter to turn dp into px.
 */
fun Int.toPx(): Int {
    // Uses the system display density, not the density of any Context. The result is truncated, so
    // 3 dp at density 1.75 gives 5 px, not 5.25.
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}

/**
 * Does nothing when no view has focus.
 */
fun Activity.hideKeyboard() = currentFocus?.hideKeyboard()

fun View.hideKeyboard() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // The window token of this view is used, and flags are 0.
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

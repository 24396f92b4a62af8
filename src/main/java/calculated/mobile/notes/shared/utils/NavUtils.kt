/*
 * Routes fragment navigation from a fragment, through its parent manager, or from an activity,
 * through its support manager, into one FragmentManager builder. That builder optionally animates,
 * adds or replaces, and records a back-stack entry named by the tag.
 */
package calculated.mobile.notes.shared.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import calculated.mobile.notes.R

fun Fragment.openFragment(
    fragment: Fragment,
    idContainer: Int,
    tagFragment: String = "",
    addToBackStack: Boolean = false,
    toReplace: Boolean = false,
    isAnimated: Boolean = true
) {
    parentFragmentManager.openFragment(
        fragment, idContainer, tagFragment, addToBackStack, toReplace, isAnimated
    )
}

fun Fragment.popBackStack() {
    parentFragmentManager.popBackStack()
}

fun AppCompatActivity.openFragment(
    fragment: Fragment,
    idContainer: Int,
    tagFragment: String = "",
    addToBackStack: Boolean = false,
    toReplace: Boolean = false,
    isAnimated: Boolean = true
) {
    supportFragmentManager.openFragment(
        fragment, idContainer, tagFragment, addToBackStack, toReplace, isAnimated
    )
}

fun FragmentManager.openFragment(
    fragment: Fragment,
    idContainer: Int,
    tagFragment: String,
    addToBackStack: Boolean,
    toReplace: Boolean,
    isAnimated: Boolean
) {
    // commit schedules the transaction asynchronously and throws if the host state has already
    // been saved.
    beginTransaction().apply {
        if (isAnimated) {
            // Animations must be set before add or replace for the transaction to apply them to
            // those operations.
            setCustomAnimations(
                R.anim.enter_anim,
                R.anim.exit_anim,
                R.anim.pop_enter_anim,
                R.anim.pop_exit_anim
            )
        }
        if (toReplace) {
            replace(idContainer, fragment, tagFragment)
        } else {
            add(idContainer, fragment, tagFragment)
        }
        if (addToBackStack) {
            // The tag doubles as the back-stack name; with the default empty tag, every entry
            // shares the same name.
            addToBackStack(tagFragment)
        }
    }.commit()
}

/*
 * Small helpers of the reader's screens: assets, drawer and navigation, search box, swipeable rows.
 */
package com.zenvavo.calcreader.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import java.io.InputStream

// The base URL under which a library's pages find their pictures and scripts
fun getAssetPath() = "file:///android_asset/"

fun Context.openAsset(path: String): InputStream = assets.open(path)

// A list row that slides its foreground away when swiped
interface HasForegroundView {
    val foregroundView: View
}

fun NavController.isAtTopLevel() = currentDestination?.id == graph.startDestination

fun DrawerLayout.toggle() = if (isDrawerOpen(GravityCompat.START)) closeDrawer(GravityCompat.START) else openDrawer(GravityCompat.START)

// The NavController of the NavHostFragment held in this fragment's container of the given id
fun Fragment.findNavController(id: Int): NavController =
    (childFragmentManager.findFragmentById(id) as NavHostFragment).navController

fun View.findAutoCompleteTextView(): AutoCompleteTextView? = when (this) {
    is AutoCompleteTextView -> this
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findAutoCompleteTextView() }
    else -> null
}

// Shows the destination's label as the title, and the up button below the top level
@Suppress("UNUSED_PARAMETER")
fun createActionBarOnDestinationChangedListener(
    activity: AppCompatActivity,
    navController: NavController,
    drawerLayout: DrawerLayout
) = NavController.OnDestinationChangedListener { controller, destination, _ ->
    activity.supportActionBar?.apply {
        destination.label?.let { title = it }
        setDisplayHomeAsUpEnabled(!controller.isAtTopLevel())
    }
}

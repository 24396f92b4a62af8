/*
 * Small helpers of the reader's screens: navigation hosts, the drawer, the search box, assets and
 * swipeable rows.
 */
package com.zenvavo.calcreader.util

import android.content.Context
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import java.io.InputStream

// A row whose foreground slides away when swiped
interface HasForegroundView {
    val foregroundView: View
}

// Base URL of the pages the reader's web views show (assets)
fun getAssetPath() = "file:///android_asset/"

fun Context.openAsset(path: String): InputStream = assets.open(path)

// The NavController of the NavHostFragment held in this fragment's container with this id
fun Fragment.findNavController(id: Int): NavController =
    (childFragmentManager.findFragmentById(id) as NavHostFragment).navController

fun NavController.isAtTopLevel() = currentDestination?.id == graph.startDestination

fun DrawerLayout.toggle() = if (isOpen) close() else open()

fun SearchView.findAutoCompleteTextView(): AutoCompleteTextView =
    findViewById<AutoCompleteTextView>(androidx.appcompat.R.id.search_src_text)!!

// Shows the destination's label as the action bar's title, with the home button (drawer or up)
fun createActionBarOnDestinationChangedListener(
    activity: AppCompatActivity, navController: NavController, drawerLayout: DrawerLayout
) = NavController.OnDestinationChangedListener { _, destination, _ ->
    activity.supportActionBar?.apply {
        destination.label?.let { title = it }
        setDisplayHomeAsUpEnabled(true)
    }
}

/*
 * The activity's addMenuProvider/removeMenuProvider (MenuHost, activity 1.4+) for this AndroidX set:
 * each provider is served by a headless fragment that takes part in the options menu while the
 * provider's owner exists.
 */
package com.zenvavo.calcreader.ui.fragment

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class MenuProviderFragment : Fragment() {
    var provider: MenuProvider? = null

    init {
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        provider?.onCreateMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        provider?.onPrepareMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) = provider?.onMenuItemSelected(item) ?: false
}

private fun MenuProvider.tag() = "menu:" + System.identityHashCode(this)

fun FragmentActivity.addMenuProvider(provider: MenuProvider, owner: LifecycleOwner) {
    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED || supportFragmentManager.isStateSaved) return
    removeMenuProvider(provider)
    supportFragmentManager.beginTransaction()
        .add(MenuProviderFragment().also { it.provider = provider }, provider.tag()).commit()
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                removeMenuProvider(provider)
            }
        }
    })
}

fun FragmentActivity.removeMenuProvider(provider: MenuProvider) {
    val fragment = supportFragmentManager.findFragmentByTag(provider.tag()) ?: return
    if (!supportFragmentManager.isStateSaved) {
        supportFragmentManager.beginTransaction().remove(fragment).commit()
    }
}

package com.zenvavo.calcreader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.startup.InitializationProvider
import androidx.viewpager2.widget.ViewPager2
import app.billing.TestBilling
import com.zenvavo.calcreader.ui.fragment.TopicListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The reader as the started app opens it: the bottom bar's help item shows the help library. */
@RunWith(RobolectricTestRunner::class)
class ReaderScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun forgetPurchaseState() = TestBilling.reset(context)

    private fun await(condition: () -> Boolean): Boolean {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(25)
        }
        return false
    }

    // Starts the app from its launcher and taps the bottom bar's help item
    private fun openHelp(): AppCompatActivity {
        Robolectric.setupContentProvider(InitializationProvider::class.java, context.packageName + ".androidx-startup")
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val cls = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val main = Robolectric.buildActivity(cls, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(com.zenvavo.laurene4050.R.id.bottom_nav_help)!!.performClick()
        val help: Intent = shadowOf(main).nextStartedActivity
        val helpClass = Class.forName(help.component!!.className).asSubclass(AppCompatActivity::class.java)
        return Robolectric.buildActivity(helpClass, help).setup().get()
    }

    private fun FragmentManager.find(cls: Class<out Fragment>): Fragment? = fragments.firstNotNullOfOrNull {
        if (cls.isInstance(it)) it else it.childFragmentManager.find(cls)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun helpOpensTheReaderAtItsStartTopic() {
        val activity = openHelp()
        assertTrue(await { activity.supportFragmentManager.find(TopicListFragment::class.java)?.view != null })
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)!!
        assertNotNull(pager)
        assertTrue(await { (pager.adapter?.itemCount ?: 0) > 0 })
        assertEquals(0, pager.currentItem)
        // the drawer beside the pager lists the library's books
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        assertNotNull(drawer)
        val drawerList = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)!!
        assertTrue(await { (drawerList.adapter?.itemCount ?: 0) > 0 })
        println(texts(drawerList))
    }
}

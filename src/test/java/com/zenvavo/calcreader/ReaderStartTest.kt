package com.zenvavo.calcreader

import com.zenvavo.calcreader.service.ServiceLocator
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zenvavo.calcreader.ui.fragment.CalcReaderFragment
import com.zenvavo.calcreader.ui.fragment.TopicFragment
import com.zenvavo.laurene.ui.activity.SubscriptionGateTest
import org.robolectric.fakes.RoboMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReaderStartTest {
    @Before
    fun forget() {
        forgetOpenLibraries()
        com.zenvavo.laurene.ui.activity.TapeTest.forgetFileProviderRoots()
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    // The reader as CREZCalcsActivity shows it: CalcReaderFragment.newInstance(path, 1L)
    private fun openReader(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // not the first run: no tour before the topic
        ServiceLocator.getLibraryManager(activity.application, "ez_calcs").repository.setHasShownTour(true)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CalcReaderFragment.newInstance("ez_calcs", 1L)).commitNow()
        SubscriptionGateTest.waitFor { "sq ft" in activity.window.decorView.texts() }
        return activity
    }

    @Test
    fun opensTheLibraryAtItsStartTopic() {
        val texts = openReader().window.decorView.texts()
        assertTrue(texts.toString(), texts.any { it.contains("Floor Area") } && texts.containsAll(listOf("Length", "Area", "0.00", "sq ft")))
    }

    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    @Test
    fun sharesTheTopicAsAPicture() {
        val activity = openReader()
        val topic = activity.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<TopicFragment>().first()
        topic.onMenuItemSelected(RoboMenuItem(R.id.share))
        var shared: Intent? = null
        SubscriptionGateTest.waitFor { shadowOf(activity).nextStartedActivity?.also { shared = it } != null }
        val send = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertTrue(uri.toString(), uri.toString().endsWith("Floor%20Area.png"))
        assertTrue(java.io.File(activity.cacheDir, "EZ Calcs - Floor Area.png").length() > 0)
    }
}

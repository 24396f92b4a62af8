package com.zenvavo.calcreader

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenvavo.calcreader.ui.fragment.CalcReaderFragment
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
    fun forget() = forgetOpenLibraries()

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    // The reader as CREZCalcsActivity shows it: CalcReaderFragment.newInstance(path, 1L)
    @Test
    fun opensTheLibraryAtItsStartTopic() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CalcReaderFragment.newInstance("ez_calcs", 1L)).commitNow()
        var texts = emptyList<String>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = activity.window.decorView.texts()
            if ("sq ft" in texts) break
            Thread.sleep(50)
        }
        assertTrue(texts.toString(), texts.any { it.contains("Floor Area") } && texts.containsAll(listOf("Length", "Area", "0.00", "sq ft")))
    }
}

package com.zenvavo.calcreader

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.startup.InitializationProvider
import androidx.viewpager2.widget.ViewPager2
import app.billing.TestBilling
import androidx.navigation.NavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.zenvavo.calcreader.data.domain.util.TopicItem
import com.zenvavo.calcreader.viewmodel.TopicViewModel
import com.zenvavo.calcreader.ui.fragment.DrawerFragment
import com.zenvavo.calcreader.ui.fragment.LibraryFragment
import com.zenvavo.calcreader.ui.fragment.SearchResultListFragment
import com.zenvavo.calcreader.ui.fragment.TopicListFragment
import com.zenvavo.calcreader.ui.adapter.TopicListAdapter
import com.zenvavo.calcreader.ui.fragment.TourPageListFragment
import com.zenvavo.calcreader.data.database.settings.DatabaseTape
import com.zenvavo.calcreader.data.database.settings.DatabaseFavoriteTopic
import com.zenvavo.calcreader.data.database.settings.DatabaseTapeFieldState
import com.zenvavo.calcreader.data.database.util.DatabaseFieldState
import com.zenvavo.calcreader.data.database.settings.DatabaseSearchHit
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.ui.fragment.FavoriteListFragment
import com.zenvavo.calcreader.ui.fragment.SettingsFragment
import com.zenvavo.calcreader.viewmodel.TopicListViewModel
import com.zenvavo.calcreader.ui.fragment.TapeFragment
import com.zenvavo.calcreader.ui.fragment.TopicFragment
import com.zenvavo.calcreader.ui.fragment.TapeListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import androidx.appcompat.widget.SearchView
import org.robolectric.annotation.Config
import com.zenvavo.calcreader.util.findNavController
import com.zenvavo.laurene.ui.activity.SubscriptionGateTest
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
    fun firstRun() {
        TestBilling.reset(context)
        forgetOpenLibraries() // the first run of the reader again
    }

    private fun await(condition: () -> Boolean) = SubscriptionGateTest.waitFor { condition() }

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

    private lateinit var activity: AppCompatActivity

    private fun library(): NavController =
        activity.supportFragmentManager.find(LibraryFragment::class.java)!!.findNavController(R.id.navigation_host_fragment)

    private fun at(destination: Int) = await { runCatching { library().currentDestination?.id }.getOrNull() == destination }

    private fun pager() = activity.supportFragmentManager.find(TopicListFragment::class.java)!!
        .requireView().findViewById<ViewPager2>(R.id.view_pager)!!

    // The rows that a list page (the drawer, search results, tapes, favourites) lays out
    private fun list(page: Class<out Fragment>) = activity.supportFragmentManager.find(page)!!
        .requireView().findViewById<RecyclerView>(R.id.recycler_view)!!

    private fun rows(page: Class<out Fragment>): List<View> {
        val list = list(page)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(row: View) = texts(row).joinToString(" ")

    private fun drawerRows() = rows(DrawerFragment::class.java)

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun barViews() = views(activity.findViewById(androidx.appcompat.R.id.action_bar)!!)

    // An item shown in the action bar, by its title or description (the home button is "Navigate up")
    private fun barItem(name: String): View {
        shadowOf(Looper.getMainLooper()).idle()
        return barViews().first { it.isShown && (it.contentDescription == name || (it as? TextView)?.text?.toString() == name) }
    }

    // The reader after its first-run tour
    private fun openReader() {
        activity = openHelp()
        assertTrue(at(R.id.tour_fragment))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(at(R.id.topic_list_fragment))
        assertTrue(await { (pager().adapter?.itemCount ?: 0) == 3 })
    }

    @Test
    fun helpOpensTheReaderWithItsTourFirstThenTheStartTopic() {
        activity = openHelp()
        assertTrue(at(R.id.tour_fragment)) // the first run shows the tour's pages
        val tour = activity.supportFragmentManager.find(TourPageListFragment::class.java)!!.requireView()
        assertTrue(await { (tour.findViewById<ViewPager2>(R.id.view_pager)!!.adapter?.itemCount ?: 0) == 1 })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(at(R.id.topic_list_fragment))
        assertTrue(await { (pager().adapter?.itemCount ?: 0) == 3 }) // every topic, in global order
        assertEquals(0, pager().currentItem)
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        barItem("Navigate up").performClick() // the home button opens the drawer
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        drawer.computeScroll() // Robolectric draws no frames: the slide ends here
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawer.isOpen)
    }

    @Test
    fun drawerShowsTheOpenChaptersTopicsAndOpensItsDestinations() {
        openReader()
        assertTrue(await { drawerRows().size == 5 })
        assertEquals(listOf("Help", "Floors", "Floor Area", "Materials", "About"), drawerRows().map(::text))
        drawerRows()[3].performClick() // a topic: the pager moves to it
        assertTrue(await { pager().currentItem == 1 })
        drawerRows()[1].performClick() // an open chapter closes
        assertTrue(await { drawerRows().map(::text) == listOf("Help", "Floors", "About") })

        activity.findViewById<View>(R.id.favorites_button)!!.performClick()
        assertTrue(at(R.id.favorite_list_fragment))
        activity.findViewById<View>(R.id.settings_button)!!.performClick()
        assertTrue(at(R.id.settings_fragment))
    }

    @Test
    fun backGoesThroughThePagesSeen() {
        openReader()
        pager().currentItem = 1
        assertTrue(await { pager().currentItem == 1 })
        pager().currentItem = 2
        assertTrue(await { pager().currentItem == 2 })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(await { pager().currentItem == 1 })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(await { pager().currentItem == 0 })
    }

    @Test
    fun thePagerCountsANewListOnlyOnceItIsTold() {
        openReader()
        val adapter = pager().adapter as TopicListAdapter
        adapter.submitList(adapter.items.take(1))
        Thread.sleep(500) // time enough for a background thread to swap the list
        assertEquals(3, adapter.itemCount) // the main thread has not been told yet
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, adapter.itemCount)
    }

    @Test
    fun aValueEnteredRedrawsTheTextRowsThatShowComputedValues() {
        openReader()
        val topic = activity.supportFragmentManager.find(TopicFragment::class.java)!! // page 0: Floor Area
        val rows = topic.requireView().findViewById<ViewGroup>(R.id.content_view)!! // one child a row
        fun shownHtml() = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<WebView>(R.id.web_view) }
            .joinToString { shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() }
        assertTrue(await { "Enter the length and width." in shownHtml() })
        val viewModel = ViewModelProvider(topic)[TopicViewModel::class.java]
        val items = viewModel.topicItemList.value!!
        var computed = 0
        viewModel.fieldsComputed.observeForever { computed++ }
        // taps the field's row, then its keypad's 4 key, and waits for the fields to be computed
        for (tag in listOf("length", "width")) {
            val before = computed
            val position = items.indexOfFirst { (it as? TopicItem.Field)?.field?.tag == tag }
            (rows.getChildAt(position) as ViewGroup).getChildAt(0).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            rows.measure(0, 0)
            rows.layout(0, 0, 1000, 20000)
            views(rows.getChildAt(position)).first { it is TextView && it.text.toString() == "4" }.performClick()
            assertTrue(await { computed > before })
        }
        assertTrue(await { "The area is 16." in shownHtml() }) // the text row shows the area computed
    }

    @Test
    fun searchShowsTheQuerysTopicsAndOpensTheOneTapped() {
        openReader()
        barItem("Search").performClick()
        val search = barViews().first { it is SearchView } as SearchView
        search.setQuery("mat", false)
        // the suggestions' query, which the box runs on its filter thread (Robolectric's filter runs on the caller's)
        val suggestions = search.suggestionsAdapter
        suggestions.changeCursor(runBlocking(Dispatchers.IO) { suggestions.runQueryOnBackgroundThread("mat") })
        val keyword = suggestions.getView(0, null, search)
        assertEquals("materials", text(keyword))
        keyword.performClick()
        assertTrue(at(R.id.search_result_list_fragment))
        assertTrue(await { rows(SearchResultListFragment::class.java).size == 2 }) // the header and one topic
        val results = rows(SearchResultListFragment::class.java)
        assertEquals("materials", text(results[0]))
        results[1].performClick()
        assertTrue(at(R.id.topic_list_fragment))
        assertTrue(await { pager().currentItem == 1 })
    }

    @Test
    fun aSavedTapeOpensFromTheTapeListAndLoadRestoresItsValues() {
        val repository = ServiceLocator.getLibraryManager(RuntimeEnvironment.getApplication(), "help").repository
        openReader()
        val tapeId = runBlocking {
            repository.addTape(DatabaseTape(topicId = 1, name = "Kitchen")).also {
                repository.addTapeFieldStates(listOf(DatabaseTapeFieldState(it, DatabaseFieldState(1, "length", 1, "12"))))
            }
        }
        activity.findViewById<View>(R.id.tape_button)!!.performClick()
        assertTrue(at(R.id.tape_list_fragment))
        assertTrue(await { rows(TapeListFragment::class.java).size == 1 })
        val tapes = rows(TapeListFragment::class.java)
        assertTrue(text(tapes[0]).startsWith("Kitchen"))
        tapes[0].performClick()
        assertTrue(at(R.id.tape_fragment))
        val tape = activity.supportFragmentManager.find(TapeFragment::class.java) as TapeFragment
        val name = tape.requireView().findViewById<TextView>(R.id.tape_text_view)!!
        assertTrue(await { name.text.toString() == "Kitchen" })
        barItem("Load").performClick()
        assertTrue(at(R.id.topic_fragment)) // the tape's topic, with its values
        assertEquals("12", runBlocking { repository.getAllLibraryFieldStatesFromTopicAsMap(1) }["length"]?.value)
    }

    // A left swipe on a list row, as the list's ItemTouchHelper reports it
    private fun swipe(page: Class<out Fragment>, position: Int) {
        val list = list(page)
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(list.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
    }

    @Test
    fun aSwipedTapeOrFavouriteLeavesItsListAndTheOthersStay() {
        val repository = ServiceLocator.getLibraryManager(RuntimeEnvironment.getApplication(), "help").repository
        openReader()
        runBlocking {
            repository.addTape(DatabaseTape(topicId = 1, name = "Kitchen"))
            repository.addTape(DatabaseTape(topicId = 2, name = "Porch"))
            listOf(1L, 2L).forEach { repository.addFavoriteTopic(DatabaseFavoriteTopic(it)) }
        }
        for ((button, destination, page) in listOf(Triple(R.id.tape_button, R.id.tape_list_fragment, TapeListFragment::class.java),
                Triple(R.id.favorites_button, R.id.favorite_list_fragment, FavoriteListFragment::class.java))) {
            activity.findViewById<View>(button)!!.performClick()
            assertTrue(at(destination))
            assertTrue(await { rows(page).size == 2 })
            val shown = rows(page).map(::text)
            swipe(page, 0)
            rows(page) // laid out again; until the deletion lands, read by position (not rows an animation keeps)
            assertEquals(shown, shown.indices.map { text(list(page).findViewHolderForAdapterPosition(it)!!.itemView) })
            assertTrue(await { rows(page).map(::text) == listOf(shown[1]) })
        }
        assertEquals(1, runBlocking { repository.getAllTapes() }.size)
        assertEquals(1, runBlocking { repository.getAllFavoriteTopics() }.size)
    }

    @Test
    @Config(qualifiers = "w800dp") // room in the bar for every item
    fun favouritesOpenTheirTopicAndSettingsShowTheLibrary() {
        val repository = ServiceLocator.getLibraryManager(RuntimeEnvironment.getApplication(), "help").repository
        openReader()
        barItem("Favorite").performClick() // page 0's topic, which has fields
        assertTrue(await { runBlocking { repository.isFavoriteTopic(1) } })
        pager().currentItem = 2
        assertTrue(await { pager().currentItem == 2 })
        activity.findViewById<View>(R.id.favorites_button)!!.performClick()
        assertTrue(at(R.id.favorite_list_fragment))
        assertTrue(await { rows(FavoriteListFragment::class.java).size == 1 })
        rows(FavoriteListFragment::class.java)[0].performClick()
        assertTrue(at(R.id.topic_list_fragment))
        assertTrue(await { pager().currentItem == 0 })

        activity.findViewById<View>(R.id.settings_button)!!.performClick()
        assertTrue(at(R.id.settings_fragment))
        val settings = activity.supportFragmentManager.find(SettingsFragment::class.java) as SettingsFragment
        val about = settings.findPreference<androidx.preference.Preference>(context.getString(R.string.pref_about))!!
        assertTrue(about.summary.toString().startsWith(repository.getLibraryData().name))
    }

    @Test
    fun suggestionsPutEarlierHitsBeforeKeywords() {
        val repository = ServiceLocator.getLibraryManager(RuntimeEnvironment.getApplication(), "help").repository
        openReader()
        runBlocking { repository.addSearchHit(DatabaseSearchHit(2, "materials", 1)) }
        val viewModel = TopicListViewModel(RuntimeEnvironment.getApplication(), "help")
        val rows = mutableListOf<String>()
        // the search box runs it on its filter thread
        runBlocking(Dispatchers.IO) { viewModel.filterQueryProvider.runQuery("mat") }.use {
            while (it.moveToNext()) rows += it.getString(it.getColumnIndexOrThrow("type")) + ":" + it.getString(it.getColumnIndexOrThrow("title"))
        }
        assertEquals(listOf("search_hit:Materials", "keyword:materials"), rows)
    }

    @Test
    fun aDeepLinksLastSegmentOpensItsTopic() {
        // not the first run: no tour before the topic
        ServiceLocator.getLibraryManager(RuntimeEnvironment.getApplication(), "help").repository.setHasShownTour(true)
        Robolectric.setupContentProvider(InitializationProvider::class.java, context.packageName + ".androidx-startup")
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.invalid/help/topic/3"))
            .setClassName(context, "com.zenvavo.laurene.ui.activity.CRHelpActivity")
        activity = Robolectric.buildActivity(Class.forName(link.component!!.className)
            .asSubclass(AppCompatActivity::class.java), link).setup().get()
        // the link is read 50 ms after the start
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertTrue(at(R.id.topic_list_fragment))
        assertTrue(await { pager().currentItem == 2 })
    }
}

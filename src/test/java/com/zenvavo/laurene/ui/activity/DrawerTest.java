package com.zenvavo.laurene.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene4050.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.billing.TestBilling;
import app.licensing.ButtonLabels;
import billing.model.LocalStore;
import data.ConsentManager;
import welcome.WelcomeStandIn;

/** The drawer's entries from the started main screen, the help pages, the welcome pages and the debug settings. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** The welcome stand-in runs for this class, with no configuration until a test serves one. */
    @Before
    public void setUp() throws Exception {
        TestBilling.reset(context);
        serve(null);
    }

    @After
    public void tearDown() throws Exception {
        TestBilling.reset(context);
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        WelcomeStandIn.stop();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the drawer entry and returns the intent it starts. */
    private static Intent entry(MainActivity main, int label) {
        ViewGroup drawer = main.findViewById(R.id.drawer_main_menu);
        find(drawer.getChildAt(drawer.getChildCount() - 1), main.getString(label)).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static WebView web(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void aboutShowsInfoPageWithVersionAndOpensLinksOutside() throws Exception {
        Intent intent = entry(TapeTest.startMain(), R.string.menu_about);
        assertEquals(AboutActivity.class.getName(), screen(intent));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        WebView view = web(about, R.id.web_view);
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("id=\"version\""));
        shadowOf(view).getWebViewClient().onPageFinished(view, "file:///android_asset/info.html");
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("10.20.12"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.vendor.example"));
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.vendor.example", link.getDataString());
    }

    @Test
    public void helpShowsMainPageAndEachKeyHasItsPage() throws Exception {
        MainActivity main = TapeTest.startMain();
        Intent intent = entry(main, R.string.menu_help);
        assertEquals(HelpActivity.class.getName(), screen(intent));
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/helpfiles/Help.html", shadowOf(web(help, R.id.web_view)).getLastLoadedUrl());

        assertTrue(main.findViewById(R.id.button20).performLongClick());
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Pitch", intent.getStringExtra("FILE_NAME"));
        help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/helpfiles/Pitch.html", shadowOf(web(help, R.id.web_view)).getLastLoadedUrl());

        // every page a long press names, plain and after Conv, is an asset
        int max = context.getResources().getInteger(R.integer.calculator_max_key_id);
        for (boolean conv : new boolean[]{false, true}) {
            for (int key = 0; key <= max; key++) {
                if (conv) CalcCore.KeyPress(16, false);
                String page = "helpfiles/" + ButtonLabels.getButtonLabel(context, key) + ".html";
                context.getAssets().open(page).close();
            }
        }
    }

    @Test
    public void outsideLinksAndScreens() throws Exception {
        MainActivity main = TapeTest.startMain();
        Intent web = entry(main, R.string.menu_website);
        assertEquals(HelpActivity.class.getName(), screen(web));
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, web).setup().get();
        assertEquals("https://www.vendor.example", shadowOf(web(help, R.id.web_view)).getLastLoadedUrl());
        assertEquals("https://www.vendor.example/contactus.asp", entry(main, R.string.menu_contact_us).getStringExtra("URL"));
        assertEquals(main.getString(R.string.youtube_playlist_link), entry(main, R.string.menu_demo_videos).getStringExtra("URL"));
        assertEquals("https://www.vendor.example/apps", entry(main, R.string.menu_other_apps).getStringExtra("URL"));
        Intent store = entry(main, R.string.menu_like_us);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertEquals(main.getString(R.string.play_store_subscriptions_url), entry(main, R.string.menu_my_subscriptions).getDataString());
        assertEquals(SettingsActivity.class.getName(), screen(entry(main, R.string.menu_preferences)));
        assertEquals(TapeListActivity.class.getName(), screen(entry(main, R.string.menu_saved_files)));
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        SubscriptionGateTest.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static Dialog awaitDialog() throws InterruptedException {
        SubscriptionGateTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The welcome configuration served from a folder of its own. */
    private void serve(String settings) throws Exception {
        File dir = folder.newFolder();
        if (settings != null) Files.write(new File(dir, "settings.json").toPath(), settings.getBytes(StandardCharsets.UTF_8));
        WelcomeStandIn.start(context, dir);
    }

    @Test
    public void welcomeFetchesPagesAndPagesThrough() throws Exception {
        WelcomeStandIn.start(context, new File("stubs/welcome"));
        ConsentManager.getInstance().setWelcomeShown(context, true);   // the start-up shows none
        MainActivity main = TapeTest.startMain();
        awaitLoaded(main);
        Intent intent = entry(main, R.string.menu_welcome);
        assertEquals(NotificationActivity.class.getName(), screen(intent));
        // subscription required, paid, legacy access not enabled: always-pages and not-enabled pages
        assertEquals(Arrays.asList("welcome.html", "subscribe.html"), intent.getStringArrayListExtra("WELCOME_PAGES"));

        NotificationActivity pages = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        WebView view = web(pages, R.id.WebView);
        assertEquals("http://localhost:8791/welcome/welcome.html", shadowOf(view).getLastLoadedUrl());
        pages.findViewById(R.id.Forward).performClick();
        assertEquals("http://localhost:8791/welcome/subscribe.html", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        ImageButton forward = pages.findViewById(R.id.Forward);
        assertEquals(R.drawable.nav_forward_last, shadowOf(forward.getDrawable()).getCreatedFromResId());
        pages.findViewById(R.id.Back).performClick();
        assertEquals("http://localhost:8791/welcome/welcome.html", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host not found", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, pages.findViewById(R.id.webview_error_view).getVisibility());
        assertEquals("host not found", ((TextView) pages.findViewById(R.id.webview_error_text_view)).getText().toString());
        pages.findViewById(R.id.Forward).performClick();
        pages.findViewById(R.id.Forward).performClick();
        assertTrue(pages.isFinishing());
    }

    /** Waits for the start-up's welcome configuration to be loaded (the receipt flow fetches it). */
    private static void awaitLoaded(MainActivity main) throws Exception {
        java.lang.reflect.Field info = BaseMainActivity.class.getDeclaredField("welcomeInfo");
        info.setAccessible(true);
        SubscriptionGateTest.waitFor(() -> {
            try { return info.get(main) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); }
        });
        assertNotNull(info.get(main));
    }

    @Test
    public void startUpShowsWelcomeByFrequencyWithPagesForSubscriptionState() throws Exception {
        serve("{\"frequency\":1,\"pages\":[{\"url\":\"a.html\",\"type\":0},{\"url\":\"b.html\",\"type\":1},"
                + "{\"url\":\"c.html\",\"type\":2},{\"url\":\"d.html\",\"type\":3}]}");
        LocalStore.getInstance().setEnabled(context, true);
        Intent shown = awaitStarted(TapeTest.startMain());
        assertEquals(NotificationActivity.class.getName(), screen(shown));
        assertEquals(Arrays.asList("a.html", "b.html"), shown.getStringArrayListExtra("WELCOME_PAGES"));
        MainActivity again = TapeTest.startMain();   // frequency 1: once only
        awaitLoaded(again);
        assertNull(shadowOf(again).getNextStartedActivity());

        serve("{\"frequency\":2,\"pages\":[{\"url\":\"a.html\",\"type\":0}]}");   // every start
        assertNotNull(awaitStarted(TapeTest.startMain()));

        serve("{\"frequency\":0,\"pages\":[{\"url\":\"a.html\",\"type\":0}]}");   // never
        ConsentManager.getInstance().setWelcomeShown(context, false);
        MainActivity never = TapeTest.startMain();
        awaitLoaded(never);
        assertNull(shadowOf(never).getNextStartedActivity());
    }

    @Test
    public void failedFetchShowsErrorAndOpensNothing() throws Exception {
        // the configuration is missing: 404
        MainActivity main = TapeTest.startMain();
        main.pressedWelcome(main.findViewById(R.id.button0));
        assertNotNull(awaitDialog());
        assertNull(shadowOf(main).getNextStartedActivity());

        serve("{\"pages\":[]}");   // no frequency
        main = TapeTest.startMain();
        ShadowDialog.reset();
        main.pressedWelcome(main.findViewById(R.id.button0));
        assertNotNull(awaitDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void debugSettingsShowsPurchaseStateAndReportsPhaseChange() throws Exception {
        DebugSettingsActivity debug = Robolectric.buildActivity(DebugSettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) debug.getSupportFragmentManager().findFragmentById(R.id.settings);
        assertEquals("false", fragment.findPreference(debug.getString(R.string.pref_is_legacy_user)).getSummary().toString());
        ListPreference phase = fragment.findPreference(debug.getString(R.string.pref_subscription_migration_phase));
        assertTrue(phase.callChangeListener("AfterSubscriptions"));
        assertTrue(shadowOf(debug).getResultIntent().getBooleanExtra("CHANGED_SUBSCRIPTION_MIGRATION_PHASE", false));
    }
}

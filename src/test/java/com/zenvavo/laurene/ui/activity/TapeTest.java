package com.zenvavo.laurene.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.startup.InitializationProvider;

import com.zenvavo.laurene4050.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.billing.TestBilling;

/** The tape from the main screen: shown, saved, mailed; the saved tapes listed, opened, renamed, deleted. */
@RunWith(RobolectricTestRunner.class)
public class TapeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Purchases and the billing singletons are forgotten before and after each test. */
    @Before
    public void setUp() throws Exception {
        TestBilling.reset(context);
    }

    @After
    public void tearDown() throws Exception {
        TestBilling.reset(context);
    }

    /**
     * FileProvider keeps the roots of an authority in a static cache, while each Robolectric test
     * has a data folder of its own: tests that share files forget the roots of the tests before.
     */
    public static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** The app as the launcher starts it, billing set to paid. */
    static MainActivity startMain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        forgetFileProviderRoots();
        Robolectric.setupContentProvider(InitializationProvider.class, context.getPackageName() + ".androidx-startup");
        TestBilling.setPaid(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static void press(MainActivity main, int... ids) {
        for (int id : ids) main.findViewById(id).performClick();
    }

    private Intent tapeIntent(MainActivity main) {
        press(main, R.id.button16, R.id.button14);   // Conv, = (Tape)
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TapeActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int rows(String html) {
        return html.split("<tr><td>", -1).length - 1;
    }

    @Test
    public void tapeShowsEachStepSavesAndMails() throws Exception {
        MainActivity main = startMain();
        press(main, R.id.button2, R.id.button11, R.id.button3, R.id.button14);   // 2 + 3 =
        Intent intent = tapeIntent(main);
        String html = intent.getStringExtra("HTML");
        assertTrue(html, rows(html) >= 3);
        assertTrue(html, html.contains(">5"));

        TapeActivity tape = Robolectric.buildActivity(TapeActivity.class, intent).setup().get();
        assertEquals(html, shadowOf((android.webkit.WebView) tape.findViewById(R.id.TWebView)).getLastLoadDataWithBaseURL().data);
        tape.findViewById(R.id.TSave).performClick();
        String[] saved = context.getFilesDir().list((dir, name) -> name.endsWith(".html"));
        assertEquals(1, saved.length);
        assertTrue(saved[0], saved[0].matches("tape\\d{14}\\.html"));
        assertEquals(html, new String(Files.readAllBytes(new File(context.getFilesDir(), saved[0]).toPath()), StandardCharsets.UTF_8));
        assertEquals(saved[0] + " saved", ShadowToast.getTextOfLatestToast());

        tape.pressedMail(null);
        Intent chooser = shadowOf(tape).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + context.getString(R.string.file_provider_authority) + "/temp/tape.html", uri.toString());
        assertTrue(new File(context.getFilesDir(), "temp/tape.html").isFile());
    }

    @Test
    public void emptyTapeHasOnlyItsHeaderAndSavesNothingWithoutHtml() throws Exception {
        String html = tapeIntent(startMain()).getStringExtra("HTML");
        assertEquals(html, 0, rows(html));

        TapeActivity tape = Robolectric.buildActivity(TapeActivity.class, new Intent(context, TapeActivity.class)).setup().get();
        tape.pressedSaveTape(null);
        assertEquals(0, context.getFilesDir().list((dir, name) -> name.endsWith(".html")).length);
    }

    private void saveTape(String name, String html, long modified) throws Exception {
        File file = new File(context.getFilesDir(), name + ".html");
        Files.write(file.toPath(), html.getBytes(StandardCharsets.UTF_8));
        assertTrue(file.setLastModified(modified));
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String[] shown(ListView list) {
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) names[i] = (String) list.getAdapter().getItem(i);
        return names;
    }

    @Test
    public void savedTapesListNewestFirstOpenRenameDelete() throws Exception {
        saveTape("old", "<p>old</p>", 1_000_000_000L);
        saveTape("new", "<p>new</p>", 3_000_000_000L);
        saveTape("mid", "<p>mid</p>", 2_000_000_000L);
        Files.write(new File(context.getFilesDir(), "notes.txt").toPath(), new byte[]{1});
        MainActivity main = startMain();
        main.pressedSavedFiles(null);
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(TapeListActivity.class.getName(), listIntent.getComponent().getClassName());
        TapeListActivity tapes = Robolectric.buildActivity(TapeListActivity.class, listIntent).setup().get();
        ListView list = tapes.findViewById(R.id.ListView);
        assertEquals(Arrays.asList("new", "mid", "old"), Arrays.asList(shown(list)));

        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(tapes).getNextStartedActivity();
        assertEquals("mid.html", open.getStringExtra("FILE_NAME"));
        assertEquals("<p>mid</p>\n", open.getStringExtra("HTML"));
        TapeActivity tape = Robolectric.buildActivity(TapeActivity.class, open).setup().get();
        assertFalse(tape.findViewById(R.id.TSave).isShown());

        // rename "old" to "kept": moves to the top
        tapes.onItemLongClick(list, null, 2, 2);
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("kept");
        click(edit, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("kept", "new", "mid"), Arrays.asList(shown(list)));

        // rename to a name in use (other case) is refused
        tapes.onItemLongClick(list, null, 0, 0);
        edit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("NEW");
        click(edit, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("kept", "new", "mid"), Arrays.asList(shown(list)));

        // delete "new", confirmed
        tapes.onItemLongClick(list, null, 1, 1);
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("kept", "mid"), Arrays.asList(shown(list)));
        assertFalse(new File(context.getFilesDir(), "new.html").exists());

        tapes.pressedDeleteAll(null);
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, context.getFilesDir().list((dir, name) -> name.endsWith(".html")).length);
    }

    @Test
    public void missingTapeFileOpensEmpty() throws Exception {
        saveTape("gone", "<p>gone</p>", 1_000_000_000L);
        TapeListActivity tapes = Robolectric.buildActivity(TapeListActivity.class).setup().get();
        assertTrue(new File(context.getFilesDir(), "gone.html").delete());
        ((ListView) tapes.findViewById(R.id.ListView)).performItemClick(null, 0, 0);
        Intent open = shadowOf(tapes).getNextStartedActivity();
        assertEquals("gone.html", open.getStringExtra("FILE_NAME"));
        assertEquals("", open.getStringExtra("HTML"));
    }
}

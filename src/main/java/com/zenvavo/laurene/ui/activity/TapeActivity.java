/*
 * Shows a tape, given as HTML in an Intent extra, in a WebView. The user can mail it as an
 * attachment, save it to app-private storage, or open the list of saved tapes. When a FILE_NAME
 * extra is present, the title is set to it and the list and save buttons are hidden. Mailing
 * writes a copy to temp/tape.html in the files directory and shares it through a FileProvider URI.
 * Saving writes the raw HTML under a name built from the TITLE extra and a timestamp.
 */
package com.zenvavo.laurene.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import analytics.Analytics;

import app.support.AndroidUtils;

import com.zenvavo.laurene.calccore.CalcCore;
import com.zenvavo.laurene.ui.activity.general.BaseActivity;
import com.zenvavo.laurene4050.R;

import logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TapeActivity extends BaseActivity {
    private String html;

    public String createFileName() {
        // The name is day, month, four-digit year, then hour in 12-hour form, minutes and seconds,
        // with ".html" appended, and no separators between the parts.
        DateFormat fmt = new SimpleDateFormat("ddMMyyyyhhmmss");
        String fileName = fmt.format(new Date()) + ".html";
        return fileName;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tape);

        final Intent intent = this.getIntent();
        this.html = intent.getStringExtra("HTML");
        String fileName = intent.getStringExtra("FILE_NAME");
        ImageButton fileListButton = (ImageButton) this.findViewById(R.id.TList);
        ImageButton saveButton = (ImageButton) this.findViewById(R.id.TSave);
        WebView webView = (WebView) this.findViewById(R.id.TWebView);

        // The recall, store and convert state in CalcCore is cleared each time this screen is
        // created.
        CalcCore.clearRecall();
        CalcCore.clearStore();
        CalcCore.clearConvert();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // The HTML is loaded as UTF-8 with no base URL; a null MIME type defaults to text/html.
        webView.loadDataWithBaseURL(null, this.html, null, StandardCharsets.UTF_8.name(), null);
        if (!AndroidUtils.isEmpty2(fileName)) {
            this.setTitle(fileName);
            fileListButton.setVisibility(View.INVISIBLE);
            saveButton.setVisibility(View.INVISIBLE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, a granted result calls pressedMail with a null view. Otherwise a
        // long toast tells the user where to enable storage permission.
        switch (requestCode) {
            case 1:
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "App requires Storage permission." +
                            " Go to your device's Settings > Applications > Application manager > " +
                            this.getString(R.string.app_name) + " > Permissions, then enable " +
                            "Storage permission", Toast.LENGTH_LONG).show();
                } else {
                    this.pressedMail(null);
                }
                return;
        }
    }

    public void pressedDone(View source) {
        this.finish();
    }

    public void pressedListTape(View source) {
        Intent intent = new Intent(this, TapeListActivity.class);
        this.startActivity(intent);
        Analytics.logEvent(this, "open_saved_tapes");
    }

    public void pressedMail(View source) {
        String subject = this.getString(R.string.app_name) + " Tape";
        // The warning icon tag points at an app asset that a mail client cannot load, so it is
        // swapped for an HTML character entity. Only an exact match of that tag text is replaced.
        String htmlEmail = this.html.replaceAll("<img width=16 src=\"file:///android_asset/warning.png\">", "&#9888;");
        File htmlFile = new File(this.getFilesDir(), "temp/tape.html");
        // If writing the file fails, nothing is shared and no message is shown.
        boolean result = AndroidUtils.writeBytesToFile(htmlFile, htmlEmail.getBytes());
        if (result) {
            String fileProviderAuthority = this.getString(R.string.file_provider_authority);
            Uri uri = FileProvider.getUriForFile(this, fileProviderAuthority, htmlFile);
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            Analytics.logEvent(this, "email_tape");
        }
    }

    public void pressedSaveTape(View source) {
        // The HTML is read again from the intent. A missing or empty HTML extra saves nothing.
        String html = this.getIntent().getStringExtra("HTML");
        String title = this.getIntent().getStringExtra("TITLE");
        if (!AndroidUtils.isEmpty2(html)) {
            try {
                // The file name is the TITLE extra followed by the timestamp name. An IOException
                // from opening or writing is logged, and then no toast appears.
                String fileName = title + this.createFileName();
                Logger.log(fileName);
                try (FileOutputStream fos = this.openFileOutput(fileName, MODE_PRIVATE)) {
                    fos.write(html.getBytes());
                }
                Analytics.logEvent(this, "save_tape");
                Toast.makeText(this.getBaseContext(), fileName + " saved", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Logger.logException(e);
            }
        }
    }
}

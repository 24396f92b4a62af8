package com.zenvavo.laurene.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvavo.laurene.R;
import com.zenvavo.laurene.ui.activity.general.BaseActivity;
import app.licensing.AppUtils;
import app.support.AndroidUtils;

import java.io.IOException;

public class AboutActivity extends BaseActivity {
  /******************************************************************************
   * Initialize
   ******************************************************************************/
  @Override
  public void onCreate(Bundle saved) {
    super.onCreate(saved);
    setContentView(R.layout.activity_about);

    getSupportActionBar().hide();

    WebView webView = (WebView)findViewById(R.id.web_view);

    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);

    // FILE_NAME is an asset path; null or empty falls back to info.html.
    String fileName = getIntent().getStringExtra("FILE_NAME");

    if (AndroidUtils.isEmpty2(fileName))
      fileName = "info.html";

    // Pointing the base URL at the asset itself lets relative links and resources in the page
    // resolve from assets.
    String baseURL = "file:///android_asset/" + fileName;
    
    // If the asset cannot be read, this text is shown instead.
    String fileString = "error";
    
    try {
      fileString = AppUtils.readStream(getAssets().open(fileName));
    } catch (IOException e) {}
    
    // A null MIME type means text/html. The base URL is also passed as the history URL.
    webView.loadDataWithBaseURL(baseURL, fileString, null, "utf-8", baseURL);

    webView.setWebViewClient(new WebViewClient() {

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only https links open in an external browser. Returning false keeps every other link,
        // including asset links, in this WebView.
        if (url.startsWith("https://")) { // network URL - break out of app
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          intent.addCategory(Intent.CATEGORY_BROWSABLE);
          startActivity(intent);
          return true;
        }
        else
          return false;
      }
      
      @Override
      public void onPageFinished(WebView view, String url) {
        // This needs JavaScript, enabled above. It matches any URL containing "info.html" and
        // fills the element with id "version".
        if (url.contains("info.html"))
          view.evaluateJavascript("document.getElementById(\"version\").innerHTML = '10.20.12'", null);
      }
    });
  }
  
  /******************************************************************************
   * pressedDone
   ******************************************************************************/
  public void pressedDone(View view) {
    finish();
  }
}

/*
 * Shows a sequence of pages in a WebView, one at a time, where each page name comes from the
 * "WELCOME_PAGES" intent extra and is formatted into a URL. The back and forward buttons and
 * horizontal flings all move through showPage, which records currentIndex; that index is saved and
 * restored across recreation. Going forward from the last page or pressing skip closes the screen,
 * and skip also logs an analytics event. PageWebViewClient keeps a load error from onReceivedError
 * until onPageFinished shows it. It also sends some links to other apps.
 */
package com.zenvavo.laurene.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import analytics.Analytics;

import app.support.AndroidUtils;

import com.zenvavo.laurene.ui.activity.general.BaseActivity;
import com.zenvavo.laurene4050.R;

import java.io.File;
import java.util.ArrayList;

public class NotificationActivity extends BaseActivity {

    // region Fields - Private

    private View backButton;
    private View errorView;
    private TextView errorTextView;
    private WebView webView;
    private GestureDetector gestureDetector;
    /**
     * Index into welcomePages of the page shown; it is written only by showPage and read by the
     * button handlers and onSaveInstanceState.
     */
    private int currentIndex;
    /**
     * Replaced in onCreate by the intent's page-name list, so the empty list here only holds until
     * then.
     */
    private ArrayList<String> welcomePages = new ArrayList<>();

    // endregion

    // region Private Methods

    private String getPageUrl(int pageIndex) {
        // Returns null for any index outside the list, e.g. index 3 when there are three pages.
        if (pageIndex < 0 || pageIndex >= welcomePages.size())
            return null;
        // The string resource is a format pattern whose placeholder receives the page name.
        return String.format(getString(R.string.welcome_base_url), welcomePages.get(pageIndex));
    }

    private boolean handleTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        // Returning false leaves the touch unconsumed, so the WebView still scrolls and follows
        // taps while the detector watches for flings.
        return false;
    }

    private void showPage(int pageIndex) {
        currentIndex = pageIndex;

        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift on the
        // first page.
        backButton.setVisibility(pageIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        webView.loadUrl(getPageUrl(pageIndex));
    }

    //endregion

    // region Lifecycle Methods

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);

        welcomePages = getIntent().getStringArrayListExtra("WELCOME_PAGES");

        gestureDetector = new GestureDetector(this, new SwipeGestureListener());

        backButton = findViewById(R.id.Back);
        webView = findViewById(R.id.WebView);
        errorView = findViewById(R.id.webview_error_view);
        errorTextView = findViewById(R.id.webview_error_text_view);

        View refreshButton = findViewById(R.id.webview_refresh_button);

        webView.setOnTouchListener((view, event) -> {
            return handleTouch(view, event);
        });
        refreshButton.setOnClickListener(this::pressedRefreshWebview);

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new PageWebViewClient());

        // A fresh start opens page 0. On recreation the saved page is loaded again.
        if (savedInstanceState == null) {
            showPage(0);
        }
        else {
            showPage(savedInstanceState.getInt("currentIndex", 0));
        }
    }

    /**
     * The key must match the one read in onCreate, or a recreated screen falls back to page 0.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", currentIndex);
    }

    // endregion

    // region Button Press Handlers

    public void pressedBack(View view) {
        if (currentIndex > 0) {
            // The guard keeps the modulo from wrapping, so this is just currentIndex - 1, e.g. (2
            // + 3 - 1) % 3 = 1 with three pages.
            showPage((currentIndex + welcomePages.size() - 1) % welcomePages.size());
        }
    }

    public void pressedForward(View view) {
        // On the last index the screen closes instead of wrapping. With three pages, index 2
        // finishes, while index 1 goes to (1 + 3 + 1) % 3 = 2.
        if (currentIndex >= welcomePages.size() - 1) {
            finish();
        }
        else {
            showPage((currentIndex + welcomePages.size() + 1) % welcomePages.size());
        }
    }

    public void pressedRefreshWebview(View view) {
        if (webView != null)
            webView.reload();
    }

    public void pressedSkip(View view) {
        String urlStr = getPageUrl(currentIndex);

        if (!AndroidUtils.isEmpty2(urlStr)) {
            // File is used only to take the text after the last '/', so a URL ending in /page.html
            // logs "page.html".
            File file = new File(urlStr);

            Analytics.logEvent(NotificationActivity.this, "skip_button", file.getName());
        }

        finish();
    }

    // endregion

    private class PageWebViewClient extends WebViewClient {

        // region Fields

        private Exception loadError;

        // endregion

        @Override
        public void onPageFinished(WebView view, String url) {
            // True only when the text after the final '/' of the loaded URL equals the last page
            // name in the list.
            boolean isLastPage = url.substring(url.lastIndexOf("/") + 1).equals(welcomePages.get(welcomePages.size() - 1));

            // Back clickability follows the WebView's own history, not currentIndex.
            findViewById(R.id.Back).setClickable(view.canGoBack());
            findViewById(R.id.Forward).setClickable(true);
            // the last page gets a different forward icon
            ((ImageButton) findViewById(R.id.Forward)).setImageResource(isLastPage ? R.drawable.nav_forward_last : R.drawable.nav_forward);

            // loadError was cleared in onPageStarted, so only an error from this load shows the
            // error view.
            errorView.setVisibility(loadError != null ? View.VISIBLE : View.GONE);
            if (loadError != null) {
                errorTextView.setText(loadError.getLocalizedMessage());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadError = null;

            findViewById(R.id.Back).setClickable(view.canGoBack());
            findViewById(R.id.Forward).setClickable(view.canGoForward());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // When the device is offline, the WebView's description is replaced by the app's
            // offline message.
            String message = !AndroidUtils.isNetworkConnected(view.getContext()) ?
                    getString(R.string.alert_message_network_offline_base) :
                    description;

            loadError = new Exception(message);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String mailToTag = "mailto";
            String tag = getString(R.string.notification_tag);

            // The match is a substring test anywhere in the URL. Matching links go to an external
            // app through ACTION_VIEW, and all others load inside the WebView because this returns
            // false.
            if (url.contains(mailToTag) || url.contains(tag) || url.contains("surveymonkey")) {
                Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                openLinkIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(openLinkIntent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device handles this link; stay on the current page.
                }

                // True is returned even when no app handled the link, so the WebView never loads
                // it itself.
                return true;
            }

            return false;
        }
    }

    // region SwipeGestureListener Class

    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {

            float VELOCITY_REDUCTION = 0.4f;
            float THRESHOLD_VX = 60;
            float THRESHOLD_VY = 400;

            // Both velocities are scaled by 0.2. A raw vX of -400 px/s becomes -80, which passes
            // the 60 threshold, and the vertical limit of 400 allows a raw vY up to 2000.
            float velocityX = vX * VELOCITY_REDUCTION / 2;
            float velocityY = vY * VELOCITY_REDUCTION / 2;

            if (Math.abs(velocityX) >= THRESHOLD_VX && Math.abs(velocityY) <= THRESHOLD_VY) {
                // A leftward fling has a negative velocity and moves forward, while a rightward
                // fling moves back.
                if (velocityX <= 0) {
                    pressedForward(webView);
                }
                else {
                    pressedBack(webView);
                }
            }

            return true;
        }
    }

    // endregion
}

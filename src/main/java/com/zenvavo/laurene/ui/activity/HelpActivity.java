/*
 * Shows help content in a WebView, loaded either from a URL extra or from a bundled HTML asset
 * named by the FILE_NAME extra. Back, forward and done buttons drive the WebView, and a client
 * updates whether the back and forward buttons can be clicked unless the screen is in video mode.
 * The client hands mailto and tel links to other apps, and the WebView history is saved and
 * restored across recreation.
 */
package com.zenvavo.laurene.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvavo.laurene.ui.activity.general.BaseActivity;
import com.zenvavo.laurene4050.R;

import org.apache.commons.lang3.StringUtils;

public class HelpActivity extends BaseActivity
{
	private WebView webView;
	private boolean isVideo;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		String url = getIntent().getStringExtra("URL");
		if(StringUtils.isEmpty(url))
		{
			String fileName = getIntent().getStringExtra("FILE_NAME");
			fileName = StringUtils.isEmpty(fileName) ? "Help" : fileName;
			url = "file:///android_asset/helpfiles/"+ fileName +".html";
		}

		isVideo = getIntent().getBooleanExtra("IS_VIDEO", false);


		webView = (WebView)findViewById(R.id.web_view);
		webView.setWebViewClient(new HelpWebViewClient());


		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		// Loads only on a fresh start; after recreation the saved history is restored in
		// onRestoreInstanceState, which runs after onCreate.
		if (savedInstanceState == null)
		{
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		webView.restoreState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		webView.saveState(outState);
	}

	public void pressedBack(View v)
	{
		webView.goBack();
	}

	public void pressedDone(View v)
	{
		finish();
	}

	public void pressedForward(View v)
	{
		webView.goForward();
	}

	private class HelpWebViewClient extends WebViewClient
	{
		@Override
		public void onPageFinished(WebView view, String url)
		{
			// In video mode the button clickability is left as the layout set it.
			if(!isVideo)
			{
				findViewById(R.id.back_button).setClickable(view.canGoBack());
				findViewById(R.id.forward_button).setClickable(view.canGoForward());
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			if(!isVideo)
			{
				findViewById(R.id.back_button).setClickable(view.canGoBack());
				findViewById(R.id.forward_button).setClickable(view.canGoForward());
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// The contains checks match anywhere in the URL. Returning true stops the WebView from
			// loading the link even when no app handles it, while false lets the WebView load
			// every other URL itself.
			if (url.contains("mailto") || url.contains("tel:"))
			{
				Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				emailIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				try
				{
					startActivity(emailIntent);
				}
				catch (ActivityNotFoundException e)
				{
					// No app on the device handles this link; stay on the current page.
				}
				return true;
			}
			return false;
		}

	}
}

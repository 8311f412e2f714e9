/*
 * WebView with JavaScript, DOM storage and automatic image loading enabled; it keeps every link
 * inside itself and maps the back key to its own history.
 */
package com.dorralix.realdarbuka.views.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MWebView extends WebView {
	private LoadUrlClient client;

	public MWebView(Context c, AttributeSet attrs) {
		super(createWebContext(c), attrs);
		setUpWebView();
	}

	/**
	 * Non-Activity contexts are replaced by a configuration context built from their current
	 * configuration; if that throws, the original context is used.
	 */
	private static Context createWebContext(Context context) {
		try {
			if (!(context instanceof Activity))
				context = context.createConfigurationContext(context
						.getResources().getConfiguration());
		} catch (Exception e) {
		}
		return context;
	}

	private void setUpWebView() {
		try {
			client = new LoadUrlClient();
			setWebViewClient(client);

			WebSettings webSettings = getSettings();
			webSettings.setLoadsImagesAutomatically(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);

			setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));
		} catch (Throwable thr) {
			// Any failure during setup, including errors, hides the view instead of breaking
			// construction.
			thr.printStackTrace();
			setVisibility(View.GONE);
		}
	}

	/**
	 * Consumes back only when there is page history; otherwise returns false so the key reaches
	 * other handlers.
	 */
	private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
			goBack();
			return true;
		}

		return false;
	}

	public static class LoadUrlClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning true cancels the WebView's default handling, and the URL loads in this
			// same view; a null URL is simply swallowed.
			if (url != null)
				view.loadUrl(url);

			return true;
		}
	}
}

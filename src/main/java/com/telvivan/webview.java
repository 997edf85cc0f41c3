package com.telvivan;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the address that aboutus passes under the "url" extra.
 */
public class webview extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		WebView wv = (WebView) findViewById(R.id.webView1);
		wv.loadUrl(getIntent().getStringExtra("url"));
	}
}

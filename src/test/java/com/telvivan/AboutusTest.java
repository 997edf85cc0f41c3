/*
 * Checks under Robolectric that aboutus shows five buttons in a fixed order, and that each click
 * either starts a direct call or opens webview with an address from the string resources. Also
 * checks that webview loads whatever arrives in its "url" extra.
 */
package com.telvivan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutusTest {

	@Test
	public void eachButtonStartsItsIntent() {
		aboutus activity = Robolectric.setupActivity(aboutus.class);
		// The first child of the content frame is the layout's own root. Its children are read as
		// the buttons in order, so words and values must follow the layout's order of buttons.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		String[] words = { "Facebook", "Twitter", "YouTube", "Call us", "Yelp" };
		int[] values = { R.string.urlFb, R.string.urlTw, R.string.urlYu, R.string.mainphone, R.string.urlYelp };
		assertEquals(words.length, buttons.getChildCount());
		for (int i = 0; i < words.length; i++) {
			Button button = (Button) buttons.getChildAt(i);
			assertEquals(words[i], button.getText().toString());
			button.performClick();
			// getNextStartedActivity takes the intent queued by this click off the queue, so each
			// pass of the loop sees only its own button's intent.
			Intent started = shadowOf(activity).getNextStartedActivity();
			String value = activity.getString(values[i]);
			// The branch is chosen by resource id, not by label. The phone entry must start
			// ACTION_CALL on a tel: URI, and every other entry must open webview with the
			// resource's text as its extra.
			if (values[i] == R.string.mainphone) {
				assertEquals(Intent.ACTION_CALL, started.getAction());
				assertEquals("tel:" + value, started.getDataString());
			} else {
				assertEquals(webview.class.getName(), started.getComponent().getClassName());
				assertEquals(value, started.getStringExtra("url"));
			}
		}
	}

	@Test
	public void webviewLoadsTheUrlExtra() {
		// The address is arbitrary. The shadow records what loadUrl received, so the check is that
		// the extra reaches it unchanged.
		Intent intent = new Intent().putExtra("url", "https://example.com/page");
		webview activity = Robolectric.buildActivity(webview.class, intent).setup().get();
		WebView view = (WebView) activity.findViewById(R.id.webView1);
		assertEquals("https://example.com/page", shadowOf(view).getLastLoadedUrl());
	}
}

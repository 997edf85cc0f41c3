/*
 * Shows four HTML pages from string resources in a horizontal pager with left and right arrow
 * buttons. On each page switch the pager calls onScreenSwitchListener, which stores the index in
 * CurrentScreen and sets which arrows are enabled. slideLeft and slideRight move one step from
 * that stored index, so they rely on the listener having run. goHome closes the activity.
 */
package com.telvivan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

public class accidentHelper extends Activity {
	public int CurrentScreen;
	public int countScrens;
	public HorizontalPager mPager;
	public ImageButton left, right;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		CurrentScreen = 0;
		// This is the page count the button logic uses: the layout holds four pages, so screen 3
		// is the last one and disables right.
		countScrens = 4;
		setContentView(R.layout.accident_helper);

		mPager = (HorizontalPager) findViewById(R.id.horizontal_pager);
		mPager.setOnScreenSwitchListener(onScreenSwitchListener);
		mPager.setCurrentScreen(0, false);

		left = (ImageButton) findViewById(R.id.leftBtnSLide);
		right = (ImageButton) findViewById(R.id.rightBtnSLide);

		WebView wv = (WebView) findViewById(R.id.acc1);
		// Transparent, so the layout background shows behind each page.
		wv.setBackgroundColor(Color.TRANSPARENT);
		// Renders the HTML string resource inline rather than loading it from a URL.
		wv.loadData(this.getString(R.string.acc1), "text/html", "UTF-8");

		WebView wv1 = (WebView) findViewById(R.id.acc2);
		wv1.setBackgroundColor(Color.TRANSPARENT);
		wv1.loadData(this.getString(R.string.acc2), "text/html", "UTF-8");

		WebView wv2 = (WebView) findViewById(R.id.acc3);
		wv2.setBackgroundColor(Color.TRANSPARENT);
		wv2.loadData(this.getString(R.string.acc3), "text/html", "UTF-8");

		WebView wv3 = (WebView) findViewById(R.id.acc4);
		wv3.setBackgroundColor(Color.TRANSPARENT);
		wv3.loadData(this.getString(R.string.acc4), "text/html", "UTF-8");
	}

	/**
	 * As an instance field this is set before onCreate runs, so it already exists when it is
	 * registered with the pager.
	 */
	private final HorizontalPager.OnScreenSwitchListener onScreenSwitchListener = new HorizontalPager.OnScreenSwitchListener() {
		@Override
		public void onScreenSwitched(final int screen) {
			CurrentScreen = screen;

			// With countScrens at 4, screen 3 disables right, screen 0 disables left, and screens
			// 1 and 2 enable both.
			if (screen == countScrens - 1) {
				right.setEnabled(false);
				left.setEnabled(true);
			} else if (screen == 0) {
				left.setEnabled(false);
				right.setEnabled(true);
			} else if (screen > 0 && screen < countScrens) {
				left.setEnabled(true);
				right.setEnabled(true);
			}

		}
	};

	public void slideLeft(View v) {

		// Disabling the arrows at the ends keeps this index within 0 to 3.
		mPager.setCurrentScreen(CurrentScreen - 1, true);

	}

	public void slideRight(View v) {
		mPager.setCurrentScreen(CurrentScreen + 1, true);
	}

	public void goHome(View v) {
		finish();
	}
}

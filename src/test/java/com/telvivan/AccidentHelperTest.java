/*
 * Exercises accidentHelper's pager of four advice pages through its arrow buttons and through
 * drags fed straight into the pager. The page number and the arrow states are only read after the
 * main looper is drained, because HorizontalPager tells its listener of a switch through a posted
 * Runnable. drag() spaces its events in time so that the pager's VelocityTracker and fling
 * threshold get realistic input.
 */
package com.telvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccidentHelperTest {
	private accidentHelper activity;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(accidentHelper.class);
		// Runs the messages posted during setup, so each test starts with nothing pending.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles first, because setCurrentScreen notifies its listener through post(). Reading straight
	 * after a click or drag would still see the old page.
	 */
	private void assertPage(int screen, boolean leftOn, boolean rightOn) {
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen, activity.CurrentScreen);
		assertEquals(leftOn, activity.left.isEnabled());
		assertEquals(rightOn, activity.right.isEnabled());
	}

	/** Drags the pager from x by dx in the given time. */
	private void drag(float x, float dx, long millis) {
		// All events share one down time, and their event times split millis into four equal
		// steps. VelocityTracker therefore sees about dx/millis, e.g. -150 px in 40 ms is about
		// -3750 px/s.
		long down = SystemClock.uptimeMillis();
		activity.mPager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 100, 0));
		for (int step = 1; step <= 4; step++) {
			activity.mPager.dispatchTouchEvent(MotionEvent.obtain(down, down + millis * step / 4,
					MotionEvent.ACTION_MOVE, x + dx * step / 4, 100, 0));
		}
		activity.mPager.dispatchTouchEvent(
				MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x + dx, 100, 0));
	}

	@Test
	public void pagesThroughTheAdvice() {
		assertPage(0, false, true);
		int[] pages = { R.id.acc1, R.id.acc2, R.id.acc3, R.id.acc4 };
		int[] texts = { R.string.acc1, R.string.acc2, R.string.acc3, R.string.acc4 };
		for (int i = 0; i < pages.length; i++) {
			WebView page = (WebView) activity.findViewById(pages[i]);
			assertEquals(activity.getString(texts[i]), shadowOf(page).getLastLoadData().data);
		}

		activity.findViewById(R.id.rightBtnSLide).performClick();
		assertPage(1, true, true);
		activity.findViewById(R.id.rightBtnSLide).performClick();
		assertPage(2, true, true);
		activity.findViewById(R.id.rightBtnSLide).performClick();
		assertPage(3, true, false);
		activity.findViewById(R.id.leftBtnSLide).performClick();
		assertPage(2, true, true);
	}

	@Test
	public void swipeRightToLeftTurnsThePage() {
		// The 150 px leftward move passes the touch slop, so the pager drags. Its fling velocity
		// of about -3750 px/s is expected to beat the minimum, which makes the pager pick
		// currentScreen + 1 whatever the scroll offset.
		drag(250, -150, 40);
		assertPage(1, true, true);
	}

	@Test
	public void pagerKeepsWithinItsPagesAndSettlesShortDrags() {
		// setCurrentScreen clamps to 0..childCount-1, so 9 lands on the last of four pages and -2
		// on the first. Without animation the scroll jumps to page times width at once.
		activity.mPager.setCurrentScreen(9, false);
		assertPage(3, true, false);
		assertEquals(3 * activity.mPager.getWidth(), activity.mPager.getScrollX());
		activity.mPager.setCurrentScreen(-2, false);
		assertPage(0, false, true);

		// A 40 px drag over 4 s moves past the slop, but at 10 px/s it is too slow to fling. The
		// nearest page wins: with scrollX at most 40, (scrollX + width/2) / width is 0 for any
		// width above 80.
		drag(250, -40, 4000);
		assertPage(0, false, true);
		// Advancing the looper clock by a second outlasts the Scroller's default animation. The
		// single computeScroll call then reads the settle's end position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.mPager.computeScroll();
		assertEquals(0, activity.mPager.getScrollX());
	}

	@Test
	public void goHomeFinishes() {
		// The pager's parent is taken to hold a bar as its second child, whose second child is the
		// control under test. Reordering that layout moves these indices.
		ViewGroup bar = (ViewGroup) ((ViewGroup) activity.mPager.getParent()).getChildAt(1);
		bar.getChildAt(1).performClick();
		assertTrue(activity.isFinishing());
	}
}

/*
 * Robolectric tests of the splash screen's timed jump to the home menu, the menu's buttons and the
 * page views logged under the Analytics tag. The splash tests advance the clock with Flow.idleFor
 * and read started intents from the shadow activity. Each read takes the intent away, so a second
 * null read proves the jump did not happen twice. The tests fix that the jump fires at three
 * seconds or on a tap, is dropped on back, on home or while the screen is stopped, and happens
 * once after a recreate.
 */
package com.telletra.sprogs.colours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The splash, the home menu, and the page views sent to the tracker. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void splashOpensTheMenuOnceAfterThreeSeconds() {
		StartActivity splash = Flow.splash();
		// setup() itself moves the clock on by a frame or two
		Flow.idleFor(2900);
		// At 2900 ms nothing has started yet. After 100 ms more, at three seconds, the menu is
		// started and the splash finishes. Another 3000 ms must start nothing more.
		assertNull(shadowOf(splash).getNextStartedActivity());
		Flow.idleFor(100);
		Intent menu = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Flow.idleFor(3000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void aTapOpensTheMenuAtOnceAndOnlyOnce() {
		StartActivity splash = Flow.splash();
		// A tap starts the menu at once, and the pending timed jump must not fire later.
		splash.findViewById(R.id.splash).performClick();
		assertTrue(Flow.next(splash) instanceof MainActivity);
		Flow.idleFor(3000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void backOrHomeCancelsThePendingJump() {
		StartActivity back = Flow.splash();
		// Back is sent as a down and up pair through dispatchKeyEvent, which finishes the splash.
		// Home is passed straight to onKeyDown.
		back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		StartActivity home = Flow.splash();
		home.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		// One wait covers both splashes, and neither may start the menu.
		Flow.idleFor(3000);
		assertTrue(back.isFinishing());
		assertNull(shadowOf(back).getNextStartedActivity());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void aSplashLeftOrTurnedJumpsOnlyFromTheScreenShown() {
		ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
		// A splash that is paused and stopped before three seconds must not jump while it is in
		// the background.
		splash.pause().stop();
		Flow.idleFor(3000);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		// Once brought back and recreated, the splash jumps once, from the shown instance, after
		// three seconds. The second read confirms there is no duplicate.
		splash.restart().start().resume();
		splash.recreate();
		Flow.idleFor(3000);
		assertTrue(Flow.next(splash.get()) instanceof MainActivity);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		assertTrue(Flow.open(R.id.btn_play) instanceof GamePlayActivity);
		assertTrue(Flow.open(R.id.btn_medal) instanceof MedalActivity);
		assertTrue(Flow.open(R.id.btn_help) instanceof HelpActivity);
		assertTrue(Flow.open(R.id.btn_more) instanceof MoreActivity);
	}

	@Test
	public void screensReportTheirPageViewsToTheTracker() {
		Flow.open(R.id.btn_help);
		// Opening help through the menu logs both the home screen's view and the help screen's
		// view.
		List<String> said = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics"))
			said.add(item.msg);
		assertTrue(said.toString(), said.contains("page view /HomeScreen"));
		assertTrue(said.toString(), said.contains("page view /HelpScreen"));
	}
}

/*
 * Checks the game's rules on BalloonEngine and Balloon alone, with no screen. Each engine is
 * driven by update at absolute times in ms and by Puncture at release points. Its callback writes
 * "score<n>" and "fail" into events, and the tests read those events together with mBalloons and
 * the speed.
 */
package com.telletra.sprogs.colours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The rules of the game: BalloonEngine's spawning, speed, popping and escapes, and Balloon's clocks. */
public class BalloonEngineTest {
	private static final int RED = Balloon.BALLOON_RED;
	private static final int BLUE = Balloon.BALLOON_BLUE;
	private final List<String> events = new ArrayList<>();

	/** An engine whose target is red, on a view w by h, started at time 0. */
	private BalloonEngine engine(int w, int h) {
		// The size is static and shared, so each engine sets it again; all the geometry below
		// assumes 60 by 90 px.
		BalloonEngine.balloon_width = 60;
		BalloonEngine.balloon_height = 90;
		BalloonEngine e = new BalloonEngine(RED, w, h, 0);
		e.setCallBack(new BalloonEngine.BalloonEventCallBack() {
			public void onScore(int score) {
				events.add("score" + score);
			}

			public void onFail() {
				events.add("fail");
			}
		});
		return e;
	}

	@Test
	public void spawnsOnePer400msAtMostSixAndATargetAtLeastEveryFifth() {
		// 1 px/ms on a 4000 px view: a balloon is 400 px up when the next one comes
		BalloonEngine e = engine(320, 4000);
		// a chance that always gives the right edge and blue
		ReflectionHelpers.setField(e, "random", new Random() {
			@Override
			public int nextInt(int bound) {
				return bound == Balloon.BALLOON_NUM ? BLUE : bound - 1;
			}
		});
		e.update(1000);
		assertEquals(1, e.mBalloons.size());
		assertEquals(4000, e.mBalloons.get(0).m_y, 0f);
		// There is still one balloon 399 ms later, so the next one comes only once 400 ms have
		// passed.
		e.update(1399);
		assertEquals(1, e.mBalloons.size());
		for (int t = 1400; t <= 3800; t += 100)
			e.update(t);
		// The first balloon has risen only 2800 px by 3800 ms, so none escapes and the count is
		// held at six by the cap alone.
		assertEquals(BalloonEngine.MAX_BALLOONS_ONSCREEN, e.mBalloons.size());
		int[] types = new int[6];
		for (int i = 0; i < 6; i++)
			types[i] = e.mBalloons.get(i).m_type;
		// Blue is 2 and red is 0. The chance always says blue, yet the fifth balloon is red
		// because four non-targets came before it.
		assertEquals("[2, 2, 2, 2, 0, 2]", Arrays.toString(types));
	}

	@Test
	public void speedsUpBy115EveryThirtySeconds() {
		BalloonEngine e = engine(320, 470);
		float start = e.m_balloonspeed;
		// The start speed is the view's height over 4000 ms, upward: -470 / 4000 = -0.1175 px per
		// ms.
		assertEquals(-470f / 4000, start, 1e-6);
		e.update(30000);
		assertEquals(start, e.m_balloonspeed, 0f);
		e.update(30001);
		assertEquals(start * 1.15f, e.m_balloonspeed, 1e-6);
		// At 60001 only 30000 ms have passed since the step at 30001, not more, so there is no
		// second step yet.
		e.update(60001);
		assertEquals(start * 1.15f, e.m_balloonspeed, 1e-6);
	}

	@Test
	public void aReleasePopsEveryIntactBalloonUnderItByTheUpperHalf() {
		BalloonEngine e = engine(320, 470);
		Balloon red = new Balloon(0, 100, 200, 0, -0.1f, RED);
		Balloon blue = new Balloon(0, 120, 210, 0, -0.1f, BLUE);
		Balloon aside = new Balloon(0, 10, 200, 0, -0.1f, RED);
		e.mBalloons.addAll(Arrays.asList(red, blue, aside));

		// At y 260 the point is 60 px below red's top (200) and 50 px below blue's (210), both
		// past the upper half of 45 px, so nothing pops.
		e.Puncture(130, 260);
		assertTrue(events.isEmpty());
		// At y 240 the point is 40 and 30 px in, so both pop: red scores and blue fails, while
		// aside spans only x 10 to 70.
		e.Puncture(130, 240);
		assertEquals("[score1, fail]", events.toString());
		assertTrue(red.isPunctured() && blue.isPunctured() && aside.isOK());
		assertEquals(1, red.m_score);
		e.Puncture(130, 240);
		assertEquals(2, events.size());
	}

	@Test
	public void onlyATargetRisingOutCostsAHeart() {
		BalloonEngine e = engine(320, 470);
		Balloon leaving = new Balloon(0, 10, -89, 0, -0.1f, RED);
		Balloon out = new Balloon(0, 100, -91, 0, -0.1f, RED);
		Balloon otherOut = new Balloon(0, 200, -95, 0, -0.1f, BLUE);
		e.mBalloons.addAll(Arrays.asList(leaving, out, otherOut));
		// No time passes at 0. With a height of 90, leaving still shows 1 px; the other two are
		// wholly above the top and both go, but only the red one fails.
		e.update(0);
		assertEquals(Arrays.asList(leaving), e.mBalloons);
		assertEquals("[fail]", events.toString());
	}

	@Test
	public void aPoppedBalloonGoesOnceItsNineFramesHaveRun() {
		BalloonEngine e = engine(320, 470);
		Balloon b = new Balloon(0, 100, 200, 0, -0.1f, BLUE);
		e.mBalloons.add(b);
		b.puncture();
		e.update(628);
		assertTrue(e.mBalloons.contains(b));
		e.update(629);
		assertFalse(e.mBalloons.contains(b));
	}

	@Test
	public void aBalloonMovesByItsSpeedAndNeverBack() {
		Balloon b = new Balloon(100, 10, 400, 0.1f, -0.5f, RED);
		b.update(300);
		// From time 100, 200 ms pass: x = 10 + 0.1 * 200 = 30 and y = 400 - 0.5 * 200 = 300.
		assertEquals(30, b.m_x, 1e-3);
		assertEquals(300, b.m_y, 1e-3);
		b.update(200);
		assertEquals(300, b.m_y, 1e-3);
	}

	@Test
	public void aPoppedBalloonStaysAndRunsItsPopClock() {
		Balloon b = new Balloon(0, 10, 400, 0, -0.5f, RED);
		b.puncture();
		assertFalse(b.isOK());
		b.update(100);
		assertEquals(400, b.m_y, 0f);
		assertEquals(101, b.getPunctureInterval());
	}
}

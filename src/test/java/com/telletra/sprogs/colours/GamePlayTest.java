/*
 * Robolectric tests of a running game, opened from the menu and advanced frame by frame through
 * Flow's helpers on the BalloonView and its engine. They check that the opening hint names the
 * target colour and that no balloons appear during its roughly three seconds. They check that
 * popping a target raises the score, and that missed targets end the game and pass the score to
 * the end screen. Pause must freeze motion and resume must carry on from the paused position.
 * Quitting goes through a confirm dialog, and only the positive answer ends the game.
 */
package com.telletra.sprogs.colours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** A game played from the menu's Play, and quit from its header. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
	/** The colours' names, indexed by Balloon's colour constants. */
	private static final int[] NAMES = { R.string.game_red, R.string.game_green, R.string.game_blue,
			R.string.game_yellow, R.string.game_orange };

	@Test
	public void aTargetPoppedScoresAndThreeMissesEndTheGame() {
		GamePlayActivity game = (GamePlayActivity) Flow.open(R.id.btn_play);
		BalloonView view = game.findViewById(R.id.balloonsView);
		BalloonEngine engine = Flow.engine(view);
		// The hint must contain the colour name that NAMES gives for the engine's chosen target,
		// m_goodballoon.
		String hint = ((TextView) game.findViewById(R.id.hinttext)).getText().toString();
		assertTrue(hint, hint.contains(game.getString(NAMES[engine.m_goodballoon])));

		// At 2900 ms the hint is still up and the engine has made no balloon. After 200 ms more,
		// past 3000 ms, the hint is hidden.
		Flow.frames(view, 2900);
		assertTrue("balloons came while the hint showed", engine.mBalloons.isEmpty());
		Flow.frames(view, 200);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.hint).getVisibility());

		// Popping one target marks it punctured and shows a score of 1.
		Balloon target = Flow.target(view);
		Flow.pop(view, target);
		assertTrue(target.isPunctured());
		assertEquals("1", ((TextView) game.findViewById(R.id.scorevalue)).getText().toString());

		// no more taps: targets rise out at the top, each costing a heart
		Flow.frames(view, 120000);
		// Two minutes of frames is enough for three targets to escape. The game then finishes
		// itself and starts the end screen with 1 as the score extra.
		assertTrue(game.isFinishing());
		Intent end = shadowOf(game).getNextStartedActivity();
		assertEquals(EndGameActivity.class.getName(), end.getComponent().getClassName());
		assertEquals(1, end.getIntExtra("score", -1));
	}

	@Test
	public void pauseFreezesTheBalloonsAndResumeGoesOnWithoutAJump() {
		ActivityController<?> controller = Flow.launch(R.id.btn_play);
		BalloonView view = controller.get().findViewById(R.id.balloonsView);
		Balloon b = Flow.target(view);
		// y is taken before the pause, and 2000 ms of frames while paused must leave it exactly
		// unchanged.
		float y = b.m_y;

		controller.pause();
		Flow.frames(view, 2000);
		assertEquals(y, b.m_y, 0f);

		controller.resume();
		Flow.frames(view, 100);
		// After resume, 100 ms of frames may raise the balloon by at most 100 ms at the starting
		// speed, one view height per STARTINGTIME ms, with 1% slack. A larger rise would mean the
		// paused time was counted as elapsed.
		float rise = y - b.m_y;
		float perMs = view.getHeight() / BalloonEngine.STARTINGTIME;
		assertTrue("rose " + rise, rise > 0 && rise <= 100 * perMs * 1.01f);
	}

	@Test
	public void theHeaderAsksBeforeQuittingAndYesEndsWithTheScore() {
		GamePlayActivity game = (GamePlayActivity) Flow.open(R.id.btn_play);
		BalloonView view = game.findViewById(R.id.balloonsView);
		Flow.pop(view, Flow.target(view));

		// On the negative answer the dialog's message is checked, and the game stays open with no
		// activity started.
		Flow.quit(game, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Do you want quit the game ?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(game.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());

		// The positive answer finishes the game and passes the one point popped earlier as the
		// score extra.
		Flow.quit(game, AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		assertEquals(1, shadowOf(game).getNextStartedActivity().getIntExtra("score", -1));
	}

	@Test
	public void quittingWhileTheHintShowsLeavesTheEngineStopped() {
		ActivityController<?> controller = Flow.launch(R.id.btn_play);
		GamePlayActivity game = (GamePlayActivity) controller.get();
		// The game is quit at 1000 ms while the hint shows, then torn down, then left for 3000 ms
		// more. The hint must still be visible, which shows that the delayed start of play never
		// ran after the quit.
		Flow.idleFor(1000);
		Flow.quit(game, AlertDialog.BUTTON_POSITIVE);
		controller.pause().stop().destroy();
		Flow.idleFor(3000);
		assertEquals(View.VISIBLE, game.findViewById(R.id.hint).getVisibility());
	}
}

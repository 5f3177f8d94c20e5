/*
 * Robolectric tests of the end screen and the medal board, reached by playing through the app's
 * own screens. Each test seeds the "colours" preferences with saved, reaches the end screen by
 * playing and quitting a game with endGame, then checks the shown texts and the board entries read
 * back through prefs. The assertions fix the board's rules. A positive score is inserted in rank
 * order and pushes lower entries down. A typed name is stored as it is typed and cut to fifteen
 * characters. A score of zero leaves the board untouched.
 */
package com.telletra.sprogs.colours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The end screens and the medal board. */
@RunWith(RobolectricTestRunner.class)
public class EndGameTest {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("colours", Context.MODE_PRIVATE);
	}

	/**
	 * Writes alternating name and score arguments into board slots from rank zero upward. For
	 * example ("Bo", "3", "Cy", "1") fills slot 0 with Bo and 3, and slot 1 with Cy and 1. The
	 * loop runs length / 2 times, so an odd trailing argument is ignored, and each score must
	 * parse as an int or parseInt throws.
	 */
	private static void saved(String... namesAndScores) {
		SharedPreferences.Editor e = prefs().edit();
		for (int i = 0; i < namesAndScores.length / 2; i++)
			e.putString(Board.PREF_NAME[i], namesAndScores[2 * i])
					.putInt(Board.PREF_SCORE[i], Integer.parseInt(namesAndScores[2 * i + 1]));
		// commit writes synchronously, so the seeded entries are in place before any screen opens.
		e.commit();
	}

	/**
	 * Throws ClassCastException if the view is not a TextView, and NullPointerException if no view
	 * has that id.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A game from the menu's Play, quit from its header once popped targets are scored. */
	private static EndGameActivity endGame(int targets) {
		// Each popped target should add one point, so targets is also the expected final score.
		// The positive button confirms the quit dialog, and the end screen is the activity started
		// next.
		GamePlayActivity game = (GamePlayActivity) Flow.open(R.id.btn_play);
		BalloonView view = game.findViewById(R.id.balloonsView);
		for (int i = 0; i < targets; i++)
			Flow.pop(view, Flow.target(view));
		Flow.quit(game, AlertDialog.BUTTON_POSITIVE);
		return (EndGameActivity) Flow.next(game);
	}

	@Test
	public void aTopFiveScoreAndTypedNameReachTheMedalBoard() {
		// The board is seeded with Bo at 3 and Cy at 1. A score of 2 ranks between them, so as
		// soon as the end screen opens it is written to slot 1 and Cy's 1 moves down to slot 2,
		// before any name is typed.
		saved("Bo", "3", "Cy", "1");
		EndGameActivity end = endGame(2);
		assertEquals("2", text(end, R.id.finalscore));
		assertEquals(2, prefs().getInt(Board.PREF_SCORE[1], 0));
		assertEquals(1, prefs().getInt(Board.PREF_SCORE[2], 0));
		// The name field shows the board hint string while it is still empty.
		assertEquals(end.getString(R.string.board_hint), end.m_edit.getHint().toString());

		// Each text change is stored straight into the new entry's name slot without pressing
		// save. The 26-character name is kept as its first fifteen characters.
		end.m_edit.setText("Ann");
		assertEquals("Ann", prefs().getString(Board.PREF_NAME[1], null));
		end.m_edit.setText("A name longer than fifteen");
		assertEquals("A name longer t", prefs().getString(Board.PREF_NAME[1], null));
		// Save only has to close the end screen here, because the typing above has already stored
		// the name.
		Flow.button(end, end.getString(R.string.btn_save)).performClick();
		assertTrue(end.isFinishing());

		// On the board, Bo keeps first place, the typed name with score 2 is second, and Cy has
		// moved to third.
		MedalActivity medal = (MedalActivity) Flow.open(R.id.btn_medal);
		assertEquals("Bo", text(medal, R.id.board_name0));
		assertEquals("A name longer t", text(medal, R.id.board_name1));
		assertEquals("2", text(medal, R.id.board_score1));
		assertEquals("Cy", text(medal, R.id.board_name2));
	}

	@Test
	public void aScoreOfNoneShowsTheShortScreenAndLeavesTheBoardAlone() {
		// With one saved entry and a score of zero, the end screen uses its short layout without
		// the board table. The preferences keep only Bo's entry, and slot 1 is never written.
		saved("Bo", "3");
		EndGameActivity end = endGame(0);
		assertNull(end.findViewById(R.id.table));
		assertEquals(end.getString(R.string.congratulations_short), text(end, R.id.congrat));
		assertEquals("0", text(end, R.id.finalscore));
		assertEquals(3, prefs().getInt(Board.PREF_SCORE[0], 0));
		assertFalse(prefs().contains(Board.PREF_SCORE[1]));

		// Play again finishes the end screen and starts a new game.
		Flow.button(end, "Play again").performClick();
		assertTrue(end.isFinishing());
		assertTrue(Flow.next(end) instanceof GamePlayActivity);
	}

	@Test
	public void theMedalBoardShowsWhatIsSavedAndBackCloses() {
		// Two entries are saved, so the unfilled slots down to the fifth show an empty name and a
		// score of 0.
		saved("Di", "9", "Ed", "4");
		MedalActivity medal = (MedalActivity) Flow.open(R.id.btn_medal);
		assertEquals("Di", text(medal, R.id.board_name0));
		assertEquals("9", text(medal, R.id.board_score0));
		assertEquals("4", text(medal, R.id.board_score1));
		assertEquals("", text(medal, R.id.board_name4));
		assertEquals("0", text(medal, R.id.board_score4));
		medal.findViewById(R.id.back).performClick();
		assertTrue(medal.isFinishing());
	}
}

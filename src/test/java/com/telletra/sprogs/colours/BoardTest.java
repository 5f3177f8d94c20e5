/*
 * Tests Board on its own. insertScore returns the row, 0 to 4, that a score lands in, or -1 when
 * it is refused; getName and getScore read the rows; save and load keep them in an activity's
 * storage.
 */
package com.telletra.sprogs.colours;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Board's rules: the order of the top five, what it refuses, and what it saves. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

	/**
	 * Joins each row's name and score, as "b30", so a whole table compares as one string.
	 */
	private static String names(Board b) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 5; i++)
			s.append(b.getName(i)).append(b.getScore(i)).append(' ');
		return s.toString().trim();
	}

	@Test
	public void keepsHighestFirstPutsATieAboveTheOlderAndDropsTheFifth() {
		Board b = new Board();
		assertEquals(0, b.insertScore(10, "a"));
		assertEquals(0, b.insertScore(30, "b"));
		assertEquals(1, b.insertScore(20, "c"));
		// A tie goes above the row it equals: d's 20 lands at row 1 and pushes c down.
		assertEquals(1, b.insertScore(20, "d"));
		assertEquals(4, b.insertScore(5, "e"));
		assertEquals("b30 d20 c20 a10 e5", names(b));
		assertEquals(0, b.insertScore(40, "f"));
		assertEquals("f40 b30 d20 c20 a10", names(b));
	}

	@Test
	public void refusesNoScoreAndOneBelowAllFive() {
		Board b = new Board();
		assertEquals(-1, b.insertScore(0, "z"));
		assertEquals(-1, b.insertScore(-3, "z"));
		for (int s = 5; s >= 1; s--)
			b.insertScore(10 * s, "n" + s);
		// 9 is below the lowest of the five, n1's 10.
		assertEquals(-1, b.insertScore(9, "z"));
		assertEquals("n550 n440 n330 n220 n110", names(b));
	}

	@Test
	public void savesAndLoadsAllFiveAndOneSlot() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		Board b = new Board();
		for (int s = 1; s <= 5; s++)
			b.insertScore(s, "n" + s);
		b.save(activity);
		b.save(activity, 2, "Zed");
		b.save(activity, 4, 7);

		Board loaded = new Board();
		loaded.load(activity);
		// After the full save the rows hold n5 down to n1; the slot saves then change row 2's name
		// and row 4's score from 1 to 7.
		assertEquals("n55 n44 Zed3 n22 n17", names(loaded));
	}
}

/*
 * Robolectric tests of the help and more screens, each opened from the home menu with Flow.open.
 * Help must show spanned text that carries URL spans and has a link movement method, so its links
 * respond to taps. More must send a view intent for its configured page and log a page view under
 * the Analytics tag. Both screens close on their back button.
 */
package com.telletra.sprogs.colours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The help and more screens, from the menu. */
@RunWith(RobolectricTestRunner.class)
public class HelpMoreTest {

	@Test
	public void helpShowsItsTextWithLinksThatRespondAndBackCloses() {
		HelpActivity help = (HelpActivity) Flow.open(R.id.btn_help);
		TextView text = help.findViewById(R.id.helptext);
		Spanned shown = (Spanned) text.getText();
		assertTrue(shown.toString().contains("three hearts"));
		assertTrue(shown.getSpans(0, shown.length(), URLSpan.class).length > 0);
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
		help.findViewById(R.id.back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void moreOpensItsPageAndBackCloses() {
		MoreActivity more = (MoreActivity) Flow.open(R.id.btn_more);
		more.findViewById(R.id.click).performClick();
		Intent view = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(more.getString(R.string.more_url)), view.getData());
		// Only the last log line that starts with "page view" is compared, since opening from the
		// menu first logs the home screen's view.
		assertEquals("page view /MoreFunLink", ShadowLog.getLogsForTag("Analytics")
				.stream().filter(item -> item.msg.startsWith("page view")).reduce((a, b) -> b).get().msg);
		more.findViewById(R.id.back).performClick();
		assertTrue(more.isFinishing());
	}
}

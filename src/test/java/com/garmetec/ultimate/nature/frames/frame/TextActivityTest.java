/*
 * Robolectric tests of the text screen opened from the frame screen. One traces a round trip: the
 * frame's text button starts the text screen for a result, and text with a chosen font adds one
 * entry to FrameActivity's static image list. The returned result then makes the frame start the
 * text screen again with the text request code. The other checks that pressing done with no text
 * shows a toast and keeps the screen open.
 */
package com.garmetec.ultimate.nature.frames.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.garmetec.ultimate.nature.frames.FrameScreen;
import com.garmetec.ultimate.nature.frames.R;
import com.garmetec.ultimate.nature.frames.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

	@Test
	public void typedTextComesBackOnThePhoto() throws Exception {
		// mImages is static, so it is emptied first to let the later size check count only this
		// test's entry.
		FrameActivity.mImages.clear();
		FrameActivity frame = FrameScreen.open(FrameScreen.photo(200, 200)).get();
		frame.findViewById(R.id.btn_text).performClick();
		// The same intent later identifies the request passed to receiveResult.
		Intent request = shadowOf(frame).getNextStartedActivityForResult().intent;
		TextActivity text = Robolectric.buildActivity(TextActivity.class, request).setup().get();
		((EditText) text.findViewById(R.id.text_input)).setText("Hello");
		AdapterView<?> fonts = (AdapterView<?>) text.findViewById(R.id.font_list);
		assertEquals(3, fonts.getAdapter().getCount());
		// Picks the second of the three fonts, with no row view passed.
		fonts.performItemClick(null, 1, 0);
		text.findViewById(R.id.btn_done).performClick();
		assertEquals(1, FrameActivity.mImages.size());
		assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
		assertTrue(text.isFinishing());

		shadowOf(frame).receiveResult(request, Activity.RESULT_OK, null);
		Intent again = shadowOf(frame).getNextStartedActivity();
		assertEquals(TextActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(FrameActivity.texttag, again.getIntExtra("activityCode", 0));
	}

	@Test
	public void emptyTextStaysOpen() {
		TextActivity text = Robolectric.buildActivity(TextActivity.class,
				new Intent().putExtra("activityCode", FrameActivity.texttag)).setup().get();
		text.findViewById(R.id.btn_done).performClick();
		assertFalse(text.isFinishing());
		assertEquals("Type some text first", ShadowToast.getTextOfLatestToast());
	}
}

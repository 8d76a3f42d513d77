/*
 * Starts the instruction screen from the intent the launcher recorded, then presses the right
 * arrow eight times and the left arrow seven times, checking which of the text page and the image
 * shows, which drawable backs the image, and each arrow's alpha at the ends. The exit button must
 * finish the screen.
 */
package com.galmetia.remotemagicmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide: the arrows page through the seven gesture images and dim at the ends. */
@RunWith(RobolectricTestRunner.class)
public class InstructionTest {

	@Test
	public void arrowsPageThroughGestureImages() {
		RemoteMagicMouseActivity launcher = Robolectric.buildActivity(RemoteMagicMouseActivity.class).setup().get();
		launcher.findViewById(R.id.start_instruction_activity_button).performClick();
		InstructionActivity guide = Robolectric.buildActivity(InstructionActivity.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
		View image = guide.findViewById(R.id.instruction_image_view);
		View text = guide.findViewById(R.id.instruction_guide_lin_lay);
		View right = guide.findViewById(R.id.move_instruction_arrow_right_button);
		View left = guide.findViewById(R.id.move_instruction_arrow_left_button);

		// The first right press leaves the text page for the first image.
		right.performClick();
		assertEquals(View.VISIBLE, image.getVisibility());
		assertEquals(View.GONE, text.getVisibility());
		assertEquals(R.drawable.motion_control_instruction_image, shadowOf(image.getBackground()).getCreatedFromResId());
		// Seven more presses go one past the last of the seven images: the view stays on the last
		// one and the right arrow is dimmed to alpha 100.
		for (int i = 0; i < 7; i++) {
			right.performClick();
		}
		assertEquals(R.drawable.mouse_scroll_left_right_gesture_instruction_image, shadowOf(image.getBackground()).getCreatedFromResId());
		assertEquals(100, guide.move_instruction_arrow_right_button_image.getAlpha());

		// Seven left presses lead from the last image back to the text page, leaving the left
		// arrow dimmed.
		for (int i = 0; i < 7; i++) {
			left.performClick();
		}
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals(View.GONE, image.getVisibility());
		assertEquals(100, guide.move_instruction_arrow_left_button_image.getAlpha());

		guide.findViewById(R.id.exit_instruction_button).performClick();
		assertTrue(guide.isFinishing());
	}
}

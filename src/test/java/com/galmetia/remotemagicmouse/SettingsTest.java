/*
 * Opens the settings screen as the launcher starts it, changes its controls, and checks each value
 * in MouseVar's static fields, in the default shared preferences, and again after the screen is
 * reopened. It also checks that a rebuilt launcher reloads a saved gesture choice, and that a
 * stream quality reserved for the pro app shows a dialog and falls back to Low.
 */
package com.galmetia.remotemagicmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings: each control takes effect at once, is saved and shows again when the screen reopens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Builds a fresh launcher on each call and replays its recorded settings intent into a new
	 * settings activity; idling lets posted work run before the caller looks.
	 */
	static ActivityController<RemoteMagicMouseSettingsActivity> openSettings() {
		RemoteMagicMouseActivity launcher = Robolectric.buildActivity(RemoteMagicMouseActivity.class).setup().get();
		launcher.findViewById(R.id.settings_button).performClick();
		ActivityController<RemoteMagicMouseSettingsActivity> settings = Robolectric.buildActivity(
				RemoteMagicMouseSettingsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
		TestServer.idle();
		return settings;
	}

	@Test
	public void controlsTakeEffectAreSavedAndShownAgain() {
		ActivityController<RemoteMagicMouseSettingsActivity> controller = openSettings();
		RemoteMagicMouseSettingsActivity settings = controller.get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

		// The right-click gesture starts on, so one click turns it off.
		settings.enable_mouse_right_click_gesture_checkbox.performClick();
		// The spinner's selection listener runs only once the looper is idled.
		settings.tap_gesture_mode_spinner.setSelection(MouseVar.TAP_GESTURE_MODE_DOUBLE_TAP_INT);
		TestServer.idle();
		SeekBar wheel = settings.mouse_scroll_wheel_sensitivity_seekbar;
		wheel.setProgress(4);
		// A programmatic setProgress never calls onStopTrackingTouch, so the test calls it as a
		// finger lift would.
		shadowOf(wheel).getOnSeekBarChangeListener().onStopTrackingTouch(wheel);
		// Read before the press, so the raise is checked as old value plus the adjust step.
		float sensitivity = MouseVar.MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT;
		settings.increase_motion_control_sensitivity_button.performClick();

		assertFalse(MouseVar.RIGHT_MOUSE_CLICK_GESTURE_ENABLED_BOOLEAN);
		assertFalse(prefs.getBoolean(PrefVar.PREF_RIGHT_MOUSE_CLICK_GESTURE_ENABLED, true));
		assertEquals(MouseVar.TAP_GESTURE_MODE_DOUBLE_TAP_INT, MouseVar.TAP_GESTURE_MODE_INT);
		assertEquals(MouseVar.TAP_GESTURE_MODE_DOUBLE_TAP_INT, prefs.getInt(PrefVar.PREF_TAP_GESTURE_MODE, 0));
		// Wheel sensitivity is progress times scale: progress 4 gives 4 *
		// MOUSE_SCROLL_WHEEL_SENSITIVITY_SEEK_BAR_SCALE.
		assertEquals(4 * MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_SEEK_BAR_SCALE, MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT, 0);
		assertEquals(4, prefs.getInt(PrefVar.PREF_MOUSE_WHEEL_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_PROGRESS, 0));
		float raised = sensitivity + MouseVar.MOUSE_MOTION_CONTROL_SENSITIVITY_ADJUST_FLOAT;
		assertEquals(raised, MouseVar.MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT, 0);
		assertEquals(raised, prefs.getFloat(PrefVar.PREF_MOUSE_MOTION_CONTROL_SENSITIVITY, 0), 0);

		settings.close_settings_button.performClick();
		// The reopened screen must show each saved value, the motion sensitivity formatted by the
		// activity's numberFormat.
		controller.pause().stop().destroy();
		settings = openSettings().get();
		assertFalse(((CheckBox) settings.findViewById(R.id.enable_mouse_right_click_gesture_checkbox)).isChecked());
		assertEquals(MouseVar.TAP_GESTURE_MODE_DOUBLE_TAP_INT, ((Spinner) settings.findViewById(R.id.tap_gesture_mode_spinner)).getSelectedItemPosition());
		assertEquals(4, ((SeekBar) settings.findViewById(R.id.mouse_scroll_wheel_sensitivity_seekbar)).getProgress());
		assertEquals(settings.numberFormat.format(raised), ((TextView) settings.findViewById(R.id.motion_control_sensitivity_text_view)).getText().toString());
		// Reopening the screen must leave the wheel sensitivity in MouseVar as set.
		assertEquals(4 * MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_SEEK_BAR_SCALE, MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT, 0);
	}

	@Test
	public void gestureSettingsSurviveARestart() {
		openSettings().get().enable_mouse_right_click_gesture_checkbox.performClick();
		// A new process starts with the gestures on, as MouseVar declares them.
		MouseVar.RIGHT_MOUSE_CLICK_GESTURE_ENABLED_BOOLEAN = true;
		// Building the launcher is enough: its setup must load the saved false back into MouseVar.
		Robolectric.buildActivity(RemoteMagicMouseActivity.class).setup();
		assertFalse(MouseVar.RIGHT_MOUSE_CLICK_GESTURE_ENABLED_BOOLEAN);
	}

	@Test
	public void proStreamQualityShowsDialogAndStaysLow() {
		RemoteMagicMouseSettingsActivity settings = openSettings().get();
		// Very low is open to all and sets the frame width to 400 at once.
		settings.desktop_stream_quality_spinner.setSelection(MouseVar.DESKTOP_STREAM_QUALITY_VERY_LOW_INT);
		TestServer.idle();
		assertEquals(400, DesktopStreamQualitySize.IMAGE_WIDTH);
		// HD is refused: a dialog opens, and the spinner, the frame size and the saved preference
		// all return to Low, 800x600.
		settings.desktop_stream_quality_spinner.setSelection(MouseVar.DESKTOP_STREAM_QUALITY_HD_INT);
		TestServer.idle();
		assertEquals("Better Stream Quality for you", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(MouseVar.DESKTOP_STREAM_QUALITY_LOW_INT, settings.desktop_stream_quality_spinner.getSelectedItemPosition());
		assertEquals(800, DesktopStreamQualitySize.IMAGE_WIDTH);
		assertEquals(600, DesktopStreamQualitySize.IMAGE_HEIGHT);
		assertEquals(MouseVar.DESKTOP_STREAM_QUALITY_LOW_INT,
				PreferenceManager.getDefaultSharedPreferences(settings).getInt(PrefVar.PREF_DESKTOP_STREAM_QUALITY, -1));
	}
}

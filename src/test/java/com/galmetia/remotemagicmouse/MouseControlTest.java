/*
 * Drives the touchpad, mouse buttons, motion demo and steering wheel with built MotionEvents and
 * orientation sensor events, then reads what TestServer received over UDP. Each test connects
 * through startAndConnect, which has already consumed the packets of the connect exchange, so
 * nextMouse and nextKeyboard return packets caused by the test itself. The orientation sensor is
 * added to the shadow SensorManager before any activity starts, so listeners can register for it
 * and tilt can reach them. Button and tap state changes are checked as runs of five identical
 * packets, read off in order by assertStates.
 */
package com.galmetia.remotemagicmouse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

/** Touchpad, mouse buttons, motion demo and steering wheel, each from its start. */
@RunWith(RobolectricTestRunner.class)
public class MouseControlTest {
	TestServer server;
	SensorManager sensorManager;
	/**
	 * A shadow sensor of the orientation type; tilt sends its events as azimuth 0, pitch and roll.
	 */
	Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);

	@Before
	public void startServer() throws Exception {
		server = new TestServer();
		sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(orientation);
	}

	@After
	public void stopServer() throws Exception {
		// As in every test with a server, the connector loop is turned off before the sockets
		// close.
		RemoteMagicMouseConnector.disableCanGetMonitorSizeLoop();
		server.close();
	}

	/**
	 * Builds one MotionEvent with a pointer per x,y pair and ids 0, 1, ... in order, so touch(v,
	 * MOVE, 100, 140, 150, 140) gives two pointers. Down time and event time are both now, and the
	 * event goes through dispatchTouchEvent, so the view's touch handling sees it as it would a
	 * real touch.
	 */
	static void touch(View view, int action, float... xy) {
		// An odd trailing value is dropped by the integer division.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Reads count packets and checks the third field, the mouse state, of each; fails if any
	 * packet takes over 5 seconds.
	 */
	void assertStates(int state, int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			assertEquals(state, server.nextMouse()[2]);
		}
	}

	/**
	 * Delivers the values straight to every listener registered for the orientation sensor, so the
	 * asserts after a tilt already see its effect.
	 */
	void tilt(float pitch, float roll) {
		shadowOf(sensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {0, pitch, roll}).build());
	}

	@Test
	public void touchpadMovesClicksAndScrolls() throws Exception {
		// Set before the activity starts so it reads them: up/down progress 20 and left/right
		// progress 2, which fix the scroll amount checked below.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt(PrefVar.PREF_GESTURE_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_PROGRESS, 20)
				.putInt(PrefVar.PREF_GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_SEEK_BAR_PROGRESS, 2).commit();
		RemoteMagicMouseActivity activity = server.startAndConnect().get();
		View pad = activity.findViewById(R.id.remote_magic_mouse_view);
		View settingButtons = activity.findViewById(R.id.setting_buttons_rel_lay);

		// The cursor lives in MouseVar's static floats, so moves are checked as offsets from
		// wherever it stands now.
		float x = MouseVar.MOUSE_X, y = MouseVar.MOUSE_Y;
		touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(View.GONE, settingButtons.getVisibility());
		// The cursor moves by the finger's own offset: (110, 120) minus (100, 100) is +10, +20.
		touch(pad, MotionEvent.ACTION_MOVE, 110, 120);
		assertEquals(x + 10, MouseVar.MOUSE_X, 0);
		assertEquals(y + 20, MouseVar.MOUSE_Y, 0);
		// The move packet carries the cursor truncated to int.
		int[] move = server.nextMouse();
		assertEquals((int) MouseVar.MOUSE_X, move[0]);
		assertEquals((int) MouseVar.MOUSE_Y, move[1]);
		// A finger that moved is no tap: lifting sends five releases and no click.
		touch(pad, MotionEvent.ACTION_UP, 110, 120);
		assertEquals(View.VISIBLE, settingButtons.getVisibility());
		assertStates(MouseVar.MOUSE_LEFT_RELEASE, 5);

		// A down and up with no move is a tap: five clicks, then five releases.
		touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
		touch(pad, MotionEvent.ACTION_UP, 100, 100);
		assertStates(MouseVar.MOUSE_LEFT_CLICK, 5);
		assertStates(MouseVar.MOUSE_LEFT_RELEASE, 5);
		// Advancing the main looper 100 ms gives five more releases after the tap.
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		assertStates(MouseVar.MOUSE_LEFT_RELEASE, 5);

		// A press held 750 ms right after the tap is no long click yet: the move is sent unpressed.
		touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
		shadowOf(Looper.getMainLooper()).idleFor(750, TimeUnit.MILLISECONDS);
		touch(pad, MotionEvent.ACTION_MOVE, 100, 100);
		assertStates(MouseVar.MOUSE_DEFAULT_RELEASE, 1);
		touch(pad, MotionEvent.ACTION_UP, 100, 100);
		assertStates(MouseVar.MOUSE_LEFT_RELEASE, 5);

		touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
		// The second finger goes down at index 1: the pointer index is shifted into the action's
		// index bits and ORed with the action code.
		touch(pad, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100);
		// Both fingers move 40 down; with up/down progress 20 the scroll field is 40 * 20 * scale,
		// truncated to int.
		touch(pad, MotionEvent.ACTION_MOVE, 100, 140, 150, 140);
		int[] scroll = server.nextMouse();
		assertEquals(MouseVar.MOUSE_SCROLL, scroll[2]);
		assertEquals((int) (40 * 20 * MouseVar.GESTURE_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_SCALE), scroll[3]);

		// The first finger lifts: the cursor moves on from the finger left down, with no jump.
		x = MouseVar.MOUSE_X;
		y = MouseVar.MOUSE_Y;
		// The index bits are 0 here, so this POINTER_UP lifts pointer 0, the first finger.
		touch(pad, MotionEvent.ACTION_POINTER_UP, 100, 140, 150, 140);
		// One pointer now, at (150, 145): 5 below the remaining finger's last point (150, 140)
		// with no x change, so x stays and y rises by 5.
		touch(pad, MotionEvent.ACTION_MOVE, 150, 145);
		assertEquals(x, MouseVar.MOUSE_X, 0);
		assertEquals(y + 5, MouseVar.MOUSE_Y, 0);
	}

	@Test
	public void mouseButtonsPressReleaseAndScroll() throws Exception {
		RemoteMagicMouseActivity activity = server.startAndConnect().get();
		View left = activity.findViewById(R.id.left_mouse_button);
		// Pressing the left button sends five click packets and swaps its background to the
		// pressed image at once.
		touch(left, MotionEvent.ACTION_DOWN, 10, 10);
		assertStates(MouseVar.MOUSE_LEFT_CLICK, 5);
		assertEquals(R.drawable.mouse_button_left_pressed_image, shadowOf(left.getBackground()).getCreatedFromResId());
		touch(left, MotionEvent.ACTION_MOVE, 12, 14);
		touch(left, MotionEvent.ACTION_UP, 12, 14);
		assertStates(MouseVar.MOUSE_LEFT_RELEASE, 5);
		assertEquals(R.drawable.mouse_button_left_not_pressed_image, shadowOf(left.getBackground()).getCreatedFromResId());

		View right = activity.findViewById(R.id.right_mouse_button);
		touch(right, MotionEvent.ACTION_DOWN, 10, 10);
		assertStates(MouseVar.MOUSE_RIGHT_CLICK, 5);
		touch(right, MotionEvent.ACTION_UP, 10, 10);
		assertStates(MouseVar.MOUSE_RIGHT_RELEASE, 5);

		View wheel = activity.findViewById(R.id.mouse_scroll_button);
		// Dragging on the scroll button: each 30-pixel move adds 0.1 * 30 * wheel sensitivity to a
		// running total, so moving 100 to 130 to 160 makes the second packet carry twice the step.
		touch(wheel, MotionEvent.ACTION_DOWN, 10, 100);
		touch(wheel, MotionEvent.ACTION_MOVE, 10, 130);
		touch(wheel, MotionEvent.ACTION_MOVE, 10, 160);
		float step = 0.1f * 30 * MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT;
		int[] first = server.nextMouse();
		int[] second = server.nextMouse();
		assertArrayEquals(new int[] {MouseVar.MOUSE_SCROLL, (int) step}, new int[] {first[2], first[3]});
		// The second value is the truncated float sum, not twice the truncated step; the two can
		// differ by one.
		assertArrayEquals(new int[] {MouseVar.MOUSE_SCROLL, (int) (step + step)}, new int[] {second[2], second[3]});
		// Lifting ends the scroll with a single default release packet.
		touch(wheel, MotionEvent.ACTION_UP, 10, 160);
		assertStates(MouseVar.MOUSE_DEFAULT_RELEASE, 1);
	}

	@Test
	public void motionDemoRunsThreeMinutesThenTouchModeAgain() throws Exception {
		ActivityController<RemoteMagicMouseActivity> controller = server.startAndConnect();
		RemoteMagicMouseActivity activity = controller.get();
		// The launcher is paused while settings run and resumed after they close; the resume is
		// what must bring up the demo dialog.
		activity.findViewById(R.id.settings_button).performClick();
		controller.pause();
		ActivityController<RemoteMagicMouseSettingsActivity> settings = Robolectric.buildActivity(
				RemoteMagicMouseSettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		settings.get().findViewById(R.id.try_motion_mouse_checkbox).performClick();
		settings.get().findViewById(R.id.close_settings_button).performClick();
		settings.pause().stop().destroy();
		controller.resume();
		TestServer.idle();

		AlertDialog demo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Welcome to Motion Control Demo", shadowOf(demo).getTitle());
		// The neutral button starts the demo timer off the main thread; the loop waits up to 2
		// seconds (100 x 20 ms), without idling, for the count to leave 180000, the three-minute
		// start.
		demo.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		TestServer.idle();
		for (int i = 0; i < 100 && MotionControlDemoTimer.DEMO_TIME_COUNT == 180000; i++) {
			Thread.sleep(20);
		}
		assertEquals(MotionControlDemoTimer.DEMO_TIMER_STATE_RUNNING, MotionControlDemoTimer.DEMO_TIMER_STATE);
		// With at most a few seconds gone the remaining time reads 00:02:5 followed by one more
		// digit.
		assertTrue(MotionControlDemoTimer.showRemainingDemoTime().startsWith("00:02:5"));

		// The pause lets packets sent before the tilt arrive, so clearing the queue leaves those
		// sent after it.
		Thread.sleep(100);
		server.mousePackets.clear();
		float x = MouseVar.MOUSE_X, y = MouseVar.MOUSE_Y;
		// Pitch 20 and roll -20 move the cursor down and right by the same amount, sensitivity *
		// 20 truncated to int; x grows for a negative roll.
		tilt(20, -20);
		int move = (int) (MouseVar.MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT * 20);
		assertEquals(y + move, MouseVar.MOUSE_Y, 0);
		assertEquals(x + move, MouseVar.MOUSE_X, 0);
		server.nextMouse();
		int[] moved = server.nextMouse();
		assertArrayEquals(new int[] {(int) MouseVar.MOUSE_X, (int) MouseVar.MOUSE_Y}, new int[] {moved[0], moved[1]});

		// The test's clock: the demo's last second, as if the three minutes had gone by.
		MotionControlDemoTimer.DEMO_TIME_COUNT = 1000;
		// Up to 3 seconds (150 x 20 ms) for the demo to end and unregister the motion listener.
		for (int i = 0; i < 150 && shadowOf(sensorManager).hasListener(activity.motionMouseControl.sensorEventListener); i++) {
			Thread.sleep(20);
			TestServer.idle();
		}
		assertFalse(shadowOf(sensorManager).hasListener(activity.motionMouseControl.sensorEventListener));
		assertEquals(MotionControlDemoTimer.DEMO_TIMER_STATE_STOPPED, MotionControlDemoTimer.DEMO_TIMER_STATE);
		// Ending the demo returns to touch mode both in the static field and in the saved
		// preference.
		assertEquals(MouseVar.MOUSE_CONTROL_MODE_TOUCH_INT, MouseVar.MOUSE_CONTROL_MODE_INT);
		assertEquals(MouseVar.MOUSE_CONTROL_MODE_TOUCH_INT,
				PreferenceManager.getDefaultSharedPreferences(activity).getInt(PrefVar.PREF_MOUSE_CONTROL_MODE, 0));
		AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Motion Control Demo end", shadowOf(end).getTitle());
		// The positive button of the end dialog opens the market page of the pro app.
		end.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestServer.idle();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://market.android.com/details?id=com.galmetia.remotemagicmousepro", market.getDataString());
		controller.pause().stop().destroy();
	}

	@Test
	public void steeringWheelSendsKeys() throws Exception {
		// Only the connection is needed; the wheel activity is started separately below.
		server.startAndConnect();
		Context context = RuntimeEnvironment.getApplication();
		// The wheel must have its own launcher entry; the intent is found the way a home screen
		// finds one.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		Intent start = null;
		for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(launcher, 0)) {
			if (entry.activityInfo.name.equals(RacingSteeringWheelActivity.class.getName())) {
				start = new Intent(launcher).setClassName(context, entry.activityInfo.name);
			}
		}
		assertNotNull("no launcher entry for the steering wheel", start);
		ActivityController<RacingSteeringWheelActivity> wheel = Robolectric.buildActivity(RacingSteeringWheelActivity.class, start).setup();
		// Pitch 20 then 24 turns left; the first keyboard packet is dropped and the second carries
		// left state 1, the timeout delay state and delay (int) (0.05 * 24) = (int) 1.2 = 1.
		tilt(20, 0);
		tilt(24, 0);
		int[] left = server.nextKeyboard();
		left = server.nextKeyboard();
		assertArrayEquals(new int[] {1, Keyboard.KEY_LEFT_DELAY_STATE_TIMEOUT, (int) (0.05f * 24)}, new int[] {left[2], left[3], left[4]});
		// Negative pitch mirrors this in the right-hand fields 5 to 7.
		tilt(-20, 0);
		tilt(-24, 0);
		int[] right = server.nextKeyboard();
		right = server.nextKeyboard();
		assertArrayEquals(new int[] {1, Keyboard.KEY_RIGHT_DELAY_STATE_TIMEOUT, (int) (0.05f * 24)}, new int[] {right[5], right[6], right[7]});
		// Level pitch puts state 2 in both sides' state and delay state fields.
		tilt(0, 0);
		int[] level = server.nextKeyboard();
		assertArrayEquals(new int[] {2, 2, 2, 2}, new int[] {level[2], level[3], level[5], level[6]});

		View forward = wheel.get().findViewById(R.id.keyboard_forward_button);
		View backward = wheel.get().findViewById(R.id.keyboard_backward_button);
		// Forward press and release send 1 then 2 in field 0; backward sends 3 then 4 in field 1.
		touch(forward, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(1, server.nextKeyboard()[0]);
		touch(forward, MotionEvent.ACTION_UP, 10, 10);
		assertEquals(2, server.nextKeyboard()[0]);
		touch(backward, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(3, server.nextKeyboard()[1]);
		touch(backward, MotionEvent.ACTION_UP, 10, 10);
		assertEquals(4, server.nextKeyboard()[1]);
		wheel.pause().stop().destroy();
	}
}

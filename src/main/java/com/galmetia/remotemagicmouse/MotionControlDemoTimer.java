/*
 * Counts down a time-limited motion control session on a shared Timer that subtracts 1000 ms from
 * DEMO_TIME_COUNT every second. Pause saves the remaining time and cancels; resume starts a new
 * timer from it. When the count runs out, stopDemoTimer may show the end dialog, switches the
 * mouse back to touch mode and broadcasts that sensors should stop. stopDemoTimer uses the static
 * context and PrefManager set by the constructor, so an instance must exist before the timer ends.
 */
package com.galmetia.remotemagicmouse;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class MotionControlDemoTimer {
	public static Context ctx;
	public static Timer demoTimer = new Timer();
	public static long DEMO_TIME_COUNT = 0;
	public static boolean CAN_RUN_TIMER = true;
	public static int DEMO_TIMER_STATE_STOPPED = 0;
	public static int DEMO_TIMER_STATE_RUNNING = 1;
	public static int DEMO_TIMER_STATE_PAUSED = 2;
	public static int DEMO_TIMER_STATE_RESUMED = 3;
	public final long STANDART_DEMO_TIMEOUT = 180 * 1000; // 180 seconds
	/**
	 * Per instance, so pauseDemoTimer and resumeDemoTimer must be called on the same object.
	 */
	public long CURRENT_PAUSED_TIME = 0;
	public static int DEMO_TIMER_STATE = DEMO_TIMER_STATE_STOPPED;
	public static PrefManager prefManager;

	public MotionControlDemoTimer(Context inCtx) {
		ctx = inCtx;
		prefManager = new PrefManager(inCtx);
	}

	public static void startDemoTimer(long timeout) {
		Log.i("start mem check timer", "=");
		DEMO_TIME_COUNT = timeout;
		CAN_RUN_TIMER = true;

		demoTimer = null;
		// A cancelled Timer cannot schedule again, so each start makes a fresh one.
		demoTimer = new Timer();
		// The first tick runs at once. Example: timeout 3000 goes to 2000 at 0 s, 1000 at 1 s and
		// 0 at 2 s, which stops it.
		demoTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {

				if (CAN_RUN_TIMER) {

					DEMO_TIMER_STATE = DEMO_TIMER_STATE_RUNNING;

					Log.i("DemoTimer is Running" + showRemainingDemoTime(),
							"====");

					Log.i("DemoTimer is Running" + DEMO_TIME_COUNT,
							"====");

					DEMO_TIME_COUNT -= 1000;

				}

				// Checking below zero too catches counts not divisible by 1000: 2500 goes 1500,
				// 500, -500 and then stops.
				if (DEMO_TIME_COUNT == 0 || DEMO_TIME_COUNT < 0) {
					stopDemoTimer();
				}

			}
		}, 0, 1 * 1000);

	}

	public void pauseDemoTimer() {
		DEMO_TIMER_STATE = DEMO_TIMER_STATE_PAUSED;

		CURRENT_PAUSED_TIME = DEMO_TIME_COUNT;
		CAN_RUN_TIMER = false;
		if (demoTimer != null) {
			demoTimer.cancel();
		}

		Log.i("PAUSE TIME-CURRENT_PAUSED_TIME" + CURRENT_PAUSED_TIME, "===");

	}

	public void resumeDemoTimer() {
		DEMO_TIMER_STATE = DEMO_TIMER_STATE_RESUMED;

		startDemoTimer(CURRENT_PAUSED_TIME);
		CURRENT_PAUSED_TIME = 0;
	}

	public static void stopDemoTimer() {
		DEMO_TIME_COUNT = 0;
		CAN_RUN_TIMER = false;
		DEMO_TIMER_STATE = DEMO_TIMER_STATE_STOPPED;

		if (demoTimer != null) {
			demoTimer.cancel();
		}

		if (RemoteMagicMouseActivity.REMOTE_MAGIC_MOUSE_ACTIVITY_STATE == RemoteMagicMouseActivity.REMOTE_MAGIC_MOUSE_ACTIVITY_VISIBLE_STATE
				&& MouseVar.MOUSE_CONTROL_MODE_INT == MouseVar.MOUSE_CONTROL_MODE_MOTION_INT) {
			// only launch MotionControlDemoEndDialog when remote mouse is
			// controlled by Motion control Mode

			DialogManager.launchMotionControlDemoEndDialog(ctx);
		}

		// Whether or not the dialog was shown, the mode is forced back to touch and saved to
		// preferences.
		MouseVar.MOUSE_CONTROL_MODE_INT = MouseVar.MOUSE_CONTROL_MODE_TOUCH_INT;

		MouseVar.MOUSE_CONTROL_MODE_INT = MouseVar.MOUSE_CONTROL_MODE_TOUCH_INT;
		prefManager.editor.putInt(PrefVar.PREF_MOUSE_CONTROL_MODE,
				MouseVar.MOUSE_CONTROL_MODE_TOUCH_INT);
		prefManager.editor.commit();
		ctx.sendBroadcast(new Intent(
				BroadcastVar.SEND_BROADCAST_STOP_SENSOR_MANAGER));

		Log.i("DemoTimer is Stopped", "====");
	}

	public static String showRemainingDemoTime() {
		long durationInMillis = DEMO_TIME_COUNT;

		// Example: 3725000 ms gives 3725 s, so seconds 5, minutes 62 % 60 = 2 and hours 1, shown
		// as 01:02:05; hours are not wrapped.
		long second = (durationInMillis / 1000) % 60;
		long minute = (durationInMillis / (1000 * 60)) % 60;
		long hour = durationInMillis / (1000 * 60 * 60);

		String time = String.format("%%0%dd", 2);
		time = String.format(time, second);

		String minuteText = String.format("%%0%dd", 2);
		minuteText = String.format(minuteText, minute);
		String hourText = String.format("%%0%dd", 2);
		hourText = String.format(hourText, hour);
		time = hourText + ":" + minuteText + ":" + time;

		return time;

	}

}

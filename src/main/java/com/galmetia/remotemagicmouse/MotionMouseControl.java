/*
 * Turns phone tilt into pointer movement: orientation events give pitch and roll in whole degrees,
 * which setOrientationValues scales by the motion sensitivity and adds to the shared MouseVar
 * coordinates, keeping them between 0 and the MonitorSize bounds. Each axis then sends a mouse
 * message through RemoteMagicMouseConnector only when its value differs from the last one sent. In
 * gaming mode, tilting past an edge instead puts the coordinate just outside the screen and sends
 * at once. registerSensorManager and unregisterSensorManager start and stop the events.
 */
package com.galmetia.remotemagicmouse;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class MotionMouseControl {
	public SensorManager sensorManager;
	public Sensor accelerometerSensor;
	public Sensor magneticFieldSensor;
	public float[] accelerometerValuesArray = new float[3];
	public float[] magneticFieldValuesArray = new float[3];

	float currentRollHorizontalLeftSide = 0;
	float currentRollHorizontalRightSide = 0;
	float currentPitch = 0;
	/**
	 * Coordinates at the last send, used to skip messages when an axis has not moved.
	 */
	float lastMouseX = 0;
	float lastMouseY = 0;

	Context ctx;

	public final SensorEventListener sensorEventListener = new SensorEventListener() {

		public void onSensorChanged(SensorEvent event) {

			if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
				// For the orientation sensor, values[1] is pitch and values[2] is roll, in
				// degrees; Math.round drops the fraction.
				float pitchAngle = Math.round(event.values[1]);
				float rollAngle = Math.round(event.values[2]);

				setOrientationValues(pitchAngle, rollAngle);

			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

	};

	/**
	 * The first call per axis always sends and records its value, since there is nothing yet to
	 * compare against.
	 */
	boolean isFirstTimeMouseX = true;
	boolean isFirstTimeMouseY = true;

	public MotionMouseControl(Context inCtx) {
		ctx = inCtx;
		sensorManager = (SensorManager) ctx
				.getSystemService(Context.SENSOR_SERVICE);

	}

	public void unregisterSensorManager() {
		sensorManager.unregisterListener(sensorEventListener);

		Log.i("SensorManager Stopped", "====");
	}

	public void registerSensorManager() {
		sensorManager.registerListener(sensorEventListener, sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_FASTEST);

		Log.i("SensorManager Started", "====");
	}

	/**
	 * Builds the rotation matrix from accelerometer and magnetic readings, gets azimuth, pitch and
	 * roll in radians and converts them to degrees before applying pitch and roll.
	 */
	private void calculateOrientation(float[] aValues, float[] mValues) {
		float[] values = new float[3];

		float[] R = new float[9];
		SensorManager.getRotationMatrix(R, null, aValues, mValues);
		SensorManager.getOrientation(R, values);
		values[0] = (float) Math.toDegrees(values[0]);
		values[1] = (float) Math.toDegrees(values[1]);
		values[2] = (float) Math.toDegrees(values[2]);

		Log.i("pitchAngle-values[1]:" + Math.round(values[1]), "===");
		Log.i("rollAngle-values[2]:" + Math.round(values[2]), "===");

		setOrientationValues(values[1], values[2]);

	}

	public void checkMouseYChangeAndSendMouseMessage(float mouseY) {
		if (isFirstTimeMouseY) {

			lastMouseY = mouseY;
			isFirstTimeMouseY = false;
			RemoteMagicMouseConnector.sendMouseUdpMessage();
		} else {
			if (mouseY != lastMouseY) {
				RemoteMagicMouseConnector.sendMouseUdpMessage();

				lastMouseY = mouseY;

				L.log("MouseY" + MouseVar.MOUSE_Y);

			}
		}
	}

	public void checkMouseXChangeAndSendMouseMessage(float mouseX) {
		if (isFirstTimeMouseX) {

			lastMouseX = mouseX;
			isFirstTimeMouseX = false;
			RemoteMagicMouseConnector.sendMouseUdpMessage();
		} else {
			if (mouseX != lastMouseX) {
				RemoteMagicMouseConnector.sendMouseUdpMessage();

				lastMouseX = mouseX;

				L.log("MouseX" + MouseVar.MOUSE_X);

			}
		}
	}

	/**
	 * Angles of exactly 0, or of magnitude 90 or more, leave that axis unchanged.
	 */
	public void setOrientationValues(float pitchAngle, float rollAngle) {
		// move mouse
		// pitch angle check

		if (pitchAngle > 0 && pitchAngle < 90) {
			// Example: sensitivity 2.0 and pitch 10 give moveY 20, so 100 becomes 120; the int
			// cast truncates, so sensitivity 0.05 at pitch 10 gives 0 and no movement.
			int moveY = (int) (MouseVar.MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT * pitchAngle);

			if (MouseVar.MOUSE_Y + moveY < MonitorSize.MONITOR_Y) {
				MouseVar.MOUSE_Y += moveY;

			}

			else if (MouseVar.MOTION_CONTROL_MODE_INT == MouseVar.MOTION_CONTROL_MODE_GAMING_INT) {
				// only send message when max-min mouse position reached and
				// motion control type is gaming
				MouseVar.MOUSE_Y = MonitorSize.MONITOR_Y + 20;
				// Y is set 20 past the bottom bound and sent right away; the change check below
				// can send again if Y differs from the last value sent.
				RemoteMagicMouseConnector.sendMouseUdpMessage();

			}

		} else if (pitchAngle < 0 && pitchAngle > -90) {
			// Negative pitch gives a negative moveY, so Y decreases while staying above 0.
			int moveY = (int) (MouseVar.MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT * pitchAngle);

			if (MouseVar.MOUSE_Y + moveY > 0) {
				MouseVar.MOUSE_Y += moveY;

			}

			else if (MouseVar.MOTION_CONTROL_MODE_INT == MouseVar.MOTION_CONTROL_MODE_GAMING_INT) {
				// only send message when max-min mouse position reached and
				// motion control type is gaming
				MouseVar.MOUSE_Y = -10;
				RemoteMagicMouseConnector.sendMouseUdpMessage();

			}

		}

		checkMouseYChangeAndSendMouseMessage(MouseVar.MOUSE_Y);

		// roll angle check
		if (rollAngle > 0 && rollAngle < 90) {
			// move mouse left
			int moveX = (int) (MouseVar.MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT * rollAngle);
			// Positive roll moves left: the step is made positive and subtracted from X.
			moveX = Math.abs(moveX);
			if (MouseVar.MOUSE_X - moveX > 0) {
				MouseVar.MOUSE_X -= moveX;

			}

			else if (MouseVar.MOTION_CONTROL_MODE_INT == MouseVar.MOTION_CONTROL_MODE_GAMING_INT) {
				// only send message when max-min mouse position reached and
				// motion control type is gaming
				MouseVar.MOUSE_X = -10;
				RemoteMagicMouseConnector.sendMouseUdpMessage();
			}

		} else if (rollAngle < 0 && rollAngle > -90) {
			// move mouse right
			int moveX = (int) (MouseVar.MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT * rollAngle);
			// Negative roll moves right: the step is made positive and added to X.
			moveX = Math.abs(moveX);

			if (MouseVar.MOUSE_X + moveX < MonitorSize.MONITOR_X) {
				MouseVar.MOUSE_X += moveX;
			}

			else if (MouseVar.MOTION_CONTROL_MODE_INT == MouseVar.MOTION_CONTROL_MODE_GAMING_INT) {
				// only send message when max-min mouse position reached and
				// motion control type is gaming

				MouseVar.MOUSE_X = MonitorSize.MONITOR_X + 20;

				RemoteMagicMouseConnector.sendMouseUdpMessage();

			}

		}

		// X is checked separately from Y, so tilt on both axes can send two messages for one
		// sensor event.
		checkMouseXChangeAndSendMouseMessage(MouseVar.MOUSE_X);

		// Sent at the end of every call, whether the pointer moved or not.
		ctx.sendBroadcast(new Intent(
				BroadcastVar.SEND_BROADCAST_SENSOR_MANAGER_RUNNING));

	}

}

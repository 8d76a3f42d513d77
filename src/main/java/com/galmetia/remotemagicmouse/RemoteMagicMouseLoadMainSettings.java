/*
 * Copies saved preferences into the static fields of MouseVar and DesktopStreamQualitySize, where
 * the rest of the app reads them, so loadMainSettings must run before those fields are used as
 * settings rather than as their initial values. Each lookup supplies its own default for a key
 * that was never stored. Scroll sensitivities are stored as seek-bar progress and turned into
 * values here, and the stream quality choice is turned into an image size.
 */
package com.galmetia.remotemagicmouse;

import android.content.Context;
import android.util.Log;

public class RemoteMagicMouseLoadMainSettings
{

	public static void loadMainSettings(Context ctx)
	{
		PrefManager prefManager = new PrefManager(ctx);
		
		MouseVar.MOUSE_CONTROL_MODE_INT = prefManager.prefs.getInt(PrefVar.PREF_MOUSE_CONTROL_MODE, MouseVar.MOUSE_CONTROL_MODE_TOUCH_INT);
		Log.i("MOUSE_CONTROL_MODE_INT :"+MouseVar.MOUSE_CONTROL_MODE_INT,"===");
		MouseVar.MOTION_CONTROL_MODE_INT = prefManager.prefs.getInt(PrefVar.PREF_MOTION_CONTROL_MODE, MouseVar.MOTION_CONTROL_MODE_DESKTOP_INT);
		MouseVar.MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT = prefManager.prefs.getFloat(PrefVar.PREF_MOUSE_MOTION_CONTROL_SENSITIVITY, MouseVar.MOUSE_MOTION_CONTROL_SENSITIVITY_DEFAULT_FLOAT);
		MouseVar.MOUSE_MOVE_SENSITIVITY_INT = prefManager.prefs.getInt(PrefVar.PREF_MOUSE_MOVE_SENSITIVITY_SEEK_BAR_PROGRESS, MouseVar.MOUSE_MOVE_SENSITIVITY_SEEK_BAR_PROGRESS_DEFAULT);
		
		Log.i("MouseVar.MOUSE_MOVE_SENSITIVITY_FLOAT :"+MouseVar.MOUSE_MOVE_SENSITIVITY_INT, "=============");
		
		// The preference holds seek-bar progress, not the sensitivity itself: it is multiplied by
		// the scale, so progress 5 with scale 2 stores 10. The two gesture-scroll settings below
		// are derived the same way.
		MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT =  prefManager.prefs.getInt(PrefVar.PREF_MOUSE_WHEEL_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_PROGRESS,MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_SEEK_BAR_PROGRESS_DEFAULT)*MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_SEEK_BAR_SCALE;
		Log.i("MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT :"+MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT, "=============");
		
		MouseVar.GESTURE_SCROLL_UP_DOWN_SENSITIVITY_FLOAT =  prefManager.prefs.getInt(PrefVar.PREF_GESTURE_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_PROGRESS,MouseVar.GESTURE_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_PROGRESS_DEFAULT)*MouseVar.GESTURE_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_SCALE;
		Log.i("MouseVar.GESTURE_SCROLL_UP_DOWN_SENSITIVITY_FLOAT :"+MouseVar.GESTURE_SCROLL_UP_DOWN_SENSITIVITY_FLOAT, "=============");
		
		MouseVar.GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_FLOAT = prefManager.prefs.getInt(PrefVar.PREF_GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_SEEK_BAR_PROGRESS,MouseVar.GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_SEEK_BAR_PROGRESS_DEFAULT)*MouseVar.GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_SEEK_BAR_SCALE;
		Log.i("MouseVar.GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_FLOAT :"+MouseVar.GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_FLOAT, "=============");
		
		
		MouseVar.DESKTOP_STREAM_QUALITY_INT = prefManager.prefs.getInt(PrefVar.PREF_DESKTOP_STREAM_QUALITY, MouseVar.DESKTOP_STREAM_QUALITY_LOW_INT);
		// The chosen quality sets the image width and height that sendMouseUdpMessage sends to the
		// server. A stored value matching none of the four branches leaves the previous width and
		// height in place.
		if (MouseVar.DESKTOP_STREAM_QUALITY_INT == MouseVar.DESKTOP_STREAM_QUALITY_HD_INT)
		{
			
			// HD copies the monitor size as it stands at this call; before getCurrentMonitorSize
			// has read it, these are still the default monitor values.
			DesktopStreamQualitySize.IMAGE_WIDTH = MonitorSize.MONITOR_X;
			DesktopStreamQualitySize.IMAGE_HEIGHT = MonitorSize.MONITOR_Y;
		} else if (MouseVar.DESKTOP_STREAM_QUALITY_INT == MouseVar.DESKTOP_STREAM_QUALITY_NORMAL_INT)
		{
			DesktopStreamQualitySize.IMAGE_WIDTH = 1024;
			DesktopStreamQualitySize.IMAGE_HEIGHT = 800;
		} else if (MouseVar.DESKTOP_STREAM_QUALITY_INT == MouseVar.DESKTOP_STREAM_QUALITY_LOW_INT)
		{
			DesktopStreamQualitySize.IMAGE_WIDTH = 800;
			DesktopStreamQualitySize.IMAGE_HEIGHT = 600;
		} else if (MouseVar.DESKTOP_STREAM_QUALITY_INT == MouseVar.DESKTOP_STREAM_QUALITY_VERY_LOW_INT)
		{
			DesktopStreamQualitySize.IMAGE_WIDTH = 400;
			DesktopStreamQualitySize.IMAGE_HEIGHT = 300;
		}
		
		MouseVar.TAP_GESTURE_MODE_INT = prefManager.prefs.getInt(PrefVar.PREF_TAP_GESTURE_MODE, MouseVar.TAP_GESTURE_MODE_SINGLE_TAP_INT);
		
		// Both gestures and vibration stay enabled unless a stored preference turns them off.
		MouseVar.RIGHT_MOUSE_CLICK_GESTURE_ENABLED_BOOLEAN = prefManager.prefs.getBoolean(PrefVar.PREF_RIGHT_MOUSE_CLICK_GESTURE_ENABLED, true);
		MouseVar.LONG_CLICK_MOUSE_GESTURE_ENABLED_BOOLEAN = prefManager.prefs.getBoolean(PrefVar.PREF_CLICK_MOUSE_GESTURE_ENABLED, true);
		
		MouseVar.VIBRATE_ENABLED = prefManager.prefs.getBoolean(PrefVar.PREF_BOOLEAN_VIBRATE_ENABLED, true);
		
		
		
	}
}

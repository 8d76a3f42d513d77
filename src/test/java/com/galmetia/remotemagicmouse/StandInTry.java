package com.galmetia.remotemagicmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A try by hand, not part of the suite: with the stand-in server running on this machine (README), the
 * launcher connects to 127.0.0.1, presses the left button and opens the desktop stream.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInTry {

	@Test
	public void connectClickAndStream() throws Exception {
		// Wifi must read as connected, or the launcher asks to enable it instead of connecting.
		TestServer.setWifi(true);
		RemoteMagicMouseActivity activity = Robolectric.buildActivity(RemoteMagicMouseActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.ip_entry_edit_text)).setText("127.0.0.1");
		activity.findViewById(R.id.connect_wifi_button).performClick();
		// The monitor size keeps its default until the server answers; this waits up to 10 seconds
		// (100 x 100 ms) and goes on either way.
		for (int i = 0; i < 100 && MonitorSize.MONITOR_X == MonitorSize.MONITOR_DEFAULT_X; i++) {
			Thread.sleep(100);
		}
		System.out.println("monitor " + MonitorSize.MONITOR_X + "x" + MonitorSize.MONITOR_Y + " " + RemoteMagicMouseConnector.OS_NAME);
		View left = activity.findViewById(R.id.left_mouse_button);
		long now = SystemClock.uptimeMillis();
		// The six-argument obtain makes a single-pointer event; the up comes 50 ms after the down,
		// a short click.
		left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		left.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

		activity.findViewById(R.id.stream_desktop_button).performClick();
		ActivityController<RemoteMagicMouseDesktopStreamActivity> stream = Robolectric.buildActivity(
				RemoteMagicMouseDesktopStreamActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		ImageView image = stream.get().findViewById(R.id.stream_desktop_image_view);
		// Up to 5 seconds for the first frame, idling the main looper between tries.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			Thread.sleep(50);
			TestServer.idle();
		}
		assertNotNull("no frame from the stand-in", image.getDrawable());
		Bitmap frame = ((BitmapDrawable) image.getDrawable()).getBitmap();
		System.out.println("frame " + frame.getWidth() + "x" + frame.getHeight());
		// TestServer always sends 64x48, but here the frame must match the width the app asks for.
		assertEquals(DesktopStreamQualitySize.IMAGE_WIDTH, frame.getWidth());
		stream.destroy();
		// No @After runs in this class, so the connector loop is stopped here.
		RemoteMagicMouseConnector.disableCanGetMonitorSizeLoop();
	}
}

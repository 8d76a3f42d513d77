/*
 * Drives the launcher's Wifi connection flow under Robolectric against a TestServer on loopback: a
 * good connect, a blank address, Wifi off and then enabled, bringing the connection panel back,
 * and the desktop stream. Each test gets a fresh server from startServer, and stopServer turns the
 * connector's monitor-size loop off before the sockets close. Several checks poll with short
 * sleeps and idle the main looper in between, because the connector and the server answer on
 * background threads while UI updates are posted to the main looper.
 */
package com.galmetia.remotemagicmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
	/**
	 * Recreated for each test; its constructor points ServerInfo's static ports at its own
	 * sockets.
	 */
	TestServer server;

	@Before
	public void startServer() throws Exception {
		server = new TestServer();
	}

	@After
	public void stopServer() throws Exception {
		// The loop belongs to the connector's static state, which outlives the activity, so it is
		// switched off here and not left to the next test.
		RemoteMagicMouseConnector.disableCanGetMonitorSizeLoop();
		server.close();
	}

	@Test
	public void connectOnWifiAsksTheMonitorSizeAndSavesTheAddress() throws Exception {
		// startAndConnect has already seen the size answer and five mouse packets, so the fields
		// below are set by the time it returns.
		RemoteMagicMouseActivity activity = server.startAndConnect().get();
		assertEquals(View.GONE, activity.findViewById(R.id.connection_dialog_main_lin_lay).getVisibility());
		// These come from the server's reply, split on x into width, height and OS name.
		assertEquals(1920, MonitorSize.MONITOR_X);
		assertEquals(1080, MonitorSize.MONITOR_Y);
		assertEquals("Linux", RemoteMagicMouseConnector.OS_NAME);
		assertEquals("127.0.0.1", PreferenceManager.getDefaultSharedPreferences(activity).getString(PrefVar.PREF_LAST_COMPUTER_IP, ""));
		// The entry list keeps each address followed by a # separator; one connect gives one
		// entry.
		assertEquals("127.0.0.1#", PreferenceManager.getDefaultSharedPreferences(activity).getString(PrefVar.PREF_USER_IP_ENTRY_LIST, ""));
		AutoCompleteTextView ip = activity.findViewById(R.id.ip_entry_edit_text);
		// The new address is appended as the last suggestion in the field's adapter.
		assertEquals("127.0.0.1", ip.getAdapter().getItem(ip.getAdapter().getCount() - 1));
	}

	@Test
	public void blankAddressAsksForOne() {
		RemoteMagicMouseActivity activity = Robolectric.buildActivity(RemoteMagicMouseActivity.class).setup().get();
		((AutoCompleteTextView) activity.findViewById(R.id.ip_entry_edit_text)).setText("  ");
		activity.findViewById(R.id.connect_wifi_button).performClick();
		TestServer.idle();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Please enter your computer ip"));
	}

	@Test
	public void offWifiConnectOffersWifiAndEnablingWaitsForIt() throws Exception {
		// Wifi is off in two places: the active network becomes mobile, and the Wifi radio itself
		// is disabled.
		TestServer.setWifi(false);
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		RemoteMagicMouseActivity activity = Robolectric.buildActivity(RemoteMagicMouseActivity.class).setup().get();
		((AutoCompleteTextView) activity.findViewById(R.id.ip_entry_edit_text)).setText("127.0.0.1");
		activity.findViewById(R.id.connect_wifi_button).performClick();
		TestServer.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Please enable your Wifi"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.connection_dialog_main_lin_lay).getVisibility());
		// The neutral button is expected to turn the radio on and show a progress dialog while the
		// activity waits for a Wifi connection.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		TestServer.idle();
		assertTrue(wifi.isWifiEnabled());
		assertTrue(activity.enablingWifiProgressDialog.isShowing());

		// Connect and Enable Wifi once more while the first polling timer runs.
		final Timer first = activity.enablingWifiTimer;
		// A second round replaces enablingWifiTimer; the last assertion checks that the first
		// timer was cancelled and not just dropped.
		activity.findViewById(R.id.connect_wifi_button).performClick();
		TestServer.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		TestServer.idle();

		// Only now does the active network become Wifi; the loop gives the polling up to 2.5
		// seconds (50 tries of 50 ms) to dismiss the progress dialog.
		TestServer.setWifi(true);
		for (int i = 0; i < 50 && activity.enablingWifiProgressDialog.isShowing(); i++) {
			Thread.sleep(50);
			TestServer.idle();
		}
		assertFalse(activity.enablingWifiProgressDialog.isShowing());
		// Timer.schedule throws IllegalStateException on a cancelled timer, so a schedule that
		// succeeds means the first timer was left running.
		assertThrows("the first polling timer still runs", IllegalStateException.class, () -> first.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	@Test
	public void showHideButtonBringsThePanelBack() throws Exception {
		RemoteMagicMouseActivity activity = server.startAndConnect().get();
		// Connecting hides the panel; this button must make it visible again.
		activity.findViewById(R.id.show_hide_connect_wifi_dialog_button).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.connection_dialog_main_lin_lay).getVisibility());
	}

	@Test
	public void streamShowsServedFramesAfterConnecting() throws Exception {
		RemoteMagicMouseActivity launcher = Robolectric.buildActivity(RemoteMagicMouseActivity.class).setup().get();
		// Before any connection the stream button only shows a toast and starts no activity.
		launcher.findViewById(R.id.stream_desktop_button).performClick();
		assertEquals("Hey ,You need to connect first , to stream video ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(launcher).getNextStartedActivity());

		launcher = server.startAndConnect().get();
		// Cleared so that no value left from an earlier test can satisfy the wait for a drawable
		// below.
		RemoteMagicMouseConnector.streamDesktopImage = null;
		launcher.findViewById(R.id.stream_desktop_button).performClick();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(RemoteMagicMouseDesktopStreamActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric only records startActivity, so the recorded intent is replayed into a real
		// lifecycle here.
		ActivityController<RemoteMagicMouseDesktopStreamActivity> stream = Robolectric.buildActivity(RemoteMagicMouseDesktopStreamActivity.class, intent).setup();
		ImageView image = stream.get().findViewById(R.id.stream_desktop_image_view);
		// Waits up to 5 seconds (100 tries of 50 ms), idling the main looper so posted image
		// updates run.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			Thread.sleep(50);
			TestServer.idle();
		}
		Bitmap frame = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// The size matches the 64x48 JPEG the server writes, not the requested IMAGE_WIDTH, which
		// shows the bytes were decoded as sent.
		assertEquals(TestServer.FRAME_WIDTH, frame.getWidth());
		assertEquals(TestServer.FRAME_HEIGHT, frame.getHeight());
		assertFalse(stream.get().loadStreamProgressDialog.isShowing());

		// The screenshot button is expected to open a dialog about screenshots.
		stream.get().findViewById(R.id.take_screenshot_button).performClick();
		TestServer.idle();
		assertEquals("Screenshots for you", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		stream.destroy();
	}
}

/*
 * Plays the desktop side for the app: the constructor binds two TCP servers and two UDP sockets on
 * loopback, writes their ports into ServerInfo's static fields, and starts a daemon thread for
 * each. The size server answers each connection with a fixed size string and queues the int the
 * app sends back; the stream server writes the same JPEG frame to each connection; the UDP threads
 * queue each datagram as text. Tests read these queues through nextMouse, nextKeyboard and
 * sizeAnswers, and close ends the threads' loops by closing the sockets.
 */
package com.galmetia.remotemagicmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The desktop server's side for the tests: the four ServerInfo ports on free ports of 127.0.0.1, and
 * what arrives on them. Frames are FRAME_WIDTH x FRAME_HEIGHT JPEGs.
 */
class TestServer {
	/**
	 * Size of the one frame the stream server sends; tests compare the decoded bitmap with it.
	 */
	static final int FRAME_WIDTH = 64, FRAME_HEIGHT = 48;
	final BlockingQueue<String> mousePackets = new LinkedBlockingQueue<String>();
	final BlockingQueue<String> keyboardPackets = new LinkedBlockingQueue<String>();
	/**
	 * One entry per size connection: the int the app wrote after reading the size reply.
	 */
	final BlockingQueue<Integer> sizeAnswers = new LinkedBlockingQueue<Integer>();
	final ServerSocket sizeServer, streamServer;
	final DatagramSocket mouseSocket, keyboardSocket;

	TestServer() throws IOException {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		// Port 0 lets the system pick a free port, so repeated servers do not collide on a fixed
		// one.
		sizeServer = new ServerSocket(0, 50, local);
		streamServer = new ServerSocket(0, 50, local);
		mouseSocket = new DatagramSocket(0, local);
		keyboardSocket = new DatagramSocket(0, local);
		// ServerInfo's ports are static, so each new TestServer sends the app to itself; the app
		// must read them after this point.
		ServerInfo.SERVER_MONITOR_SIZE_PORT = sizeServer.getLocalPort();
		ServerInfo.SERVER_VIDEO_STREAM_PORT = streamServer.getLocalPort();
		ServerInfo.SERVER_MOUSE_UDP_PORT = mouseSocket.getLocalPort();
		ServerInfo.SERVER_KEYBOARD_UDP_PORT = keyboardSocket.getLocalPort();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(FRAME_WIDTH, FRAME_HEIGHT, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		// Encoded once; each stream connection gets the same bytes.
		final byte[] frame = jpeg.toByteArray();
		start(new Runnable() {
			public void run() {
				// The loop ends once close shuts the socket: accept then throws, the catch
				// swallows it, and isClosed is checked again.
				while (!sizeServer.isClosed()) {
					try (Socket socket = sizeServer.accept()) {
						// writeUTF sends a two-byte length before the text, so the reader must
						// expect that framing.
						new DataOutputStream(socket.getOutputStream()).writeUTF("1920x1080xLinux");
						// Blocks until the app writes four bytes; a connection closed without them
						// ends in an EOFException and queues nothing.
						sizeAnswers.add(new DataInputStream(socket.getInputStream()).readInt());
					} catch (IOException e) {
					}
				}
			}
		});
		start(new Runnable() {
			public void run() {
				while (!streamServer.isClosed()) {
					try (Socket socket = streamServer.accept()) {
						// The frame is written whole and the socket closed at once by
						// try-with-resources; nothing is read from the app first.
						socket.getOutputStream().write(frame);
					} catch (IOException e) {
					}
				}
			}
		});
		receive(mouseSocket, mousePackets);
		receive(keyboardSocket, keyboardPackets);
	}

	void receive(final DatagramSocket socket, final BlockingQueue<String> packets) {
		start(new Runnable() {
			public void run() {
				// The buffer is reused; getLength limits each string to the bytes of the current
				// datagram.
				byte[] buffer = new byte[256];
				while (!socket.isClosed()) {
					try {
						DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
						socket.receive(packet);
						packets.add(new String(packet.getData(), 0, packet.getLength()));
					} catch (IOException e) {
					}
				}
			}
		});
	}

	static void start(Runnable loop) {
		Thread thread = new Thread(loop);
		// Daemon threads cannot keep the test JVM alive if a socket is left open.
		thread.setDaemon(true);
		thread.start();
	}

	/** The fields of the next mouse packet: x, y, state, scroll, loop state, frame width and height. */
	int[] nextMouse() throws InterruptedException {
		return fields(mousePackets);
	}

	/** forward, backward, left state, left delay state, left delay, right state, right delay state, right delay */
	int[] nextKeyboard() throws InterruptedException {
		return fields(keyboardPackets);
	}

	/**
	 * Waits up to 5 seconds, fails the test if nothing came, and parses the text split on x; for
	 * example 10x20x3 gives {10, 20, 3}.
	 */
	static int[] fields(BlockingQueue<String> packets) throws InterruptedException {
		String packet = packets.poll(5, TimeUnit.SECONDS);
		assertNotNull("no packet arrived", packet);
		String[] fields = packet.split("x");
		int[] values = new int[fields.length];
		for (int i = 0; i < fields.length; i++) {
			// A field that is not a whole number throws NumberFormatException.
			values[i] = Integer.parseInt(fields[i]);
		}
		return values;
	}

	void close() throws IOException {
		sizeServer.close();
		streamServer.close();
		mouseSocket.close();
		keyboardSocket.close();
	}

	/**
	 * Sets Robolectric's active network to a connected Wifi or mobile network; only the type
	 * differs.
	 */
	static void setWifi(boolean wifi) {
		ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Runs the main looper's pending tasks so posted UI work, such as dialogs, takes effect before
	 * a test asserts.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the launcher on Wifi, connects it to 127.0.0.1 and waits for the size exchange to end. */
	ActivityController<RemoteMagicMouseActivity> startAndConnect() throws InterruptedException {
		// Wifi first, since off Wifi makes the connect button offer to enable it.
		setWifi(true);
		ActivityController<RemoteMagicMouseActivity> controller = Robolectric.buildActivity(RemoteMagicMouseActivity.class).setup();
		RemoteMagicMouseActivity activity = controller.get();
		((EditText) activity.findViewById(R.id.ip_entry_edit_text)).setText("127.0.0.1");
		activity.findViewById(R.id.connect_wifi_button).performClick();
		// The app's reply to the size string must be 0, within 5 seconds.
		assertEquals(Integer.valueOf(0), sizeAnswers.poll(5, TimeUnit.SECONDS));
		// Then five mouse packets whose fifth field, the loop state, is 0; consuming them here
		// leaves later nextMouse calls to the test's own input.
		for (int i = 0; i < 5; i++) {
			assertEquals(0, nextMouse()[4]);
		}
		// Idling applies the UI changes the connection posted, such as hiding the panel.
		idle();
		return controller;
	}
}

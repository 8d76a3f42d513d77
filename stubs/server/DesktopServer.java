/*
 * Stand-in for the desktop server, the host program on the computer that Remote Magic Mouse talks to.
 * Written from the app's own calls (RemoteMagicMouseConnector, ServerInfo): it answers the monitor size,
 * prints every mouse and keyboard packet and serves plain desktop frames with the cursor drawn where the
 * last mouse packet put it. It moves no real cursor and presses no real key.
 * Runs with no build step:  java stubs/server/DesktopServer.java [width height]
 */

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import javax.imageio.ImageIO;

/**
 * Main starts three daemon listeners, one each for size requests, mouse datagrams and keyboard
 * datagrams, then serves frames itself, one JPEG per accepted connection before closing it. The
 * mouse thread splits each packet on "x" and writes the shared volatile mouseX, mouseY and, only
 * when fields 5 and 6 are both positive, frameWidth and frameHeight; the frame loop reads them and
 * scales the cursor from monitor to frame size, so 960,540 on 1920x1080 lands at 480,270 in a
 * 960x540 frame.
 */
public class DesktopServer {
	static final int MONITOR_SIZE_PORT = 1976;
	static final int VIDEO_STREAM_PORT = 1978;
	static final int MOUSE_UDP_PORT = 1979;
	static final int KEYBOARD_UDP_PORT = 1980;

	static int width = 1920;
	static int height = 1080;
	static volatile int mouseX = 0;
	static volatile int mouseY = 0;
	static volatile int frameWidth;
	static volatile int frameHeight;

	public static void main(String[] args) throws IOException {
		System.setProperty("java.awt.headless", "true");
		if (args.length == 2) {
			width = Integer.parseInt(args[0]);
			height = Integer.parseInt(args[1]);
		}
		frameWidth = width;
		frameHeight = height;
		final String osName = System.getProperty("os.name");
		final ServerSocket sizeServer = new ServerSocket(MONITOR_SIZE_PORT);
		final ServerSocket streamServer = new ServerSocket(VIDEO_STREAM_PORT);
		final DatagramSocket mouseSocket = new DatagramSocket(MOUSE_UDP_PORT);
		final DatagramSocket keyboardSocket = new DatagramSocket(KEYBOARD_UDP_PORT);
		System.out.println("desktop " + width + "x" + height + " " + osName + ": size TCP " + MONITOR_SIZE_PORT + ", frames TCP "
				+ VIDEO_STREAM_PORT + ", mouse UDP " + MOUSE_UDP_PORT + ", keyboard UDP " + KEYBOARD_UDP_PORT);

		start(new Runnable() {
			public void run() {
				while (true) {
					try (Socket socket = sizeServer.accept()) {
						DataOutputStream output = new DataOutputStream(socket.getOutputStream());
						DataInputStream input = new DataInputStream(socket.getInputStream());
						String size = width + "x" + height + "x" + osName;
						output.writeUTF(size);
						output.flush();
						System.out.println("size: sent " + size + " to " + socket.getInetAddress().getHostAddress());
						try {
							System.out.println("size: app answered " + input.readInt());
						} catch (EOFException e) {
							System.out.println("size: app closed without an answer");
						}
					} catch (IOException e) {
						System.out.println("size: " + e);
					}
				}
			}
		});

		start(new Runnable() {
			public void run() {
				byte[] buffer = new byte[1024];
				while (true) {
					try {
						DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
						mouseSocket.receive(packet);
						String[] fields = new String(packet.getData(), 0, packet.getLength()).split("x");
						mouseX = Integer.parseInt(fields[0]);
						mouseY = Integer.parseInt(fields[1]);
						if (Integer.parseInt(fields[5]) > 0 && Integer.parseInt(fields[6]) > 0) {
							frameWidth = Integer.parseInt(fields[5]);
							frameHeight = Integer.parseInt(fields[6]);
						}
						System.out.println("mouse: x " + fields[0] + " y " + fields[1] + " state " + fields[2] + " scroll " + fields[3]
								+ " loop " + fields[4] + " frame " + fields[5] + "x" + fields[6]);
					} catch (IOException | RuntimeException e) {
						System.out.println("mouse: " + e);
					}
				}
			}
		});

		start(new Runnable() {
			public void run() {
				String[] names = {"forward", "backward", "left", "left delay state", "left delay", "right", "right delay state", "right delay"};
				byte[] buffer = new byte[1024];
				while (true) {
					try {
						DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
						keyboardSocket.receive(packet);
						String[] fields = new String(packet.getData(), 0, packet.getLength()).split("x");
						StringBuilder line = new StringBuilder("keyboard:");
						for (int i = 0; i < fields.length; i++) {
							line.append(' ').append(i < names.length ? names[i] : "field " + i).append(' ').append(fields[i]);
						}
						System.out.println(line);
					} catch (IOException e) {
						System.out.println("keyboard: " + e);
					}
				}
			}
		});

		while (true) {
			try (Socket socket = streamServer.accept()) {
				int w = frameWidth;
				int h = frameHeight;
				BufferedImage frame = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = frame.createGraphics();
				g.setColor(new Color(0x2E, 0x5E, 0x8C));
				g.fillRect(0, 0, w, h);
				int cursorX = (int) ((long) mouseX * w / width);
				int cursorY = (int) ((long) mouseY * h / height);
				int r = Math.max(4, w / 80);
				g.setColor(Color.WHITE);
				g.fillOval(cursorX - r, cursorY - r, 2 * r, 2 * r);
				g.dispose();
				ImageIO.write(frame, "jpg", socket.getOutputStream());
				System.out.println("frame: " + w + "x" + h + " with the cursor at " + cursorX + "," + cursorY);
			} catch (IOException e) {
				System.out.println("frame: " + e);
			}
		}
	}

	static void start(Runnable loop) {
		Thread thread = new Thread(loop);
		thread.setDaemon(true);
		thread.start();
	}
}

package com.galmetia.remotemagicmouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Static helpers for talking to the desktop server: keyboard and mouse state go as UDP text
 * packets, monitor size and mouse clicks over short TCP connections, and desktop frames are pulled
 * one image per connection.
 */
public class RemoteMagicMouseConnector
{
	Handler	imageHandler		= new Handler();

	/**
	 * Filled from the third field of the monitor size reply; stays empty until a reply with a
	 * non-default size arrives.
	 */
	static String	OS_NAME		= "";

	// = 1 means server loop running
	// = 0 means server loop off
	static int				MONITOR_SIZE_SERVER_LOOP_STATE	= 1;


	HttpClient httpclient = new DefaultHttpClient();

	Timer			mouseTimer						= new Timer();

	// //////////////////////
	// VAR USED IN VIDEO STREAM
	public static Bitmap	streamDesktopImage	= null;

	/* //////////////////////
	 * SEND KEYBOARD MESSAGE SECTION
	 */

	public static void sendKeyboardUdpMessage()
	{
		try
		{
			// Only the server address from ServerInfo is used for the packet; this value is not
			// read again.
			InetAddress local = InetAddress.getLocalHost();

			// prepare the packet for sending
			String keyboardCommandString = Keyboard.KEY_FORWARD_STATE + "x" + Keyboard.KEY_BACKWARD_STATE + "x"
					+ Keyboard.KEY_LEFT_STATE + "x" + Keyboard.KEY_LEFT_DELAY_STATE + "x" + Keyboard.KEY_LEFT_PRESS_DELAY + "x"
					+ Keyboard.KEY_RIGHT_STATE + "x" + Keyboard.KEY_RIGHT_DELAY_STATE + "x" + Keyboard.KEY_RIGHT_PRESS_DELAY;

			// Fields are joined with "x", so no field value may itself contain an "x" or the
			// server would split it wrongly.
			byte[] keyboardCommandByte = keyboardCommandString.getBytes();

			DatagramPacket datagramPacketKeyboard = new DatagramPacket(keyboardCommandByte, keyboardCommandByte.length,
					InetAddress.getByName(ServerInfo.COMPUTER_SERVER_IP), ServerInfo.SERVER_KEYBOARD_UDP_PORT);

			// The socket takes any free local port, so sends that overlap each get their own.
			DatagramSocket datagramSocketKeyboard = new DatagramSocket();

			// send the packet; the socket is closed even when the send fails
			try
			{
				datagramSocketKeyboard.send(datagramPacketKeyboard);
			} finally
			{
				datagramSocketKeyboard.close();
			}

		} catch (UnknownHostException e)
		{

		} catch (SocketException e)
		{

		} catch (IOException e)
		{

		}
	}



	/* //////////////////////
	 * SEND MOUSE MESSAGE SECTION
	 */

	public static void sendMouseUdpMessage()
	{
		try
		{
			// prepare the packet for sending
			String commandString = (int) MouseVar.MOUSE_X + "x" + (int) MouseVar.MOUSE_Y + "x" + MouseVar.MOUSE_STATE + "x" + MouseVar.MOUSE_SCROLL_LENGTH + "x" + MONITOR_SIZE_SERVER_LOOP_STATE + "x" + DesktopStreamQualitySize.IMAGE_WIDTH + "x"
					+ DesktopStreamQualitySize.IMAGE_HEIGHT + "x";
			
			
			//	x 	 MOUSE_X
			//	x 	 MOUSE_Y
			//	x 	 MOUSE_STATE
			//	x 	 MOUSE_SCROLL_LENGTH
			//	x 	 MONITOR_SIZE_SERVER_LOOP_STATE
			//	x 	 IMAGE_WIDTH
			//	x 	 IMAGE_HEIGHT
			//	x

			byte[] commandByte = commandString.getBytes();

			DatagramPacket dp = new DatagramPacket(commandByte, commandByte.length,
					InetAddress.getByName(ServerInfo.COMPUTER_SERVER_IP), ServerInfo.SERVER_MOUSE_UDP_PORT);

			// Any free local port, like the keyboard socket, so sends from two threads both go out.
			DatagramSocket sender = new DatagramSocket();

			// send the packet; the socket is closed even when the send fails
			try
			{
				sender.send(dp);
			} finally
			{
				sender.close();
			}

		} catch (UnknownHostException e)
		{

		} catch (SocketException e)
		{

		} catch (IOException e)
		{

		}
	}


	/**
	 * Opens a fresh TCP connection per click and writes one UTF string of the mouse state followed
	 * by "x4"; any IO failure drops the click without notice.
	 */
	public static void sendUpdateMouseClick()
	{
		Socket clientSocketIn = null;
		try
		{
			clientSocketIn = new Socket(ServerInfo.COMPUTER_SERVER_IP, ServerInfo.SERVER_MOUSE_CLICK_PORT);
			if (clientSocketIn != null)
			{
				// OutputStream
				DataOutputStream output;

				// Get the output stream from the socket.
				output = new DataOutputStream(clientSocketIn.getOutputStream());

				// Write message to server socket
				output.writeUTF(MouseVar.MOUSE_STATE + "x" + 4);

				output.close();
				clientSocketIn.close();

			}
		} catch (IOException e)
		{
		}
	}



	/**
	 * Call before connecting to a new server so the size loop in getCurrentMonitorSize runs again
	 * and the server is told to keep its size loop on.
	 */
	public static void resetCurrentMonitorSizeForNewConnection()
	{
		MonitorSize.MONITOR_X = MonitorSize.MONITOR_DEFAULT_X;

		MonitorSize.MONITOR_Y = MonitorSize.MONITOR_DEFAULT_Y;

		MONITOR_SIZE_SERVER_LOOP_STATE = 1;

	}

	/**
	 * Cleared to stop the polling thread at the start of its next iteration; a connection already
	 * open still finishes.
	 */
	public static boolean canRunGetMonitorSizeLoop = true;

	public static void disableCanGetMonitorSizeLoop()
	{
		canRunGetMonitorSizeLoop = false;
		
	}

	/**
	 * Starts a background thread that polls the server every 100 ms until it reports a size
	 * different from the defaults, then tells it to stop. Each call starts another thread, since
	 * the flag is reset to true here.
	 */
	static public void getCurrentMonitorSize(Context ctx)
	{
		canRunGetMonitorSizeLoop = true;

		Thread thread = new Thread(new Runnable() {

			public void run()
			{
				while (((MonitorSize.MONITOR_X == MonitorSize.MONITOR_DEFAULT_X) && (MonitorSize.MONITOR_Y == MonitorSize.MONITOR_DEFAULT_Y))
						&& canRunGetMonitorSizeLoop)
				{

					try
					{
						Thread.sleep(100);
						// A refused connection throws IOException, which is printed and the loop
						// retries after the next sleep.
						Socket clientSocketIn = new Socket(ServerInfo.COMPUTER_SERVER_IP, ServerInfo.SERVER_MONITOR_SIZE_PORT);
						if (clientSocketIn != null)
						{
							// OutputStream
							DataOutputStream output;
							DataInputStream input;

							// Get the output stream from the socket.
							output = new DataOutputStream(clientSocketIn.getOutputStream());

							// Get the input stream from the socket
							input = new DataInputStream(clientSocketIn.getInputStream());

							// Read text from the socket. The OS name is the rest of it, so an 'x' in
							// the name, as in Linux, does not split it.
							String[] monitorSize = input.readUTF().split("x", 3);

							if (monitorSize != null)
							{
								MonitorSize.MONITOR_X =  Integer.valueOf(monitorSize[0]);
								MonitorSize.MONITOR_Y = Integer.valueOf(monitorSize[1]);

								// get server os name
								OS_NAME = monitorSize[2];

							}

							Log.i("MONITOR_X:" + MonitorSize.MONITOR_X + "---MONITOR_Y:" + MonitorSize.MONITOR_Y, OS_NAME + "=====");
							// A reply equal to the defaults is treated as not ready yet, so the
							// connection is closed and the loop polls again.
							if (((MonitorSize.MONITOR_X == MonitorSize.MONITOR_DEFAULT_X) && (MonitorSize.MONITOR_Y == MonitorSize.MONITOR_DEFAULT_Y)))
							{

								input.close();
								output.close();
								clientSocketIn.close();
							} else
							{
								// break  getCurrentMonitorSize while loop
								output.writeInt(0);
								
								// Also carried in every mouse packet; setting it to 0 lets the
								// server stop its own size loop.
								MONITOR_SIZE_SERVER_LOOP_STATE = 0;
								// //////////prevent loss of  MONITOR_SIZE_SERVER_LOOP_STATE
								for (int x = 0; x < 5; x++)
								{
									// UDP can drop packets, so the 0 state is sent five times to
									// make it likely one arrives.
									sendMouseUdpMessage();
								}
								//disable MONITOR_SIZE_SERVER_LOOP
								disableCanGetMonitorSizeLoop();
								Log.i("MONITOR LISTENING LOOP STOPPED", "====");
								// Closing the socket closes its streams too.
								clientSocketIn.close();
								break;
							}
						}

					} catch (IOException e)
					{
						e.printStackTrace();
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}


				}

			}
		});
		thread.start();

	}

	/**
	 * Downloads one whole frame per connection and stores it in streamDesktopImage. The width and
	 * height arguments are not sent; the size goes to the server in mouse packets instead.
	 */
	public static void streamDesktop(int getImageQualityWidth, int getImageQualityHeight)
	{
		Socket clientSocketIn = null;
		try
		{
			clientSocketIn = new Socket(ServerInfo.COMPUTER_SERVER_IP, ServerInfo.SERVER_VIDEO_STREAM_PORT);
			if (clientSocketIn != null)
			{
				DataInputStream in = new DataInputStream(clientSocketIn.getInputStream());

				if (in != null)
				{
					// Returns null when the data cannot be decoded, which replaces the last frame
					// with null.
					streamDesktopImage = BitmapFactory.decodeStream(in);
					in.close();
					clientSocketIn.close();
				}
				Log.i("Loop", "=====");

			}
		} catch (UnknownHostException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();

		}

	}

}

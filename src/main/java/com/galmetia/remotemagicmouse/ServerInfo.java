/*
 * Static connection settings used by the connector: the server address, empty until set, and one
 * port each for mouse, keyboard, click, monitor-size and video-stream traffic.
 */
package com.galmetia.remotemagicmouse;

public class ServerInfo
{
	
	public static String COMPUTER_SERVER_IP=""; //example: "203.0.113.25"
	public static int SERVER_MOUSE_UDP_PORT = 1979;
	public static int SERVER_KEYBOARD_UDP_PORT = 1980;
	public static int SERVER_HTTP_PORT = 8080;
	public static int SERVER_VIDEO_STREAM_PORT = 1978;
	public static int SERVER_MONITOR_SIZE_PORT = 1976;
	public static int SERVER_MOUSE_CLICK_PORT = 1975;

	

	

	public static String SERVER_COMPUTER_OS_NAME="";
	
	public static int SERVER_STATE_ONLINE = 1;
	public static int SERVER_STATE_OFFLINE = 2;
	
	public static int SERVER_STATE = 0;
}

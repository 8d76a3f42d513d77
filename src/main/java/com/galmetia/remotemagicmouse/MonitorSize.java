/*
 * Screen bounds as mutable statics, starting from the defaults; MotionMouseControl checks the
 * pointer against them.
 */
package com.galmetia.remotemagicmouse;

public class MonitorSize {
	public static int MONITOR_DEFAULT_X = 2222;
	public static int MONITOR_DEFAULT_Y = 2222;

	public static int MONITOR_X = MonitorSize.MONITOR_DEFAULT_X;
	public static int MONITOR_Y = MonitorSize.MONITOR_DEFAULT_Y;
	
	
}

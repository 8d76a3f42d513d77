/*
 * Writes an info log entry with the message as tag and "=====" as text.
 */
package com.galmetia.remotemagicmouse;

import android.util.Log;

public class L {
	public static void log(String msg) {

		Log.i(msg, "=====");

	}

}

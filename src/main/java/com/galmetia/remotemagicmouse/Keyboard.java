/*
 * Holds shared, mutable key state as static fields, with named values to compare against. Left and
 * right each have a press state and a delay state whose constants reuse 1 and 2, so a value only
 * has meaning against its own field; forward and backward use 1 to 4. Every state field starts at
 * 0, which matches no named constant.
 */
package com.galmetia.remotemagicmouse;

public class Keyboard
{
	static public final int KEY_LEFT_STATE_PRESSED = 1;
	static public final int KEY_LEFT_STATE_RELEASED = 2;
	static public final int KEY_LEFT_DELAY_STATE_TIMEOUT = 1;
	static public final int KEY_LEFT_DELAY_STATE_WAIT_KEY_RELEASE = 2;
	
	static public final int KEY_RIGHT_STATE_PRESSED = 1;
	static public final int KEY_RIGHT_STATE_RELEASED = 2;
	static public final int KEY_RIGHT_DELAY_STATE_TIMEOUT = 1;
	static public final int KEY_RIGHT_DELAY_STATE_WAIT_KEY_RELEASE= 2;

	static public final int KEY_FORWARD_STATE_PRESSED = 1;
	static public final int KEY_FORWARD_STATE_RELEASED = 2;

	static public final int KEY_BACKWARD_STATE_PRESSED = 3;
	static public final int KEY_BACKWARD_STATE_RELEASED = 4;

	static public int KEY_FORWARD_STATE = 0;
	static public int KEY_BACKWARD_STATE = 0;

	static public int KEY_LEFT_STATE = 0;
	static public int KEY_LEFT_PRESS_DELAY = 0;
	static public int KEY_LEFT_DELAY_STATE = 0;

	static public int KEY_RIGHT_STATE = 0;
	static public int KEY_RIGHT_PRESS_DELAY = 0;
	static public int KEY_RIGHT_DELAY_STATE = 0;
}

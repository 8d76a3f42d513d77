/*
 * Callbacks for a touch on the screen going down and coming up.
 */
package com.galmetia.remotemagicmouse;

public interface ScreenListener
{
	public void screenTouchDown();
	
	public void screenTouchUp();
}

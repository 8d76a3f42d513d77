/*
 * Gives short haptic pulses through the system vibrator, only while MouseVar.VIBRATE_ENABLED is
 * set.
 */
package com.galmetia.remotemagicmouse;

import android.content.Context;
import android.os.Vibrator;

public class VibratorManager {
	public Context ctx;
	public Vibrator vibrator; 
	public VibratorManager(Context ctx) {
		this.ctx = ctx;
		vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public void vibrateClick(){
		if(MouseVar.VIBRATE_ENABLED && vibrator!=null){
			vibrator.vibrate(10);
		}
	}
	/**
	 * Scrolling uses a 1 ms pulse, a tenth of the 10 ms click pulse.
	 */
	public void vibrateScroll(){
		if(MouseVar.VIBRATE_ENABLED ){
			vibrator.vibrate(1);
		}
	}
}

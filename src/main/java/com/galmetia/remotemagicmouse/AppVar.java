package com.galmetia.remotemagicmouse;

/**
 * Build-specific values; this is the market build, not the Samsung store one.
 */
public class AppVar {
	/**
	 * Instance field, not static, so it is read from an AppVar object.
	 */
	public boolean isSamsungAppStore = false;
}

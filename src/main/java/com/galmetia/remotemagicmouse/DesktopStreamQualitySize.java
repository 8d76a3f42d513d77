package com.galmetia.remotemagicmouse;

/**
 * Frame size the server is asked for in every mouse packet; starts at Low quality.
 */
public class DesktopStreamQualitySize {
	/**
	 * Static and mutable: choosing a stream quality in settings rewrites both sizes.
	 */
	public static int IMAGE_WIDTH = 800;
	public static int IMAGE_HEIGHT = 600;
}

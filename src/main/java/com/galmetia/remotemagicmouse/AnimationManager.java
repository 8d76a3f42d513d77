/*
 * Plays the animation resources named by the static ids on any view, loading each one through the
 * context given at construction.
 */
package com.galmetia.remotemagicmouse;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Runs the animations of res/anim on views; the static fields name them for animate.
 */
public class AnimationManager {
	public static int quick_fade_anim = R.anim.quick_fade_anim;
	public static int push_left_anim = R.anim.push_left_anim;
	public static int push_right_anim = R.anim.push_right_anim;
	public static int rotate_right_anim = R.anim.rotate_right_anim;
	public static int fade_out_anim = R.anim.fade_out_anim;
	public static int fade_in_anim = R.anim.fade_in_anim;

	public Context ctx;

	public AnimationManager(Context ctx) {
		this.ctx = ctx;
	}

	public void animate(View view, int animation) {
		// Each call loads a new Animation, so two views started with the same id do not share one
		// instance.
		view.startAnimation(AnimationUtils.loadAnimation(ctx, animation));
	}
}

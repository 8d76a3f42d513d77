/*
 * Runs a paged help screen: page 0 is a text guide with a clickable download link, and pages 1 to
 * 7 each show one gesture image. The left and right arrow buttons move a shared page index through
 * instructionImageList and swap between the guide layout and the image view. They also dim
 * whichever arrow sits at an end by setting its drawable alpha to 100 instead of 255. The exit
 * button plays a fade and closes the screen, and an ad view is attached to the ad slot in onResume
 * and detached in onPause.
 */
package com.galmetia.remotemagicmouse;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linxborg.librarymanager.ActivityBaseF;

import java.util.ArrayList;

public class InstructionActivity extends ActivityBaseF {

	Button exit_instruction_button;
	LinearLayout instruction_guide_lin_lay;
	AnimationManager animations;
	Activity appActivity;
	Context ctx;
	Button move_instruction_arrow_left_button;
	Button move_instruction_arrow_right_button;
	Drawable move_instruction_arrow_left_button_image;
	Drawable move_instruction_arrow_right_button_image;
	ImageView instruction_image_view;
	TextView one_download_explain_text_view;
	/**
	 * Drawable ids in page order; entry 0 is a transparent placeholder, since page 0 shows the
	 * text guide with the image view hidden.
	 */
	ArrayList<Integer> instructionImageList = new ArrayList<Integer>();
	/**
	 * Current page, kept between 0 and instructionImageList.size() - 1 by the arrow handlers.
	 */
	int imageInstructionIndex = 0;
	/**
	 * Null until onCreate looks it up, so onResume and onPause check it before touching ads.
	 */
	LinearLayout adslot;
	public InstructionActivity() {

		super();

	}

	public AppVar appVar = new AppVar();

	@Override
	public void onResume() {
		super.onResume();
		// The activity has become visible (it is now "resumed").
		if(adslot != null){
			addAdView(adslot);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Another activity is taking focus (this activity is about to be
		// "paused").
		if(adslot != null){
			removeAdView(adslot);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Resets the page and restores both arrow drawables to full alpha; drawables loaded from
		// one resource can share state, so a dimmed alpha could otherwise carry over.
		imageInstructionIndex = 0;
		move_instruction_arrow_left_button_image.setAlpha(255);
		move_instruction_arrow_right_button_image.setAlpha(255);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate, so the base class has its AppVar when its own onCreate runs.
		super.setBaseAppVar(new AppVar());
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.instruction_layout);
		// Looked up only after setContentView, because findViewById searches the inflated layout.
		adslot = (LinearLayout) findViewById(R.id.adslot);
	
		appActivity = this;

		animations = new AnimationManager(appActivity);

		// Sounds are set up in this order: get the instance, give it this context, then load.
		SoundManager.getInstance();
		SoundManager.initSounds(this);
		SoundManager.loadSounds();

		move_instruction_arrow_left_button_image = getResources().getDrawable(
				R.drawable.move_instruction_arrow_left_button_image);
		// Dimmed to 100 of 255 because the screen opens on page 0, where there is nothing to go
		// back to.
		move_instruction_arrow_left_button_image.setAlpha(100);
		move_instruction_arrow_right_button_image = getResources().getDrawable(
				R.drawable.move_instruction_arrow_right_button_image);

		instruction_guide_lin_lay = (LinearLayout) findViewById(R.id.instruction_guide_lin_lay);
		exit_instruction_button = (Button) findViewById(R.id.exit_instruction_button);
		move_instruction_arrow_left_button = (Button) findViewById(R.id.move_instruction_arrow_left_button);
		move_instruction_arrow_right_button = (Button) findViewById(R.id.move_instruction_arrow_right_button);
		instruction_image_view = (ImageView) findViewById(R.id.instruction_image_view);
		one_download_explain_text_view = (TextView) findViewById(R.id.one_download_explain_text_view);

		instructionImageList.add(0,
				R.drawable.transparent_instruction_image);
		instructionImageList.add(1,
				R.drawable.motion_control_instruction_image);
		instructionImageList.add(2,
				R.drawable.single_tap_gesture_instruction_image);
		instructionImageList.add(3,
				R.drawable.double_tap_gesture_instruction_image);
		instructionImageList.add(4,
				R.drawable.long_tap_gesture_instruction_image);
		instructionImageList.add(5,
				R.drawable.mouse_right_click_gesture_instruction);
		instructionImageList.add(6,
				R.drawable.mouse_scroll_up_down_gesture_instruction_image);
		instructionImageList.add(7,
				R.drawable.mouse_scroll_left_right_gesture_instruction_image);

		// Page 0 shows the guide layout, so the image view starts hidden.
		instruction_image_view.setVisibility(View.GONE);

		one_download_explain_text_view
				.setText(Html
						.fromHtml("Go to <a href=\"http://www.mouse-server.example\">http://www.mouse-server.example</a> website and download Remote Magic Mouse Server for Mac,Linux and Windows."));
		// Without LinkMovementMethod the anchor rendered by Html.fromHtml would look like a link
		// but not respond to taps.
		one_download_explain_text_view.setMovementMethod(LinkMovementMethod
				.getInstance());

		exit_instruction_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				animations.animate(exit_instruction_button,
						AnimationManager.quick_fade_anim);

				

				// The fade is started, then the activity finishes at once without waiting for it.
				finish();
			}
		});

		move_instruction_arrow_left_button
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						animations
								.animate(
										move_instruction_arrow_left_button,
										AnimationManager.quick_fade_anim);
						// Going back is only possible above page 0, and any backward step means
						// the right arrow is no longer at its end, so it returns to full alpha.
						// Example: from index 1 the index drops to 0, which swaps the image view
						// for the guide layout and dims the left arrow.
						if (imageInstructionIndex > 0) {

							move_instruction_arrow_right_button_image
									.setAlpha(255);
							move_instruction_arrow_right_button
									.setBackgroundDrawable(move_instruction_arrow_right_button_image);

							L.log("Array Size" + imageInstructionIndex);

							imageInstructionIndex--;
							instruction_image_view
									.setBackgroundDrawable(getResources()
											.getDrawable(
													instructionImageList
															.get(imageInstructionIndex)));

							if (imageInstructionIndex == 0) {
								instruction_guide_lin_lay
										.setVisibility(View.VISIBLE);
								instruction_image_view
										.setVisibility(View.GONE);
								move_instruction_arrow_left_button_image
										.setAlpha(100);
								move_instruction_arrow_right_button_image
										.setAlpha(255);

								move_instruction_arrow_left_button
										.setBackgroundDrawable(move_instruction_arrow_left_button_image);

								move_instruction_arrow_right_button
										.setBackgroundDrawable(move_instruction_arrow_right_button_image);

							}

						}

					}
				});

		move_instruction_arrow_right_button
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						animations
								.animate(
										move_instruction_arrow_right_button,
										AnimationManager.quick_fade_anim);

						L.log("Array Size" + instructionImageList.size());
						// With 8 entries the last index is 7, so forward moves happen from indexes
						// 0 to 6; each move also puts the left arrow at full alpha.
						if (imageInstructionIndex < instructionImageList.size() - 1) {

							move_instruction_arrow_left_button_image
									.setAlpha(255);
							move_instruction_arrow_left_button
									.setBackgroundDrawable(move_instruction_arrow_left_button_image);

							// Any forward move leaves page 0, so the text guide is hidden and the
							// image view shown.
							instruction_guide_lin_lay.setVisibility(View.GONE);
							instruction_image_view.setVisibility(View.VISIBLE);

							imageInstructionIndex++;

							L.log("Array Size" + imageInstructionIndex);

							instruction_image_view
									.setBackgroundDrawable(getResources()
											.getDrawable(
													instructionImageList
															.get(imageInstructionIndex)));

							// On reaching index 7 the right arrow is dimmed to mark the end.
							if (imageInstructionIndex == instructionImageList
									.size() - 1) {

								move_instruction_arrow_right_button_image
										.setAlpha(100);
								move_instruction_arrow_left_button_image
										.setAlpha(255);

								move_instruction_arrow_left_button
										.setBackgroundDrawable(move_instruction_arrow_left_button_image);

								move_instruction_arrow_right_button
										.setBackgroundDrawable(move_instruction_arrow_right_button_image);

							}

						}

					}
				});

	}

}

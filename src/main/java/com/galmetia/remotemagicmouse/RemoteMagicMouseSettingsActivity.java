/*
 * Settings screen that keeps the app-wide static settings variables, the saved preferences and the
 * on-screen widgets in step. onCreate binds the widgets, fixes seek bar ranges, fills the spinners
 * and attaches listeners. Each listener writes the new value into the matching static right away
 * and commits it to SharedPreferences through prefManager. onResume calls loadActivitySettings,
 * which reloads the statics through loadMainSettings, pushes them into the widgets, recomputes the
 * desktop stream image size and sends a UDP update. The ad view is added in onResume and removed
 * in onPause, so it is attached only while the screen is in the foreground.
 */
package com.galmetia.remotemagicmouse;

import static com.galmetia.remotemagicmouse.BroadcastVar.*;
import static com.galmetia.remotemagicmouse.DialogManager.*;
import static com.galmetia.remotemagicmouse.MotionControlDemoTimer.*;
import static com.galmetia.remotemagicmouse.MouseVar.*;
import static com.galmetia.remotemagicmouse.PrefVar.*;
import static com.galmetia.remotemagicmouse.RemoteMagicMouseLoadMainSettings.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.linxborg.librarymanager.ActivityBaseF;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * The base class receives appVar through setBaseAppVar in onCreate, before its own onCreate runs.
 */
public class RemoteMagicMouseSettingsActivity extends ActivityBaseF{
	
	// Main ui interface variables
	public LinearLayout try_motion_mouse_lin_lay;
	public CheckBox try_motion_mouse_checkbox;
	/**
	 * loadActivitySettings selects this spinner by MOTION_CONTROL_MODE_INT, so that value must be
	 * a valid position in motionControlModeList, with Desktop first and Gaming second.
	 */
	public Spinner motion_control_mode_spinner;
	public Button decrease_motion_control_sensitivity_button;
	public Button increase_motion_control_sensitivity_button;
	public TextView motion_control_sensitivity_text_view;
	public SeekBar mouse_move_sensitivity_seekbar;
	public SeekBar mouse_scroll_wheel_sensitivity_seekbar;
	public SeekBar gesture_scroll_left_right_sensitivity_seekbar;
	public SeekBar gesture_scroll_up_down_sensitivity_seekbar;
	public Spinner desktop_stream_quality_spinner;
	public Spinner tap_gesture_mode_spinner;
	public CheckBox enable_mouse_right_click_gesture_checkbox;
	public CheckBox enable_mouse_long_click_gesture_checkbox;
	public CheckBox vibrate_enabled_checkbox;
	public Button close_settings_button;	
	
	// lists for spinner
	 String[] motionControlModeList = {
			 "Desktop",
			 "Gaming"
	 };
	 
	 /**
	  * Positions matter: 0 and 1 are the pro options that only open a dialog, 2 sets 800x600 and 3
	  * sets 400x300. loadActivitySettings selects this spinner by DESKTOP_STREAM_QUALITY_INT, so
	  * the array order has to follow those values.
	  */
	 String[] desktopStreamQualityList = {
	    	"HD(Slow Stream)(PRO)","Normal(Normal Stream)(PRO)","Low(Average Stream)","Very Low(Fast Stream)"
	    };
	 
	 /**
	  * Position 0 maps to single tap and 1 to double tap; loadActivitySettings selects by
	  * TAP_GESTURE_MODE_INT, so that value must be 0 or 1 to be a valid position.
	  */
	 String[] tapGestureModeList = {
			 "Single Tap(Mouse Left Click)",
			 "Double Tap(Mouse Left Click)"			 
	 };	 
	 
	// activity objects	
	public PrefManager  prefManager;	
	/**
	 * Holds the same object as this; it is handed to PrefManager, AnimationManager, the dialogs
	 * and loadMainSettings.
	 */
	Activity appActivity;	
	/**
	 * The pattern "##0.00" always shows two decimals and at least one integer digit, e.g. 1.5
	 * becomes "1.50" and 0.25 stays "0.25".
	 */
	public NumberFormat numberFormat;
	
	// application specific
	public AppVar appVar = new AppVar();
	
	// animation objects
	AnimationManager animation;
	
	// spinner adapters
    ArrayAdapter<String> motionControlModeListAdapter;
    ArrayAdapter<String> desktopStreamQualityListAdapter;   
	ArrayAdapter<String> tapGestureModeListAdapter;
	
	// ads variable
	LinearLayout adslot;
	
	@Override 
	public void onDestroy(){
		super.onDestroy();			
	}// end on destroy	
	
	/**
	 * Runs every time the screen comes back to the foreground, so values changed elsewhere while
	 * it was hidden are shown again.
	 */
	@Override 
	public void onResume() {
		super.onResume();
		
		// load main activity specific settings
		loadActivitySettings();
	
		// adslot is null when the layout has no view with that id, and the ad calls are then
		// skipped.
		if(adslot != null){
			addAdView(adslot);
		}
		
	}// end on resume	
	
	@Override 
	public void onPause() {
		super.onPause();
		
		// Remove ad view
		if(adslot != null){
			// Pairs with addAdView in onResume, so a pause and resume cycle never leaves two ad
			// views in the slot.
			removeAdView(adslot);
		}
		
	}// end on puase	

	@Override 
	public void onCreate(Bundle savedInstanceState){	
		
		// Order kept: appVar is handed over before super.onCreate.
		super.setBaseAppVar(appVar);
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups would return
		// null.
		setContentView(R.layout.settings_activity_layout);
		
		// ads
		adslot=(LinearLayout)findViewById(R.id.adslot);
	
		// activity reference
		appActivity = this;
		
		// class prefManager object
		prefManager = new PrefManager(appActivity); 
		
		// animation object
		animation = new AnimationManager(appActivity);
		
		// find main ui Id's and related functionality
		close_settings_button = (Button)findViewById(R.id.close_settings_button);				
		try_motion_mouse_checkbox = (CheckBox)findViewById(R.id.try_motion_mouse_checkbox);
		try_motion_mouse_lin_lay = (LinearLayout)findViewById(R.id.try_motion_mouse_lin_lay);
		motion_control_mode_spinner = (Spinner)findViewById(R.id.motion_control_mode_spinner);
		decrease_motion_control_sensitivity_button = (Button)findViewById(R.id.decrease_motion_control_sensitivity_button);
		increase_motion_control_sensitivity_button = (Button)findViewById(R.id.increase_motion_control_sensitivity_button);
		motion_control_sensitivity_text_view = (TextView)findViewById(R.id.motion_control_sensitivity_text_view);
		mouse_move_sensitivity_seekbar = (SeekBar)findViewById(R.id.mouse_move_sensitivity_seekbar);
		// The maximum is set here, before loadActivitySettings restores progress in onResume.
		// SeekBar clamps setProgress to the current max, so a saved value above the default of 100
		// would otherwise be cut down.
		mouse_move_sensitivity_seekbar.setMax(MOUSE_MOVE_SENSITIVITY_SEEK_BAR_MAX);
		mouse_scroll_wheel_sensitivity_seekbar = (SeekBar)findViewById(R.id.mouse_scroll_wheel_sensitivity_seekbar);
		mouse_scroll_wheel_sensitivity_seekbar.setMax(MOUSE_SCROLL_WHEEL_SENSITIVITY_SEEK_BAR_MAX);
		gesture_scroll_left_right_sensitivity_seekbar = (SeekBar)findViewById(R.id.gesture_scroll_left_right_sensitivity_seekbar);
		gesture_scroll_left_right_sensitivity_seekbar.setMax(GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_SEEK_BAR_MAX);
		gesture_scroll_up_down_sensitivity_seekbar = (SeekBar)findViewById(R.id.gesture_scroll_up_down_sensitivity_seekbar);
		gesture_scroll_up_down_sensitivity_seekbar.setMax(GESTURE_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_MAX);		
		desktop_stream_quality_spinner = (Spinner)findViewById(R.id.desktop_stream_quality_spinner);
		tap_gesture_mode_spinner = (Spinner)findViewById(R.id.tap_gesture_mode_spinner);
		enable_mouse_right_click_gesture_checkbox = (CheckBox)findViewById(R.id.enable_mouse_right_click_gesture_checkbox);
		enable_mouse_long_click_gesture_checkbox = (CheckBox)findViewById(R.id.enable_mouse_long_click_gesture_checkbox);
		vibrate_enabled_checkbox = (CheckBox)findViewById(R.id.vibrate_enabled_checkbox);		
		
		// Create an ArrayAdapter using the string array and a default spinner layout
		// Motion Control Mode
		motionControlModeListAdapter = new ArrayAdapter<String>(this,
		            android.R.layout.simple_spinner_item, motionControlModeList);
		// Specify the layout to use when the list of choices appears
		motionControlModeListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		motion_control_mode_spinner.setAdapter(motionControlModeListAdapter);
		
		
		// Create an ArrayAdapter using the string array and a default spinner layout
		// Desktop Stream Quality
		desktopStreamQualityListAdapter = new ArrayAdapter<String>(this,
		            android.R.layout.simple_spinner_item, desktopStreamQualityList);
		// Specify the layout to use when the list of choices appears
		desktopStreamQualityListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		desktop_stream_quality_spinner.setAdapter(desktopStreamQualityListAdapter);
		
		
		// Create an ArrayAdapter using the string array and a default spinner layout
		// Tap Gesture Mode
		tapGestureModeListAdapter = new ArrayAdapter<String>(this,
		            android.R.layout.simple_spinner_item, tapGestureModeList);
		// Specify the layout to use when the list of choices appears
		tapGestureModeListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    // Apply the adapter to the spinner
		tap_gesture_mode_spinner.setAdapter(tapGestureModeListAdapter);
	    
	    
		
		// number formatter
		numberFormat = new DecimalFormat("##0.00");
		
		// assign on click listeners for all the ui elements
		
		// settings close button
		close_settings_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v){
				// The fade is started and finish is called at once; the animation does not delay
				// closing.
				animation.animate(close_settings_button, AnimationManager.quick_fade_anim);				
				finish();
			}
		});
		
		// try motion mouse check box
		try_motion_mouse_checkbox.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				
				// Checked stores motion mode. Unchecked first stops a running or paused demo timer
				// and the sensor manager through broadcasts, then stores touch mode. Both branches
				// update the static and the preference together.
				if(((CheckBox) v).isChecked()){
					// checked
					MOUSE_CONTROL_MODE_INT = MOUSE_CONTROL_MODE_MOTION_INT;
					// commit writes synchronously on the UI thread, so the value is stored before
					// the click handler returns.
					prefManager.editor.putInt(PREF_MOUSE_CONTROL_MODE, MOUSE_CONTROL_MODE_MOTION_INT);
					prefManager.editor.commit();
				}
				else{
					// not checked
					
					// stop motion demo gesture				
					if(DEMO_TIMER_STATE == DEMO_TIMER_STATE_RUNNING || DEMO_TIMER_STATE == DEMO_TIMER_STATE_PAUSED){										
						// check and update demo timer
						sendBroadcast(new Intent (SEND_BROADCAST_STOP_DEMO_TIMER));
					}
										
					// stop sensor manager service
					sendBroadcast(new Intent (SEND_BROADCAST_STOP_SENSOR_MANAGER));					
				
					
					MOUSE_CONTROL_MODE_INT = MOUSE_CONTROL_MODE_TOUCH_INT;
					prefManager.editor.putInt(PREF_MOUSE_CONTROL_MODE, MOUSE_CONTROL_MODE_TOUCH_INT);
					prefManager.editor.commit();
				}
			}
		});
		
		// motion mouse control mode spinner		
		motion_control_mode_spinner.setOnItemSelectedListener(new OnItemSelectedListener() { 
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, 
		            int position, long id) {
		        // Only positions 0 and 1 exist in motionControlModeList; any other position would
		        // change nothing.
		        if ( position == 0 ) {
		        	
		        	// Desktop
		        	MOTION_CONTROL_MODE_INT = MOTION_CONTROL_MODE_DESKTOP_INT;
		        	prefManager.editor.putInt(PREF_MOTION_CONTROL_MODE, MOTION_CONTROL_MODE_INT);
					prefManager.editor.commit();
		        }
		        else if(position == 1){
		        	
		        	// Gaming
		        	MOTION_CONTROL_MODE_INT = MOTION_CONTROL_MODE_GAMING_INT;
		        	prefManager.editor.putInt(PREF_MOTION_CONTROL_MODE, MOTION_CONTROL_MODE_INT);
					prefManager.editor.commit();
		        }		        
		    }
		    
		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
		    	Log.i("on nothing selected", "===");
		    }
		});
		
		// decrease motion control sensitivity
		decrease_motion_control_sensitivity_button.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v){
				animation.animate(decrease_motion_control_sensitivity_button, AnimationManager.quick_fade_anim);
				
				// The step is taken only if the result stays strictly above the minimum, so the
				// value never reaches the minimum itself. With adjust 0.5 and minimum 1.0, a value
				// of 2.0 drops to 1.5, and the next click tests 1.0 > 1.0 and stays at 1.5.
				if((MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT - MOUSE_MOTION_CONTROL_SENSITIVITY_ADJUST_FLOAT) > MOUSE_MOTION_CONTROL_SENSITIVITY_MIN_FLOAT){
					MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT = MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT - MOUSE_MOTION_CONTROL_SENSITIVITY_ADJUST_FLOAT;
					motion_control_sensitivity_text_view.setText(""+numberFormat.format(MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT));
				}
				// always update mouse control sensitivity float per click
				prefManager.editor.putFloat(PREF_MOUSE_MOTION_CONTROL_SENSITIVITY, MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT);
				// The preference is written on every click, even when the bound check left the
				// value unchanged.
				prefManager.editor.commit();
			}
		});
		
		// increase motion control sensitivity
		increase_motion_control_sensitivity_button.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v){
				animation.animate(increase_motion_control_sensitivity_button, AnimationManager.quick_fade_anim); 
				
				// This tests the current value before adding, unlike the decrease button, so the
				// result can pass the maximum by less than one step. With adjust 0.5 and max 5.0,
				// 4.8 becomes 5.3, and after that no further increase is taken.
				if(MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT < MOUSE_MOTION_CONTROL_SENSITIVITY_MAX_FLOAT){
					MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT = MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT + MOUSE_MOTION_CONTROL_SENSITIVITY_ADJUST_FLOAT;
					motion_control_sensitivity_text_view.setText(""+numberFormat.format(MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT));
				}
				// always update mouse control sensitivity float per click
				prefManager.editor.putFloat(PREF_MOUSE_MOTION_CONTROL_SENSITIVITY, MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT);
				prefManager.editor.commit();
			}
		});
		
		
		// mouse move sensitivity seek bar
		mouse_move_sensitivity_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekbar){
				
				// A progress of 0 is never stored, so the saved value keeps the last positive
				// position the user left.
				if(seekbar.getProgress() > 0){
					prefManager.editor.putInt(PREF_MOUSE_MOVE_SENSITIVITY_SEEK_BAR_PROGRESS, seekbar.getProgress());
					prefManager.editor.commit();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {					
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				// Fires for user drags and also for setProgress calls in loadActivitySettings. At
				// progress 0 the static keeps its previous value.
				if(progress > 0){					
					MOUSE_MOVE_SENSITIVITY_INT = progress;
				}				
				Log.i("MouseVar.MOUSE_MOVE_SENSITIVITY_FLOAT :"+MOUSE_MOVE_SENSITIVITY_INT, "=============");
			}
		});
		
		// mouse scroll wheel sensitivity seek bar
		mouse_scroll_wheel_sensitivity_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekbar){
				
				if(seekbar.getProgress() > 0){
					prefManager.editor.putInt(PREF_MOUSE_WHEEL_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_PROGRESS, seekbar.getProgress());
					prefManager.editor.commit();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {					
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				if(progress > 0){					
					// The static is progress times the scale; e.g. progress 20 with a scale of
					// 0.05 gives 1.0. Only the raw progress is saved, and the float is recomputed
					// from it whenever this listener runs.
					MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT = progress*MOUSE_SCROLL_WHEEL_SENSITIVITY_SEEK_BAR_SCALE;
				}				
				Log.i("MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT :"+MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT, "=============");
			}
		});
		
		// gesture scroll left right sensitivity seek bar
		gesture_scroll_left_right_sensitivity_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekbar){
				
				if(seekbar.getProgress() > 0){
					prefManager.editor.putInt(PREF_GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_SEEK_BAR_PROGRESS, seekbar.getProgress());
					prefManager.editor.commit();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {					
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				if(progress > 0){					
					// Same scheme as the scroll wheel bar: the float is progress times its own
					// scale, and zero progress leaves it unchanged.
					GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_FLOAT = progress*GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_SEEK_BAR_SCALE;
				}				
				Log.i("MouseVar.GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_FLOAT :"+GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_FLOAT, "=============");
			}
		});
		
		// gesture scroll up down sensitivity seek bar
		gesture_scroll_up_down_sensitivity_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekbar){
				
				if(seekbar.getProgress() > 0){
					prefManager.editor.putInt(PREF_GESTURE_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_PROGRESS, seekbar.getProgress());
					prefManager.editor.commit();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {					
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				if(progress > 0){					
					// Same scheme again, with the up-down scale; the stored preference is the raw
					// progress from onStopTrackingTouch.
					GESTURE_SCROLL_UP_DOWN_SENSITIVITY_FLOAT = progress*GESTURE_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_SCALE;
				}				
				Log.i("MouseVar.GESTURE_SCROLL_UP_DOWN_SENSITIVITY_FLOAT :"+GESTURE_SCROLL_UP_DOWN_SENSITIVITY_FLOAT, "=============");
			}
		});
		
		
		// Stream Quality spinner
		desktop_stream_quality_spinner.setOnItemSelectedListener(new OnItemSelectedListener() { 
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, 
		            int position, long id) {
				
		        // Positions 0 and 1 only show a dialog (the Samsung variant when
		        // appVar.isSamsungAppStore is set), then move the spinner back to Low. That
		        // setSelection(2) reaches this listener again and takes the Low branch, which
		        // stores the setting. Every branch, including the pro ones, ends by sending the
		        // UDP update.
		        if ( position == 0 ) {
		        	
		        	if(appVar.isSamsungAppStore){
		        		launchSamsungDialog(appActivity);
		        	}
		        	else
		        	{
			        	launchIncreaseStreamQualityDialog(appActivity);
		        	}
		        	
		        	// Always select Low quality in pro option	        	
		        	desktop_stream_quality_spinner.setSelection(2);
		        }
		        // selecting Normal option
		        else if(position == 1){
		        	
		        	if(appVar.isSamsungAppStore){
		        		launchSamsungDialog(appActivity);
		        	}
		        	else
		        	{
			        	launchIncreaseStreamQualityDialog(appActivity);
		        	}
		        	
		        	// Always select Low quality in pro option
		        	desktop_stream_quality_spinner.setSelection(2);
		        }
		        // selection Low
		        else if(position == 2){		        	
		        	// Sets the image size used for the stream and stores the Low setting.
		        	DesktopStreamQualitySize.IMAGE_WIDTH = 800;
		        	DesktopStreamQualitySize.IMAGE_HEIGHT = 600;
		        	prefManager.editor.putInt(PREF_DESKTOP_STREAM_QUALITY, MouseVar.DESKTOP_STREAM_QUALITY_LOW_INT);
					prefManager.editor.commit();
		        }
		        // selection Very Low
		        else if(position == 3){
		        	// Very Low halves each side of the Low size, 800x600 to 400x300, and stores
		        	// its own setting.
		        	DesktopStreamQualitySize.IMAGE_WIDTH = 400;
		    	    DesktopStreamQualitySize.IMAGE_HEIGHT = 300;		        	
		        	prefManager.editor.putInt(PREF_DESKTOP_STREAM_QUALITY, MouseVar.DESKTOP_STREAM_QUALITY_VERY_LOW_INT);
					prefManager.editor.commit();
		        }  
		        
		        // always send out the stream quality update message
		        // update the message packet
				RemoteMagicMouseConnector.sendMouseUdpMessage();
		    }
		    
		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
		    	Log.i("on nothing selected", "===");
		    }
		});
		
		// tap gesture mode  spinner		
		tap_gesture_mode_spinner.setOnItemSelectedListener(new OnItemSelectedListener() { 
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, 
		            int position, long id) {
		        // Tap mode follows the same pattern as the motion mode spinner: the static first,
		        // then the committed preference.
		        if ( position == 0 ) {
		        	
		        	// Single Tap
		        	TAP_GESTURE_MODE_INT = TAP_GESTURE_MODE_SINGLE_TAP_INT;
		        	prefManager.editor.putInt(PREF_TAP_GESTURE_MODE, TAP_GESTURE_MODE_INT);
					prefManager.editor.commit();
		        }
		        else if(position == 1){
		        	
		        	// Double Tap
		        	TAP_GESTURE_MODE_INT = TAP_GESTURE_MODE_DOUBLE_TAP_INT;
		        	prefManager.editor.putInt(PREF_TAP_GESTURE_MODE, TAP_GESTURE_MODE_INT);
					prefManager.editor.commit();
		        }		        
		    }
		    
		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
		    	Log.i("on nothing selected", "===");
		    }
		});
		
		// enable mouse right click gesture checkbox
		enable_mouse_right_click_gesture_checkbox.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v){
				
				// The checkbox state is already toggled when onClick runs, so isChecked gives the
				// new state, which is mirrored into both the static and the preference.
				if(((CheckBox) v).isChecked()){
					// checked
					RIGHT_MOUSE_CLICK_GESTURE_ENABLED_BOOLEAN = true;
					prefManager.editor.putBoolean(PREF_RIGHT_MOUSE_CLICK_GESTURE_ENABLED, true);
					prefManager.editor.commit();
				}
				else{
					// not checked
					RIGHT_MOUSE_CLICK_GESTURE_ENABLED_BOOLEAN = false;
					prefManager.editor.putBoolean(PREF_RIGHT_MOUSE_CLICK_GESTURE_ENABLED, false);
					prefManager.editor.commit();
				}
			}
		});
		
		// enable mouse long click gesture checkbox
		enable_mouse_long_click_gesture_checkbox.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v){
				
				// This uses the PREF_CLICK_MOUSE_GESTURE_ENABLED key; loadActivitySettings reads
				// the same key back, with true as the default.
				if(((CheckBox) v).isChecked()){
					// checked
					LONG_CLICK_MOUSE_GESTURE_ENABLED_BOOLEAN = true;
					prefManager.editor.putBoolean(PREF_CLICK_MOUSE_GESTURE_ENABLED, true);
					prefManager.editor.commit();
				}
				else{
					// not checked
					LONG_CLICK_MOUSE_GESTURE_ENABLED_BOOLEAN = false;
					prefManager.editor.putBoolean(PREF_CLICK_MOUSE_GESTURE_ENABLED, false);
					prefManager.editor.commit();					
				}
			}
		});
		
		// vibrate enabled checkbox
		vibrate_enabled_checkbox.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v){
				
				// VIBRATE_ENABLED and its preference are kept equal in both branches, just as for
				// the two gesture checkboxes.
				if(((CheckBox) v).isChecked()){
					// checked
					VIBRATE_ENABLED = true;
					prefManager.editor.putBoolean(PREF_BOOLEAN_VIBRATE_ENABLED, true);
					prefManager.editor.commit();
				}
				else{
					// not checked
					VIBRATE_ENABLED = false;
					prefManager.editor.putBoolean(PREF_BOOLEAN_VIBRATE_ENABLED, false);
					prefManager.editor.commit();	
					
				}
			}
		});
		
	}// end on create method
	
	// load activity specific settings
	public void loadActivitySettings(){			
		
		// load existing primary settings
		loadMainSettings(appActivity);
		
		// Order kept: loadMainSettings refreshes the statics from storage before any widget is
		// set. Setting a seek bar or spinner here can run its listener, which writes the static
		// again from the widget value.
		Log.i("MOUSE_CONTROL_MODE_INT :"+MOUSE_CONTROL_MODE_INT, "===");
		
		// These are two separate tests; if the mode matches neither constant, the checkbox keeps
		// whatever state it already had.
		if(MOUSE_CONTROL_MODE_INT == MouseVar.MOUSE_CONTROL_MODE_TOUCH_INT){
			try_motion_mouse_checkbox.setChecked(false);
		}		
		
		if(MOUSE_CONTROL_MODE_INT == MouseVar.MOUSE_CONTROL_MODE_MOTION_INT){
			try_motion_mouse_checkbox.setChecked(true);
		}
		
		// update motion control mode spinner view
		motion_control_mode_spinner.setSelection(MOTION_CONTROL_MODE_INT);
				
		
		// The text is filled from the static here, since the plus and minus buttons only update it
		// when they change the value.
		motion_control_sensitivity_text_view.setText(""+numberFormat.format(MOUSE_MOTION_CONTROL_SENSITIVITY_FLOAT));
		
		
		// The static is applied first and then replaced by the saved progress. The
		// onProgressChanged listener then copies any positive saved progress back into
		// MOUSE_MOVE_SENSITIVITY_INT.
		mouse_move_sensitivity_seekbar.setProgress(MOUSE_MOVE_SENSITIVITY_INT);
		Log.i("MouseVar.MOUSE_MOVE_SENSITIVITY_FLOAT :"+MOUSE_MOVE_SENSITIVITY_INT, "=============");	
				
		// get mouse seek bar progress from previous settings		
		mouse_move_sensitivity_seekbar.setProgress(prefManager.prefs.getInt(PREF_MOUSE_MOVE_SENSITIVITY_SEEK_BAR_PROGRESS,
				MouseVar.MOUSE_MOVE_SENSITIVITY_SEEK_BAR_PROGRESS_DEFAULT));
		
		Log.i("MouseVar.MOUSE_MOVE_SENSITIVITY_FLOAT :"+MOUSE_MOVE_SENSITIVITY_INT, "=============");
		
		
		// get mouse scroll wheel seek bar progress from previous settings		
		mouse_scroll_wheel_sensitivity_seekbar.setProgress(prefManager.prefs.getInt(PREF_MOUSE_WHEEL_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_PROGRESS,
				MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_SEEK_BAR_PROGRESS_DEFAULT));
				 
		// SeekBar only calls onProgressChanged when the progress actually changes. If the bar
		// already holds the saved value, the float stays as loadMainSettings left it rather than
		// being recomputed from the bar.
		Log.i("MouseVar.MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT :"+MOUSE_SCROLL_WHEEL_SENSITIVITY_FLOAT, "=============");
		
		
		// gesture scroll up down seek bar
		gesture_scroll_up_down_sensitivity_seekbar.setProgress(prefManager.prefs.getInt(
				PREF_GESTURE_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_PROGRESS, MouseVar.GESTURE_SCROLL_UP_DOWN_SENSITIVITY_SEEK_BAR_PROGRESS_DEFAULT));
		
		Log.i("MouseVar.GESTURE_SCROLL_UP_DOWN_SENSITIVITY_FLOAT :"+GESTURE_SCROLL_UP_DOWN_SENSITIVITY_FLOAT, "=============");
		
		
		// gesture scroll left right seek bar
		gesture_scroll_left_right_sensitivity_seekbar.setProgress(prefManager.prefs.getInt(
				PREF_GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_SEEK_BAR_PROGRESS, MouseVar.GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_SEEK_BAR_PROGRESS_DEFAULT));
		
		Log.i("MouseVar.GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_FLOAT :"+GESTURE_SCROLL_LEFT_RIGHT_SENSITIVITY_FLOAT, "=============");
		
		
		// TAP_GESTURE_MODE_INT is used directly as the spinner position.
		tap_gesture_mode_spinner.setSelection(TAP_GESTURE_MODE_INT);
		
		
		// update mouse enabled checkbox		
		enable_mouse_right_click_gesture_checkbox.setChecked(prefManager.prefs.getBoolean(PREF_RIGHT_MOUSE_CLICK_GESTURE_ENABLED, true));
		// When no value is stored, both gesture checkboxes show as enabled because of the true
		// default.
		enable_mouse_long_click_gesture_checkbox.setChecked(prefManager.prefs.getBoolean(PREF_CLICK_MOUSE_GESTURE_ENABLED, true));
		
		vibrate_enabled_checkbox.setChecked(prefManager.prefs.getBoolean(PREF_BOOLEAN_VIBRATE_ENABLED, true));
		
		// This selection reaches the stream quality listener like a user pick, at position
		// DESKTOP_STREAM_QUALITY_INT.
		desktop_stream_quality_spinner.setSelection(DESKTOP_STREAM_QUALITY_INT);
		
		// update stream quality
		if(MouseVar.DESKTOP_STREAM_QUALITY_INT == MouseVar.DESKTOP_STREAM_QUALITY_HD_INT){
			// HD streams at the full monitor size from MonitorSize. The HD and Normal sizes are
			// set only here, since the spinner listener handles only Low and Very Low.
			DesktopStreamQualitySize.IMAGE_WIDTH = MonitorSize.MONITOR_X;
			DesktopStreamQualitySize.IMAGE_HEIGHT = MonitorSize.MONITOR_Y;			
		}
		else if(MouseVar.DESKTOP_STREAM_QUALITY_INT == MouseVar.DESKTOP_STREAM_QUALITY_NORMAL_INT){
			// Normal uses a fixed 1024x800, whatever the monitor size.
			DesktopStreamQualitySize.IMAGE_WIDTH = 1024;
	        DesktopStreamQualitySize.IMAGE_HEIGHT = 800;
		}
		else if(MouseVar.DESKTOP_STREAM_QUALITY_INT == MouseVar.DESKTOP_STREAM_QUALITY_LOW_INT){
			DesktopStreamQualitySize.IMAGE_WIDTH = 800;
			DesktopStreamQualitySize.IMAGE_HEIGHT = 600;
		}
		else if(MouseVar.DESKTOP_STREAM_QUALITY_INT == MouseVar.DESKTOP_STREAM_QUALITY_VERY_LOW_INT){
			DesktopStreamQualitySize.IMAGE_WIDTH = 400;
	        DesktopStreamQualitySize.IMAGE_HEIGHT = 300;
		}
		// always send out the stream quality update message
		// update the message packet
		RemoteMagicMouseConnector.sendMouseUdpMessage();
		
	}// end load on resume settings

}// end RemoteMagicMouseSettingsActivity Class

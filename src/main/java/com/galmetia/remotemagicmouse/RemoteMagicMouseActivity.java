/*
 * Drives the main remote-mouse screen. It wires up the touch pad view, the three mouse buttons and
 * a connection panel. In that panel the user types a server IP, which is saved to preferences,
 * appended to a '#'-separated history and offered back through an autocomplete list. The lifecycle
 * callbacks keep a static visibility state, register or unregister the motion sensor, and pause or
 * resume the motion-control demo timer. The inner broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, starts and stops the sensor and the demo, refreshes the view, and
 * waits for Wifi by polling every 200 ms on a Timer thread, sending dialog changes back through a
 * Handler.
 */
package com.galmetia.remotemagicmouse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.linxborg.librarymanager.ActivityBaseF;
import com.linxborg.librarymanager.NetworkConnectionCheck;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Implements ScreenListener so the touch pad view can hide the settings buttons while a finger is
 * down and show them again on release.
 */
public class RemoteMagicMouseActivity extends ActivityBaseF implements
		ScreenListener {

	public RemoteMagicMouseView remote_magic_mouse_view;
	public RelativeLayout setting_buttons_rel_lay;

	public LinearLayout mainlay;
	public LinearLayout connection_dialog_main_lin_lay;
	public AutoCompleteTextView ip_entry_edit_text;

	public LinearLayout buttons_linear_layout;

	/**
	 * Seed entries for the IP autocomplete list. They go into ipList before the saved history is
	 * appended.
	 */
	public static final String defaultIpList[] = {"192.168.0.0" , "10.0.0.0" , "172.16.0.0"};
	
	public ArrayAdapter<String> ip_entry_adapter;
	
	public ProgressDialog enablingWifiProgressDialog;
	
	public Button settings_button;
	public Button connect_wifi_button;
	public Button show_hide_connect_wifi_dialog_button;
	public Button start_instruction_activity_button;
	public Button start_desktop_stream_activity_button;
	public Button download_server_app_button;

	public BroadcastReceiverActivity broadcastReceiverActivity;
	public IntentFilter filter;

	public Activity appActivity;

	public Button left_mouse_button;
	public Button mouse_scroll_button;
	public Button right_mouse_button;

	public HttpClient httpclient;

	/**
	 * Holds the trimmed text taken from the IP field on the last connect click. When it is
	 * non-empty it is copied into ServerInfo.COMPUTER_SERVER_IP and persisted.
	 */
	public static String USER_ENTRY_COMPUTER_SERVER_IP = "";

	public PrefManager prefsManager;

	public AnimationManager animation;
	
	 /**
	  * Backing list for the autocomplete adapter. It holds the defaults first, then the persisted
	  * history, then IPs entered in this session. A new adapter is built over it whenever it
	  * grows.
	  */
	 public ArrayList<String> ipList;
	 public NetworkConnectionCheck networkConnectionCheck;
	
	 /**
	  * Replaced by a fresh Timer on each startEnablingWifiTimer call. It is cancelled by its own
	  * task once Wifi is seen, and by stopEnablingWifiTimer.
	  */
	 public Timer enablingWifiTimer;
	 /**
	  * Created in the constructor, so posted runnables run on the thread that builds the activity.
	  * The Wifi polling task uses it to reach the progress dialog from the Timer thread.
	  */
	 public Handler wifiEnablingHandler;
			

	 public MotionMouseControl motionMouseControl;
	 public MotionControlDemoTimer motionControlDemoTimer;
	 
	public AppVar appVar;

	/**
	 * Builds the Handler, the HTTP client, an initial Timer and the AppVar before onCreate runs,
	 * because onCreate hands appVar to the base class first.
	 */
	public RemoteMagicMouseActivity() {

		
		wifiEnablingHandler = new Handler();
		
		httpclient = new DefaultHttpClient();
		enablingWifiTimer = new Timer();

		this.appVar = new AppVar();

	}

	/**
	 * Static, so other code can read it without a reference to the activity. It is 0 until the
	 * first onResume, 1 while the activity is in the foreground, and 2 after onPause or onDestroy.
	 */
	public static int REMOTE_MAGIC_MOUSE_ACTIVITY_STATE = 0;
	public static int REMOTE_MAGIC_MOUSE_ACTIVITY_VISIBLE_STATE =  1;
	public static int REMOTE_MAGIC_MOUSE_ACTIVITY_NOT_VISIBLE_STATE =  2;
	
	@Override
	public void onDestroy() {

		super.onDestroy();
		Log.i("RemoteMagicMouseActivity-OnDestroy", "===");
		REMOTE_MAGIC_MOUSE_ACTIVITY_STATE = REMOTE_MAGIC_MOUSE_ACTIVITY_NOT_VISIBLE_STATE;
		// Balances the registerReceiver call in onCreate; after this no further broadcast actions
		// reach the inner receiver.
		this.unregisterReceiver(this.broadcastReceiverActivity);
		
		
		if(motionMouseControl != null)
		{
			motionMouseControl.unregisterSensorManager();
			
			
		}
		
		// The demo timer, the monitor-size loop and the Wifi polling timer are stopped explicitly,
		// or they would outlive this activity.
		MotionControlDemoTimer.stopDemoTimer();
		
		RemoteMagicMouseConnector.disableCanGetMonitorSizeLoop();
		
		stopEnablingWifiTimer();
	}

	@Override
	public void onResume() {

		super.onResume();
		Log.i("RemoteMagicMouseActivity-OnResume", "===");
		REMOTE_MAGIC_MOUSE_ACTIVITY_STATE = REMOTE_MAGIC_MOUSE_ACTIVITY_VISIBLE_STATE;
		
		// The demo dialog is offered only when no demo is running or paused, the connection panel
		// is not visible, and the app is in motion-control mode.
		if(MotionControlDemoTimer.DEMO_TIMER_STATE != MotionControlDemoTimer.DEMO_TIMER_STATE_RUNNING && MotionControlDemoTimer.DEMO_TIMER_STATE != MotionControlDemoTimer.DEMO_TIMER_STATE_PAUSED)
		{
			if(connection_dialog_main_lin_lay.getVisibility() != View.VISIBLE && (MouseVar.MOUSE_CONTROL_MODE_INT == MouseVar.MOUSE_CONTROL_MODE_MOTION_INT))
			{
					
					DialogManager.launchMotionControlDemoDialog(appActivity);
				
			}
		}
		
		
		
		
		// A demo paused in onPause continues here. The sensor that onPause unregistered is
		// registered again only in motion mode.
		if(MotionControlDemoTimer.DEMO_TIMER_STATE == MotionControlDemoTimer.DEMO_TIMER_STATE_PAUSED)
		{
			
			motionControlDemoTimer.resumeDemoTimer();
			
			if(motionMouseControl != null && (MouseVar.MOUSE_CONTROL_MODE_INT == MouseVar.MOUSE_CONTROL_MODE_MOTION_INT))
			{
				motionMouseControl.registerSensorManager();
				
			}
		}

	}

	@Override
	public void onPause() {

		super.onPause();
		Log.i("RemoteMagicMouseActivity-OnPause", "===");
		REMOTE_MAGIC_MOUSE_ACTIVITY_STATE = REMOTE_MAGIC_MOUSE_ACTIVITY_NOT_VISIBLE_STATE;
		
		// The sensor is released whenever the activity leaves the foreground. onResume registers
		// it again only when it resumes a paused demo in motion mode.
		if(motionMouseControl != null)
		{
			motionMouseControl.unregisterSensorManager();
			
		}
		
		// Only a running demo is paused; onResume later picks it up through the PAUSED state.
		if(MotionControlDemoTimer.DEMO_TIMER_STATE == MotionControlDemoTimer.DEMO_TIMER_STATE_RUNNING)
		{
			
			motionControlDemoTimer.pauseDemoTimer();
		}

		
		// A Wifi spinner that is still showing is cancelled when the activity loses the
		// foreground.
		if(enablingWifiProgressDialog != null)
		{
			if(enablingWifiProgressDialog.isShowing())
			{
				
				enablingWifiProgressDialog.cancel();
			}
			
		}
		
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// appVar is handed to the base class before super.onCreate runs.
		super.setBaseAppVar(appVar);
		super.onCreate(savedInstanceState);
		Log.i("RemoteMagicMouseActivity-OnCreate", "===");
		setContentView(R.layout.main);

		appActivity = this;
		
		networkConnectionCheck = new NetworkConnectionCheck(appActivity);
		animation = new AnimationManager(appActivity);
		prefsManager = new PrefManager(appActivity);
		motionMouseControl = new MotionMouseControl(appActivity);

		
		motionControlDemoTimer = new MotionControlDemoTimer(appActivity);
		
		// The six actions added below are the ones dispatched in
		// BroadcastReceiverActivity.onReceive.
		broadcastReceiverActivity = new BroadcastReceiverActivity();
		filter = new IntentFilter();
		filter.addAction(BroadcastVar.SEND_BROADCAST_START_SENSOR_MANAGER);
		filter.addAction(BroadcastVar.SEND_BROADCAST_STOP_SENSOR_MANAGER);
		filter.addAction(BroadcastVar.SEND_BROADCAST_SENSOR_MANAGER_RUNNING);
		filter.addAction(BroadcastVar.SEND_BROADCAST_START_DEMO_TIMER);
		filter.addAction(BroadcastVar.SEND_BROADCAST_STOP_DEMO_TIMER);
		filter.addAction(BroadcastVar.SEND_BROADCAST_ENABLING_WIFI);
		
		registerReceiver(broadcastReceiverActivity, filter);

		mainlay = (LinearLayout) findViewById(R.id.mainlay);
		buttons_linear_layout = (LinearLayout) findViewById(R.id.buttons_linear_layout);

		remote_magic_mouse_view = (RemoteMagicMouseView) findViewById(R.id.remote_magic_mouse_view);
		setting_buttons_rel_lay = (RelativeLayout) findViewById(R.id.setting_buttons_rel_lay);

		show_hide_connect_wifi_dialog_button = (Button) findViewById(R.id.show_hide_connect_wifi_dialog_button);
		left_mouse_button = (Button) findViewById(R.id.left_mouse_button);
		mouse_scroll_button = (Button) findViewById(R.id.mouse_scroll_button);
		right_mouse_button = (Button) findViewById(R.id.right_mouse_button);

		// Screen Connection Dialog
		connection_dialog_main_lin_lay = (LinearLayout) findViewById(R.id.connection_dialog_main_lin_lay);

		ip_entry_edit_text = (AutoCompleteTextView) findViewById(R.id.ip_entry_edit_text);

		connect_wifi_button = (Button) findViewById(R.id.connect_wifi_button);

		settings_button = (Button) findViewById(R.id.settings_button);

		start_desktop_stream_activity_button = (Button) findViewById(R.id.stream_desktop_button);
		start_instruction_activity_button = (Button) findViewById(R.id.start_instruction_activity_button);
		download_server_app_button = (Button) findViewById(R.id.download_server_app_button);
		
		download_server_app_button.setVisibility(View.GONE);
		
		// Lets the view call screenTouchDown and screenTouchUp on this activity.
		remote_magic_mouse_view.setScreenListener(this);

		ipList = new ArrayList<String>();
		
		// Defaults are seeded here; loadActivitySettings, called at the end of onCreate, appends
		// the saved history after them.
		ipList.addAll(Arrays.asList(defaultIpList));
		
		
		// One listener instance serves all three buttons and receives their ids so it can tell
		// which button was touched.
		MouseButtonsTouchListener mouseButtonsTouchListener = new MouseButtonsTouchListener(
				appActivity, mouse_scroll_button, left_mouse_button,
				right_mouse_button, mouse_scroll_button.getId(),
				left_mouse_button.getId(), right_mouse_button.getId());
		mouse_scroll_button.setOnTouchListener(mouseButtonsTouchListener);
		left_mouse_button.setOnTouchListener(mouseButtonsTouchListener);
		right_mouse_button.setOnTouchListener(mouseButtonsTouchListener);
		
		
		enablingWifiProgressDialog = new ProgressDialog(this);
		enablingWifiProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		enablingWifiProgressDialog.setMessage("Enabling Wifi Connection...");
		// Cancelable, so the user can dismiss the spinner with the back key.
		enablingWifiProgressDialog.setCancelable(true);
		
		ip_entry_edit_text
				.setImeOptions(EditorInfo.IME_ACTION_DONE);
		ip_entry_edit_text.setSingleLine(true);

		// Connect flow: read and trim the IP; if it is empty, show a dialog and stop. Otherwise
		// close the panel when on Wifi (or ask the user to enable Wifi), then save the IP, request
		// the monitor size, extend the history and the autocomplete list, and hide the keyboard.
		connect_wifi_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				animation.animate(connect_wifi_button,
						AnimationManager.quick_fade_anim);

				// Called for its effect: the CURRENT_CONNECTION_AVAILABLE and CONNECTION_TYPE
				// fields read below are the ones this call refreshes.
				networkConnectionCheck.isConnectionAvailable();
				
				
				if (ip_entry_edit_text != null) {
					USER_ENTRY_COMPUTER_SERVER_IP = ip_entry_edit_text.getText()
							.toString().trim();

					
					if(USER_ENTRY_COMPUTER_SERVER_IP.length() > 0)
					{
						
						// Only a live Wifi connection closes the panel and may launch the demo
						// dialog. Either way, the code after this block still saves the IP and
						// requests the monitor size.
						if(networkConnectionCheck.CURRENT_CONNECTION_AVAILABLE && networkConnectionCheck.CONNECTION_TYPE == networkConnectionCheck.CONNECTION_TYPE_WIFI)
						{
							
							if(connection_dialog_main_lin_lay.getVisibility() == View.VISIBLE)
							{
								
								animation.animate(connection_dialog_main_lin_lay,
										AnimationManager.push_left_anim);
								connection_dialog_main_lin_lay
										.setVisibility(View.GONE);
								
								
									// The demo dialog is skipped while a demo is already running,
									// so a reconnect does not offer it twice.
									if(MotionControlDemoTimer.DEMO_TIMER_STATE != MotionControlDemoTimer.DEMO_TIMER_STATE_RUNNING)
									{
										if(MouseVar.MOUSE_CONTROL_MODE_INT == MouseVar.MOUSE_CONTROL_MODE_MOTION_INT)
										{
											
											
												
												DialogManager.launchMotionControlDemoDialog(appActivity);
											
											
										}
										
									}
									
				
								
								
							}
							
						}else {
							
							
							DialogManager.launchWifiEnableDialog(appActivity, "Please enable your Wifi connection and make sure the Remote Magic Mouse Server is up and running on your computer");
							
						}
						
						
						
						
						// Stored as the last IP; loadActivitySettings puts it back into the entry
						// field on the next start.
						ServerInfo.COMPUTER_SERVER_IP = USER_ENTRY_COMPUTER_SERVER_IP;
						prefsManager.editor.putString(
								PrefVar.PREF_LAST_COMPUTER_IP,
								ServerInfo.COMPUTER_SERVER_IP);
						prefsManager.editor.commit();

								
								// The previous server's monitor size is cleared first, then
								// requested from the newly chosen server.
								RemoteMagicMouseConnector.resetCurrentMonitorSizeForNewConnection();
								RemoteMagicMouseConnector.getCurrentMonitorSize(appActivity);
							

								// The history is appended to only while it is under 2000 bytes.
								// Past that, new IPs are still added to ipList for this session
								// but are not persisted.
								if (MouseVar.TEMP_USER_IP_ENTRY_LIST_STRING.getBytes().length < 2000) {

									if (!("#" + MouseVar.TEMP_USER_IP_ENTRY_LIST_STRING)
											.contains("#" + ServerInfo.COMPUTER_SERVER_IP + "#")) {
										MouseVar.TEMP_USER_IP_ENTRY_LIST_STRING = MouseVar.TEMP_USER_IP_ENTRY_LIST_STRING
												+ ServerInfo.COMPUTER_SERVER_IP
												+ "#";

										prefsManager.editor
												.putString(
														PrefVar.PREF_USER_IP_ENTRY_LIST,
														MouseVar.TEMP_USER_IP_ENTRY_LIST_STRING);
										prefsManager.editor.commit();

										Log.i("Prefs.TEMP_USER_IP_ENTRY_LIST_STRING.length"
												+ MouseVar.TEMP_USER_IP_ENTRY_LIST_STRING
														.getBytes().length,
												"===");
									}

								}

								// ipList is checked for duplicates with an exact match, and the
								// persisted string for a whole '#'-separated entry.
								if(!ipList.contains(ServerInfo.COMPUTER_SERVER_IP))
								{
									
									ipList.add(ServerInfo.COMPUTER_SERVER_IP);
									
								}
								
								// A new adapter over the updated ipList makes the added IP show up
								// in the suggestions.
								ip_entry_adapter = new ArrayAdapter<String>(
										appActivity, R.layout.custom_list_item1,
										ipList);
								ip_entry_edit_text
										.setAdapter(ip_entry_adapter);
								
								
							
								

								// Hides the soft keyboard after connecting. Any failure is only
								// printed, so the click still completes.
								try {
									InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									inputMethodManager.hideSoftInputFromWindow(
											ip_entry_edit_text.getWindowToken(),
											0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							
					}else {
						
						
						// An empty field saves nothing and starts no connection.
						DialogManager.launchNoIpEnteredDialog(appActivity);
					
						
						
					}
					
					
				}
			
			}
		});
		
		
		
		settings_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				animation.animate(settings_button,
						AnimationManager.rotate_right_anim);
				Intent settingsIntent = new Intent(appActivity,
						RemoteMagicMouseSettingsActivity.class);
				startActivity(settingsIntent);

			}

		});

		start_desktop_stream_activity_button
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						animation
								.animate(
										start_desktop_stream_activity_button,
										AnimationManager.quick_fade_anim);
						
						
						
						// Streaming opens only once the panel is GONE, which happens after a
						// connect on Wifi; a VISIBLE panel shows a toast instead. An INVISIBLE
						// panel matches neither branch, so nothing happens.
						if(connection_dialog_main_lin_lay.getVisibility() == View.GONE)
						{
							
							Intent desktopStreamIntent = new Intent(appActivity,
									RemoteMagicMouseDesktopStreamActivity.class);
							startActivity(desktopStreamIntent);
							
							
						}else if(connection_dialog_main_lin_lay.getVisibility() == View.VISIBLE){
							
							
							Toast.makeText(appActivity, "Hey ,You need to connect first , to stream video ", 2).show();
							
						}

					}

				});

		show_hide_connect_wifi_dialog_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				animation.animate(show_hide_connect_wifi_dialog_button,
						AnimationManager.quick_fade_anim);
				
				// This button only opens the panel. Closing it happens through a successful
				// connect on Wifi.
				if(connection_dialog_main_lin_lay.getVisibility() == View.GONE)
				{
					connection_dialog_main_lin_lay.setVisibility(View.VISIBLE);
					animation.animate(connection_dialog_main_lin_lay,
							AnimationManager.push_right_anim);
					
					
				}

			}

		});
		
		start_instruction_activity_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				animation.animate(start_instruction_activity_button,
						AnimationManager.quick_fade_anim);
				
				Intent instructionIntent = new Intent(appActivity,
						InstructionActivity.class);
				startActivity(instructionIntent);
			
			}
			
		
		});
		
		
		download_server_app_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				animation.animate(download_server_app_button,
						AnimationManager.quick_fade_anim);
				
				
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://mouse-server.example"));
		        startActivity(marketIntent);
		        
		
			}
			
		
		});

		loadActivitySettings();

	}

	
	public void loadActivitySettings() {

		
		RemoteMagicMouseLoadMainSettings.loadMainSettings(appActivity);

		ip_entry_edit_text.setText(prefsManager.prefs.getString(
				PrefVar.PREF_LAST_COMPUTER_IP, ""));

		// The loaded string becomes the shared history that the connect click checks and extends.
		MouseVar.TEMP_USER_IP_ENTRY_LIST_STRING = prefsManager.prefs.getString(
				PrefVar.PREF_USER_IP_ENTRY_LIST, "");

		
		// String.split drops trailing empty strings, so the final '#' does not add a blank
		// element; an empty list still splits into one blank element, which is removed.
		String[] tempIpArray  = MouseVar.TEMP_USER_IP_ENTRY_LIST_STRING.split("#");
		
		ipList.addAll(Arrays.asList(tempIpArray));
		ipList.remove("");
		

		ip_entry_adapter = new ArrayAdapter<String>(this,
				R.layout.custom_list_item1, ipList);
		ip_entry_edit_text.setAdapter(ip_entry_adapter);

		
		if(MouseVar.MOUSE_CONTROL_MODE_INT == MouseVar.MOUSE_CONTROL_MODE_TOUCH_INT)
		{
			
			
			
		}
		
		// Motion mode starts the sensor immediately; onPause and onDestroy release it.
		if(MouseVar.MOUSE_CONTROL_MODE_INT == MouseVar.MOUSE_CONTROL_MODE_MOTION_INT)
		{
			
			
			motionMouseControl.registerSensorManager();
		}
		
		
	}


	public void moveMouse(int getX, int getY) {

		
		

		HttpPost httppost = new HttpPost("http://192.168.0.5:1978/" + getX + "x"
				+ getY);

		try {

			httpclient.execute(httppost);

		} catch (ClientProtocolException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows no UI itself; the SEND_BROADCAST_ENABLING_WIFI handler shows the spinner and then
	 * calls this. The task runs on the Timer's background thread, first immediately and then every
	 * 200 ms.
	 */
	public void startEnablingWifiTimer() {

		// A cancelled java.util.Timer cannot be scheduled again, so each start builds a fresh
		// Timer. The previous one is cancelled first, so only one polls at a time.
		stopEnablingWifiTimer();
		enablingWifiTimer = new Timer();
		// Poll every 200 ms until a Wifi connection is available
		enablingWifiTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				
				
				// Refreshes the connection fields. Only CONNECTION_TYPE is tested here, not
				// CURRENT_CONNECTION_AVAILABLE.
				networkConnectionCheck.isConnectionAvailable();
				
				if(networkConnectionCheck.CONNECTION_TYPE   == networkConnectionCheck.CONNECTION_TYPE_WIFI)
				{
				
					if(enablingWifiTimer != null)
					{
						
						// Cancelling from inside its own task lets the current run finish, but no
						// further runs are scheduled.
						enablingWifiTimer.cancel();
						
					}
					
					
					// The dialog belongs to the UI thread, so it is closed through the Handler
					// rather than from the Timer thread.
					wifiEnablingHandler.post(new Runnable() {
						@Override
						public void run() {
							
							if(enablingWifiProgressDialog.isShowing())
							{
								
								enablingWifiProgressDialog.cancel();
								
							}
							
						}
					});
					
					
					Log.i("WIFI IS READY CANCEL TIMER" , "===");
					
				}
				
				

				
				Log.i("CHECKING CONNECTION TYPE" , "===");
				

			}
		}, 0, 200);

	}
	
	
	/**
	 * Timer.cancel has no effect on a Timer that is already cancelled. This lets the method run
	 * both before each new Timer and in onDestroy.
	 */
	public void stopEnablingWifiTimer() {

		if(enablingWifiTimer != null)
		{
			enablingWifiTimer.cancel();
			
		}
		

	}
	

	public Object fetch(String address) throws MalformedURLException,
			IOException {
		URL url = new URL(address);
		Object content = url.getContent();
		return content;
	}

	public void downloadImage() {

		HttpClient httpClient = new DefaultHttpClient();

		try {
			HttpResponse response = httpClient.execute(new HttpGet(
					"http://192.168.0.104:8080/screenshot.jpg"));
			BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(response
					.getEntity());
			BitmapFactory.decodeStream(bufHttpEntity
					.getContent());

			wifiEnablingHandler.post(new Runnable() {
				@Override
				public void run() {
				}
			});

		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Hides the settings buttons while a finger is on the touch pad so they do not cover it.
	 */
	@Override
	public void screenTouchDown() {
		animation.animate(setting_buttons_rel_lay, AnimationManager.fade_out_anim);
		setting_buttons_rel_lay.setVisibility(View.GONE);

	}

	@Override
	public void screenTouchUp() {
		// Made visible before the fade-in starts so the animation has something to show.
		setting_buttons_rel_lay.setVisibility(View.VISIBLE);
		animation.animate(setting_buttons_rel_lay, AnimationManager.fade_in_anim);

	}

	/**
	 * Dispatches on the intent action, compared case-insensitively. Since it is registered without
	 * a Handler, onReceive runs on the main thread, where touching views and dialogs is allowed.
	 */
	public class BroadcastReceiverActivity extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equalsIgnoreCase(BroadcastVar.SEND_BROADCAST_START_SENSOR_MANAGER)) {
				
					motionMouseControl.registerSensorManager();
				
				Log.i("----------intent received", "startSensorManager");
				

			}else if (action.equalsIgnoreCase(BroadcastVar.SEND_BROADCAST_STOP_SENSOR_MANAGER)) {
					
					motionMouseControl.unregisterSensorManager();

					Log.i("----------intent received", "stopSensorManager");

					

				}
			else if (action.equalsIgnoreCase(BroadcastVar.SEND_BROADCAST_SENSOR_MANAGER_RUNNING)) {
					
					remote_magic_mouse_view.invalidate();
					

					

				}
			
			else if (action.equalsIgnoreCase(BroadcastVar.SEND_BROADCAST_START_DEMO_TIMER)) {
					
					// The view is redrawn, the demo timer is started, and the sensor is registered
					// so motion input drives the cursor during the demo.
					remote_magic_mouse_view.invalidate();
					
					
					// Demo runs for three minutes
					MotionControlDemoTimer.startDemoTimer(180000L);
					
					if(motionMouseControl != null)
					{
						motionMouseControl.registerSensorManager();
						
					}
					

					Log.i("----------intent received", "Startdemotimer");
					

				}else if (action.equalsIgnoreCase(BroadcastVar.SEND_BROADCAST_STOP_DEMO_TIMER)) {
						
						// Reverses the start branch: the view is redrawn, the timer stopped and
						// the sensor released.
						remote_magic_mouse_view.invalidate();
						MotionControlDemoTimer.stopDemoTimer();
						
						if(motionMouseControl != null)
						{
							motionMouseControl.unregisterSensorManager();
							
						}
						
						

						Log.i("----------intent received", "Startdemotimer");
						

							}else if (action.equalsIgnoreCase(BroadcastVar.SEND_BROADCAST_ENABLING_WIFI)) {
									
									// The spinner is shown only if it is not already up.
									// startEnablingWifiTimer cancels any earlier Timer, so
									// repeated broadcasts leave a single poller.
									if(!enablingWifiProgressDialog.isShowing())
									{
										
										enablingWifiProgressDialog.show();
										
									}
									
									startEnablingWifiTimer();

										}
			
			
			

		}

	}

}

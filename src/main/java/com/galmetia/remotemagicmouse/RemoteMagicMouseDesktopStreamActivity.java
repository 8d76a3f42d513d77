package com.galmetia.remotemagicmouse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.linxborg.librarymanager.ActivityBaseF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Shows the desktop stream by polling frames on a timer and showing each one on the UI thread.
 */
public class RemoteMagicMouseDesktopStreamActivity  extends ActivityBaseF
{
	Context		ctx;
	Activity	appActivity;

	LinearLayout		stream_desktop_main_lin_lay;
	ImageView			stream_desktop_image_view;
	Button				close_desktop_stream_button;
	Button				take_screenshot_button;

	AnimationManager	animations;

	/**
	 * Created on the UI thread in the field initializer, so posted runnables touch views on that
	 * thread.
	 */
	Handler	imageHandler			= new Handler();

	HttpClient httpclient = new DefaultHttpClient();

	Timer desktopStreamTimer = new Timer();

	Bitmap bm = null;


	ProgressDialog loadStreamProgressDialog;

	public AppVar	appVar	= new AppVar();

	LinearLayout adslot;

	public void onResume()
	{
		super.onResume();
		if (adslot != null)
		{
			// Here we will show the ad every time the activity revisited
			addAdView(adslot);
		}
	}

	/**
	 * Per the Activity lifecycle, this method is called when another activity
	 * is used, or when the device is rotated
	 * **/
	public void onPause()
	{
		super.onPause();
		if (adslot != null)
		{
			removeAdView(adslot);
		}
		// The dialog is created in onCreate, so onPause relies on onCreate having run first.
		if (loadStreamProgressDialog.isShowing())
		{
			loadStreamProgressDialog.cancel();
		}
	}
	
	public void onDestroy()
	{
		super.onDestroy();
		//////////////////////stop timer 
		if (desktopStreamTimer != null)
		{
			desktopStreamTimer.cancel(); // stop timer and all task
			// Cleared so startDesktopStreamTimer, or a second onDestroy, does not reuse a
			// cancelled Timer, which would throw IllegalStateException on schedule.
			desktopStreamTimer = null;
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The base class needs its AppVar set before its own onCreate runs.
		super.setBaseAppVar(new AppVar());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.desktop_stream_layout);

		// this reference the adslot linearlayout
		adslot = (LinearLayout) findViewById(R.id.adslot);

		appActivity = this;
		animations = new AnimationManager(this);

		// SOUND
		SoundManager.getInstance();
		SoundManager.initSounds(this);
		SoundManager.loadSounds();

		stream_desktop_main_lin_lay = (LinearLayout) findViewById(R.id.stream_desktop_main_lin_lay);
		close_desktop_stream_button = (Button) findViewById(R.id.close_desktop_stream_button);
		take_screenshot_button = (Button) findViewById(R.id.take_screenshot_button);

		stream_desktop_image_view = (ImageView) findViewById(R.id.stream_desktop_image_view);

		loadStreamProgressDialog = new ProgressDialog(this);
		loadStreamProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadStreamProgressDialog.setMessage("Loading Live Video...");
		loadStreamProgressDialog.setCancelable(true);
		// Shown until the first non-null frame arrives; it is cancelled in the timer callback or
		// in onPause.
		if (!loadStreamProgressDialog.isShowing())
		{
			loadStreamProgressDialog.show();
		}

		startDesktopStreamTimer();

		close_desktop_stream_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v)
			{
				animations.animate(close_desktop_stream_button, AnimationManager.quick_fade_anim);
				finish();
			}
		});
		
		take_screenshot_button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v)
			{
				animations.animate(take_screenshot_button, AnimationManager.quick_fade_anim);
				DialogManager.launchScreenshotEnableDialog(appActivity);
			}
		});
	
	

	}

	/**
	 * Writes a JPEG named with the current time down to the second into a RemoteMagicMouse folder
	 * on external storage; a read-only or missing card saves nothing.
	 */
	public void saveScreenShotToFile(Bitmap bitmap)
	{
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			try
			{
				SimpleDateFormat sdf = new SimpleDateFormat("dd_MMM_yyyy_HH_mm_ss");

				String screenshotFileName = "Sreenshot" + sdf.format(Calendar.getInstance().getTime()) + ".jpg";

				File subfolder = new File(Environment.getExternalStorageDirectory().getPath() + "/" + "RemoteMagicMouse");

				if (!subfolder.exists())
				{
					subfolder.mkdirs();
				}
				// Not opened in append mode, so a second save within the same second replaces the
				// file with a whole JPEG instead of adding one to its end.
				OutputStream outputStreamScreenshot = new FileOutputStream(new File(subfolder + "/" + screenshotFileName));

				// Quality 100 is the highest JPEG quality.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStreamScreenshot);

				outputStreamScreenshot.close();
				Toast.makeText(appActivity, "Your screenshot saved to SDcard", Toast.LENGTH_SHORT).show();
			} catch (Exception e)
			{
				Log.i("Exception @@@", "========");

				e.printStackTrace();
			}

			Log.i("MOUNTED", "====");
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{
			Log.i("MOUNTED_READONLY", "====");
		} else
		{
			// The raw 2 is passed where a Toast duration is expected.
			Toast.makeText(appActivity, "Could not save your screenshot,No SDcard found or SDcard in use", 2)
					.show();
			Log.i("SDCARD IN USE", "====");
		}

	}

	/******
	 * this timer reads desktop images from server
	 ******/
	public void startDesktopStreamTimer()
	{
		Log.i("start mem check timer", "=");
		// Replaces any earlier timer without cancelling it, so calling this twice leaves two
		// timers polling.
		desktopStreamTimer = null;
		desktopStreamTimer = new Timer();

		// Fires every 10 ms at fixed rate, but each run blocks on a network fetch, so frames come
		// as fast as the server answers and late runs bunch up after a slow one.
		desktopStreamTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run()
			{
				//get a fresh copy of the screenshot from server via scoket
				RemoteMagicMouseConnector.streamDesktop(DesktopStreamQualitySize.IMAGE_WIDTH, DesktopStreamQualitySize.IMAGE_HEIGHT);

				// Views may only be touched on the UI thread, so the frame is handed to
				// imageHandler.
				imageHandler.post(new Runnable() {

					@Override
					public void run()
					{
						//check if image is null or not
						if (RemoteMagicMouseConnector.streamDesktopImage != null)
						{
							stream_desktop_image_view.setImageBitmap(RemoteMagicMouseConnector.streamDesktopImage);
							
							if (loadStreamProgressDialog.isShowing())
							{
								loadStreamProgressDialog.cancel();
							}
							 
						}
					}
				});
			}
		}, 0, 10);

	}

	/**
	 * Returns whatever URLConnection.getContent gives for the address; the caller has to cast it.
	 */
	public Object fetch(String address) throws MalformedURLException, IOException
	{
		URL url = new URL(address);
		Object content = url.getContent();
		return content;
	}

	public void downloadImage()
	{
		// Create a new HTTP Client
		DefaultHttpClient httpClient = new DefaultHttpClient();

		try
		{

			// Setup the get request
			HttpGet httpGetRequest = new HttpGet("http://192.168.0.104:8080/screenshot.jpg");

			// Execute the get request and store the response
			// If it fails, it will cause an IOException
			HttpResponse httpResponse = httpClient.execute(httpGetRequest);

			// Get the entity (data, file, etc) returned from the response
			// Wrap it in a BufferedHttpEntity which will allow us to reuse the entity multiple times.
			BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(httpResponse.getEntity());

			// Create a temp inputStream of the entity, decode it to a bitmap
			Bitmap b = BitmapFactory.decodeStream(bufHttpEntity.getContent());
			imageHandler.post(new Runnable() {
			public void run()
					{							
					}
				});
			} catch (ClientProtocolException e1)
			{
				e1.printStackTrace();
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}
	}
}

/*
 * Builds and shows the app's alert dialogs: Wi-Fi missing, no IP entered, server unreachable, the
 * motion-control demo start and end, and upgrade offers. Each launch method only posts a Runnable
 * to one shared Handler, so the AlertDialog is built and shown later on that Handler's thread, not
 * inside the caller's stack frame. Buttons either dismiss, open the market page for the pro
 * package, chain into launchSamsungDialog, or send a broadcast from BroadcastVar that other parts
 * of the app listen for. The static fields hold the Handler, the upgrade-button label and the last
 * long message text.
 */
package com.galmetia.remotemagicmouse;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;

public class DialogManager
{
	 
	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of whichever
	 * thread first loads this class, and every dialog runs on that thread; loading the class on a
	 * thread with no Looper makes this initializer throw.
	 */
	public static Handler handlerDialog = new Handler();
	/**
	 * Read by the Runnables when they run, not when they are posted; once a Samsung-store build
	 * sets it to "Go Unlimited", nothing here sets it back.
	 */
	public static String goProButtonString = "Go Pro";
	/**
	 * Set by every dialog that shows a caller-supplied or long text; each queued Runnable shows
	 * its own copy, so a later dialog does not change it.
	 */
	public static String dialogMessageString ;
	public static void launchWifiEnableDialog(Context context,final String msg) 
	{ 
		
		// The anonymous Runnable and listeners can only capture final locals, so the parameter is
		// copied; the Context stays referenced until the posted Runnable runs and the dialog
		// closes.
		final Context ctx= context;
		// The Runnable shows msg itself, so a later call that reassigns this field before it runs
		// does not change the text shown here.
		dialogMessageString = msg;
		
		// Posting lets a background thread call this method: the dialog is built on the Handler's
		// thread instead.
		handlerDialog.post(
				new Runnable() {public void run() 
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					
					// With cancelable false, back and outside taps do nothing, so the two buttons
					// are the only way to close this dialog.
					builder.setMessage(msg)
					
					.setCancelable(false)
					
					.setPositiveButton("Close", new DialogInterface.OnClickListener() 
					{           
						public void onClick(DialogInterface dialog, int id) 
						{
							
							dialog.dismiss();
							

						}        
					})
					
					.setNeutralButton("Enable Wifi", new DialogInterface.OnClickListener() 
					{           
						public void onClick(DialogInterface dialog, int id) 
						{
							
							// Turns Wi-Fi on through the system WifiManager, then dismisses
							// without waiting for the radio to come up.
							WifiManager wifiManager = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
							wifiManager.setWifiEnabled(true);
							dialog.dismiss();
							
							// The broadcast goes out after the dismiss so receivers can react
							// while Wi-Fi is still switching on.
							ctx.sendBroadcast(new Intent(BroadcastVar.SEND_BROADCAST_ENABLING_WIFI)); 
							
						}        
					});
					
					AlertDialog alert = builder.create();
					alert.show();

				}}
				);
		
	}
	
	/**
	 * Shows a fixed message with a single Close button and no other action.
	 */
	public static void launchNoIpEnteredDialog(Context context) 
	{ 
		final Context ctx= context;
		
		handlerDialog.post(
				new Runnable() {public void run() 
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					
					builder.setMessage("Please enter your computer ip. I can not connect without ip number.")
					
					.setCancelable(false)
					
					.setPositiveButton("Close", new DialogInterface.OnClickListener() 
					{           
						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.dismiss();
						}        
					});
					
					AlertDialog alert = builder.create();
					alert.show();

				}}
				);
		
	}

	/**
	 * Shows a fixed hint to check the server and network; Close only dismisses.
	 */
	public static void launchNoServerRunningDialog(Context context) 
	{ 
		final Context ctx= context;
		
		handlerDialog.post(
				new Runnable() {public void run() 
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					
					builder.setMessage("Please check if the Remote Magic Mouse Server is running on your computer and wifi network is up and running.")
					
					.setCancelable(false)
					
					.setPositiveButton("Close", new DialogInterface.OnClickListener() 
					{           
						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.dismiss();
						}        
					});
					
					AlertDialog alert = builder.create();
					alert.show();

				}}
				);
		
	}
	
	public static void launchMotionControlDemoDialog(Context context) 
	{ 
		final Context ctx= context;
		dialogMessageString = "Your 3 minutes Motion Control Demo should start once you are ready to go."
				                +"Hold your phone facing your palm move slowly left,right,up and down."
				                +"Your computer mouse should start to move."
				                +"Good Luck.";
		// A final copy is captured so the Runnable shows this call's text even if another dialog
		// reassigns dialogMessageString before it runs.
		final String message = dialogMessageString;
		// The label is changed before posting, so the Runnable reads "Go Unlimited" for
		// Samsung-store builds and the current value otherwise.
		if(new AppVar().isSamsungAppStore){
			  goProButtonString = "Go Unlimited";
		  }
		handlerDialog.post(
				new Runnable() {public void run() 
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					
					builder.setMessage(message)
					
					.setCancelable(false)
					.setTitle("Welcome to Motion Control Demo")
					
					.setPositiveButton(goProButtonString, new DialogInterface.OnClickListener() 
					{           
						// A new AppVar is created to read isSamsungAppStore at click time: Samsung
						// builds get the PRO notice dialog, others open the market page for the
						// pro package and dismiss.
						public void onClick(DialogInterface dialog, int id) 
						{
							if(new AppVar().isSamsungAppStore){
								// Posts a second dialog through the same Handler, so it appears
								// after this click handler returns.
								launchSamsungDialog(ctx);	  
							 }else{
								 Intent marketIntentGoPro = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.galmetia.remotemagicmousepro"));
								 ctx.startActivity(marketIntentGoPro);
								 dialog.dismiss();
							 }
							
						}        
					})
					
					.setNeutralButton("Start Motion Demo", new DialogInterface.OnClickListener() 
					{           
						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.dismiss();
							// Dismisses first and then broadcasts the start-timer action, so the
							// demo timer is started by whatever receives the broadcast, not by
							// this class.
							ctx.sendBroadcast(new Intent(BroadcastVar.SEND_BROADCAST_START_DEMO_TIMER));
						}        
					});
					
					AlertDialog alert = builder.create();
					alert.show();

				}}
				);
		
	}
	
	public static void launchMotionControlDemoEndDialog(Context context) 
	{ 
		final Context ctx= context;
		dialogMessageString = "I hope you enjoyed the 3 mins free motion control mouse."
				                +"Now your mouse mode will be switched back to touch mode."
				                +" You can always try it again by enabling motion control demo in the mouse settings"
				                +" or you can get unlimited motion control version from the market."
				                +"Good Luck.";
		// Copied to a final local for the same reason as in the demo-start dialog, so the end text
		// cannot be swapped by a later call.
		final String message = dialogMessageString;
		
		 if(new AppVar().isSamsungAppStore){
			  goProButtonString = "Go Unlimited";
		  }
		handlerDialog.post(
				new Runnable() {public void run() 
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					
					builder.setMessage(message)
					
					.setCancelable(false).setTitle("Motion Control Demo end")
					
					.setPositiveButton(goProButtonString, new DialogInterface.OnClickListener() 
					{           
						public void onClick(DialogInterface dialog, int id) 
						{
							if(new AppVar().isSamsungAppStore){
								launchSamsungDialog(ctx);	  
							 }else{
								 Intent marketIntentGoPro = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.galmetia.remotemagicmousepro"));
								 ctx.startActivity(marketIntentGoPro);
								 dialog.dismiss();
							 }
							
						}        
					})
					
					.setNeutralButton("Back to touch mode", new DialogInterface.OnClickListener() 
					{           
						public void onClick(DialogInterface dialog, int id) 
						{
							// Only dismisses; switching back to touch mode is not done by this
							// button.
							dialog.dismiss();
						}        
					});
					
					AlertDialog alert = builder.create();
					alert.show();

				}}
				);
		
	} 
	
	public static void launchScreenshotEnableDialog(Context context) 
	{ 
		final Context ctx= context;
		
		handlerDialog.post(
				new Runnable() {public void run() 
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					
					builder.setMessage("Would you like to take high quality screenshots of your desktop over the Wifi?")
					
					.setCancelable(false).setTitle("Screenshots for you")
					
					.setPositiveButton("Good stuff,Go Pro Now", new DialogInterface.OnClickListener() 
					{           
						public void onClick(DialogInterface dialog, int id) 
						{
							// Same branch as the demo dialogs: Samsung builds chain to the PRO
							// notice, others open the pro market page.
							if(new AppVar().isSamsungAppStore){
								  launchSamsungDialog(ctx);	  
							 }else{
								 Intent marketIntentGoPro = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.galmetia.remotemagicmousepro"));
								 ctx.startActivity(marketIntentGoPro);
								 dialog.dismiss();
							 }
							
						}        
					})
					
					.setNeutralButton("Maybe,I'll try later", new DialogInterface.OnClickListener() 
					{           
						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.dismiss();
						}        
					});
					
					AlertDialog alert = builder.create();
					alert.show();

				}}
				);
		
	}
	
	public static void launchIncreaseStreamQualityDialog(Context context) 
	{ 
		final Context ctx= context;
		
		handlerDialog.post(
				new Runnable() {public void run() 
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					
					builder.setMessage("Would you like to enable this feature and go pro?")
					
					.setCancelable(false).setTitle("Better Stream Quality for you")
					
					.setPositiveButton("Cool,Go Pro Now", new DialogInterface.OnClickListener() 
					{           
						// Unlike the other upgrade offers, this button checks no store flag and
						// always opens the market page for the pro package.
						public void onClick(DialogInterface dialog, int id) 
						{
							Intent marketIntentGoPro = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.galmetia.remotemagicmousepro"));
							ctx.startActivity(marketIntentGoPro);
							dialog.dismiss();
						}        
					})
					
					.setNeutralButton("Maybe,I'll try later", new DialogInterface.OnClickListener() 
					{           
						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.dismiss();
						}        
					});
					
					AlertDialog alert = builder.create();
					alert.show();

				}}
				);
		
	} 
	/**
	 * Shown by the Samsung-store branch of every upgrade button that checks the flag; it has only
	 * a Close button, so it offers no link.
	 */
	public static void launchSamsungDialog(Context context) 
	{ 
		final Context ctx= context;
		
		handlerDialog.post(
				new Runnable() {public void run() 
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					
					builder.setMessage("This feature is available in PRO version")
					
					.setCancelable(false)
					
					.setPositiveButton("Close", new DialogInterface.OnClickListener() 
					{           
						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.dismiss();

						}        
					});
					
					AlertDialog alert = builder.create();
					alert.show();

				}}
				);
		
	}

}

/*
 * Small working replacement for the connection check of the outside library
 * com.linxborg.librarymanager, which is not to be had here: it asks Android's ConnectivityManager
 * whether a connection is up and of which type.
 */
package com.linxborg.librarymanager;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectionCheck {
	public final int CONNECTION_TYPE_WIFI = ConnectivityManager.TYPE_WIFI;
	public boolean CURRENT_CONNECTION_AVAILABLE = false;
	public int CONNECTION_TYPE = -1;
	public Activity activity;

	public NetworkConnectionCheck(Activity activity) {
		this.activity = activity;
	}

	public boolean isConnectionAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		CURRENT_CONNECTION_AVAILABLE = networkInfo != null && networkInfo.isConnected();
		CONNECTION_TYPE = CURRENT_CONNECTION_AVAILABLE ? networkInfo.getType() : -1;
		return CURRENT_CONNECTION_AVAILABLE;
	}
}

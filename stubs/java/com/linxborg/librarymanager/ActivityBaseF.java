/*
 * Stand-in for the base Activity of the outside library com.linxborg.librarymanager, which is not
 * to be had here. It keeps the app's values and takes the ad calls; ads are an outside service, so
 * this stand-in shows none.
 */
package com.linxborg.librarymanager;

import android.app.Activity;
import android.widget.LinearLayout;

public class ActivityBaseF extends Activity {
	public Object baseAppVar;

	public void setBaseAppVar(Object appVar) {
		baseAppVar = appVar;
	}

	public void addAdView(LinearLayout adslot) {
	}

	public void removeAdView(LinearLayout adslot) {
	}
}

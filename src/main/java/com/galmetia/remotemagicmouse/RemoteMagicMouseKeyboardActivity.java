/*
 * Declares an activity whose one method is empty, adding no behaviour.
 */
package com.galmetia.remotemagicmouse;

import android.app.Activity;

public class RemoteMagicMouseKeyboardActivity extends Activity
{

	public void func()
	{
	}

}

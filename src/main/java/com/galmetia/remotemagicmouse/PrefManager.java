/*
 * Opens the default SharedPreferences for the given context and creates one editor up front, which
 * callers share for reads and writes.
 */
package com.galmetia.remotemagicmouse;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager {
    public Context ctx;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefManager(Context getCtx) {
        this.ctx=getCtx;
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        editor = prefs.edit();
    }
}

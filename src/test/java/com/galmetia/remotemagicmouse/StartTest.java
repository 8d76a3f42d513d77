/*
 * Seeds the last address and the entry list in the preferences before the launcher starts, then
 * checks that the address field shows the last address and that its suggestions are three fixed
 * entries followed by each saved entry in order.
 */
package com.galmetia.remotemagicmouse;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsLastAddressAndSuggestions() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(PrefVar.PREF_LAST_COMPUTER_IP, "127.0.0.1")
				.putString(PrefVar.PREF_USER_IP_ENTRY_LIST, "127.0.0.1#10.1.2.3#").commit();
		RemoteMagicMouseActivity activity = Robolectric.buildActivity(RemoteMagicMouseActivity.class).setup().get();
		AutoCompleteTextView ip = activity.findViewById(R.id.ip_entry_edit_text);
		assertEquals("127.0.0.1", ip.getText().toString());
		ListAdapter adapter = ip.getAdapter();
		// The saved text splits at each #, and the trailing # adds no empty item: three fixed
		// entries plus two saved ones, five in all.
		String[] expected = {"192.168.0.0", "10.0.0.0", "172.16.0.0", "127.0.0.1", "10.1.2.3"};
		assertEquals(expected.length, adapter.getCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], adapter.getItem(i));
		}
	}
}

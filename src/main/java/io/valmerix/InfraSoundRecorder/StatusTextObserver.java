/*
 * LiveData observer that rewrites three text lines whenever the observed Boolean changes. The
 * first line is one of two string resources chosen by the value. The second is the account line
 * built from pref_login. The third is a comma-separated list of device names from
 * pref_key_rec_devices.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.Set;

/**
 * Refreshes the private-data, account and device lines from a Boolean state and the shared
 * preferences.
 */
public final class StatusTextObserver implements Observer {

	public final TextView status;
	public final TextView acct;
	public final TextView dvcs;
	public final RecorderStatusFragment owner;
	public StatusTextObserver(RecorderStatusFragment _owner,TextView connected, TextView account, TextView devices) {
		status = connected;
		acct   = account;
		dvcs   = devices;
		owner  = _owner;
	}

	@Override
	public final void onChanged(Object pckt) {
		// The cast requires a Boolean, and unboxing a null value throws NullPointerException.
		Boolean ison = (Boolean)pckt;
		int        id = (ison) ? 2131886175 : 2131886176;
		status.setText(id);
		SharedPreferences prefs = owner.preferences;
		String val   = prefs.getString("pref_login", "");
		String accnt = owner.getString(2131886221,(val.isEmpty())? owner.getString(2131886108): val);
		acct.setText(accnt);
		Set<String>set = prefs.getStringSet("pref_key_rec_devices", null);
		// A missing or empty device set shows a single fallback string in place of the list.
		if (set == null || set.isEmpty())
			accnt = owner.getString(2131886590);
		else {
			StringBuilder csv = new StringBuilder();
			for (String devtyp : set) {
				if (csv.length()> 0)
					csv.append(", ");
				// Each entry is parsed as an integer code, so a non-numeric entry throws
				// NumberFormatException, and codes outside the switch append no name. For example,
				// {"1","990"} gives two names joined by ", ", in the set's iteration order.
				int devCode = Integer.parseInt(devtyp);
				switch (devCode){
					case 1: csv.append(owner.getString(2131886533));
						break;
					case 2: csv.append(owner.getString(2131886574));
						break;
					case 4: csv.append(owner.getString(2131886561));
						break;
					case 5: csv.append(owner.getString(2131886572));
						break;
					case 6: csv.append(owner.getString(2131886542));
						break;
					case 990: csv.append(owner.getString(2131886563));
						break;
					case 991: csv.append(owner.getString(2131886565));
						break;
					case 1001: csv.append(owner.getString(2131886534));
						break;
					case 1002: csv.append(owner.getString(2131886575));
						break;
					case 1004: csv.append(owner.getString(2131886562));
						break;
				}
			}
			accnt = csv.toString();
		}
		dvcs.setText(accnt);
	}
}

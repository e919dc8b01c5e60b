/*
 * Start/stop button of the status screen, which acts on the button's current label. When the label
 * matches one string resource, a confirm dialog with StopRecordDialogListener is shown; otherwise
 * a start is requested. Starting needs granted permissions and an accepted privacy notice. If the
 * notice is unread, a dialog with red linkified text shows it and PrivacyAcceptListener starts
 * recording on acceptance; otherwise the record request is posted directly. owner.startTime is
 * shared with both dialog listeners and debounces presses.
 */
package io.valmerix.InfraSoundRecorder;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.device.AppLogger;

public final class RecordButtonListener implements View.OnClickListener {

	public final Activity activity;
	public final View rootView;
	public final RecorderStatusFragment owner;

	public RecordButtonListener(RecorderStatusFragment org,FragmentActivity act,View vue) {
		owner = org;
		activity = act;
		rootView = vue;
	}

	@Override
	public final void onClick(View view) {
		//	stop or start recording, based on the button title
		Button txt   = (Button)view;
		long startup = owner.startTime;
		// Presses within 3000 ms of startTime are ignored: with startTime 10000, a click at 12500
		// returns, while one at 13001 proceeds and resets startTime to 0.
		if (startup> 0) {        //	0 invalidates lastRecord
			if ((System.currentTimeMillis() - startup) <= 3000L) {
				return;
			}
			owner.startTime = 0;
		}
		if (txt.getText().equals(owner.getString(2131886521))) {
			AlertDialog.Builder dlog = new AlertDialog.Builder(activity);
			dlog.setTitle(2131886592);
			dlog.setPositiveButton(2131886337,
					new StopRecordDialogListener(owner));
			dlog.setNegativeButton(2131886151, null);
			dlog.show();
		}
		else {          //	if legit, start rec
			// Set before the permission check, so it stays set even when needsPermissions returns
			// true and nothing else happens here.
			owner.viewModel.recordRequested = true;
			if (!owner.recorderHolder.needsPermissions(owner.preferences.getBoolean("pref_key_loc_gps", true))) {
				if (!owner.preferences.getBoolean("pref_priv2_read",false)) {
					owner.viewModel.setActive(false);
					AlertDialog.Builder dlog = new AlertDialog.Builder(activity);
					dlog.setTitle(2131886580);
					SpannableStringBuilder ssbHdr = new SpannableStringBuilder(owner.getString(2131886581));
					SpannableString s32 = new SpannableString(owner.getString(2131886582));
					Linkify.addLinks(s32, Linkify.WEB_URLS);
					s32.setSpan(new ForegroundColorSpan(Color.RED), 0, s32.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ssbHdr.append(s32);
					dlog.setMessage(ssbHdr)
							.setPositiveButton(2131886337,
									new PrivacyAcceptListener(owner))
							.setNegativeButton(2131886151, null);
					TextView txtGrph = dlog.show().findViewById(android.R.id.message);
					// Link movement on the shown message view makes the linkified URLs clickable.
					txtGrph.setMovementMethod(LinkMovementMethod.getInstance());
				} else {      //  all good
					owner.viewModel.setActive(false);
					owner.startTime = System.currentTimeMillis();
					EventBus.getDefault().post(new EventMessage("request", "record"));
					AppLogger.info("LPwr", "start record") ;
					TextView dura = rootView.findViewById(R.id.outputDurationText);
					dura.setText(owner.durationText());    //	user feedback
				}
			}
		}
	}
}

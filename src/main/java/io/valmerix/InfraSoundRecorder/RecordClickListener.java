/*
 * Graph-screen record button. A click within 3000 ms of owner.lastUpdateTime is ignored; otherwise
 * visible zoom buttons are hidden while in playback, and the button label picks the action. The
 * stop label opens a confirm dialog whose positive button is ModeDialogListener mode 1. The start
 * label checks permissions and the privacy flag, then either shows the privacy dialog with
 * ConfirmDialogListener mode 1 or leaves playback and posts a record request. The playback label
 * leaves playback mode and reloads the current data with an empty array before a graph refresh.
 */
package io.valmerix.InfraSoundRecorder;

import org.greenrobot.eventbus.EventBus;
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

/**
 * start/stop button
 */
public final class RecordClickListener implements View.OnClickListener {

    public final GraphFragment owner;

    public RecordClickListener(GraphFragment org) {
        owner = org;
    }

    @Override
    public final void onClick(View view) {
        Button view2 = (Button) view;
        CharSequence txt  = view2.getText();
        long lastPress = owner.lastUpdateTime;
        // lastUpdateTime 0 means no recent press: with it set to 5000, a click at 7000 returns
        // (2000 ms), while one at 8001 proceeds and clears it.
        if (lastPress> 0) {        //	0 invalidates lastRecord
            if ((System.currentTimeMillis() - lastPress) <= 3000L) {
                return;
            }
            owner.lastUpdateTime = 0;
        }
        //	the seek arrows
        if (owner.recorderModel.playbackMode) {
            // Each visible flag is cleared only together with hiding its button, so a null button
            // keeps its flag set.
            if (owner.zoomInVisible) {
                if (owner.zoomInButton != null) {
                    owner.zoomInVisible = false;
                    owner.zoomInButton.setVisibility(View.INVISIBLE);
                }
            }
            if (owner.zoomOutVisible) {
                if (owner.zoomOutButton != null) {
                    owner.zoomOutVisible = false;
                    owner.zoomOutButton.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Without an attached activity no dialog can be built, so the label handling is skipped,
        // though the debounce and zoom hiding above have already run.
        if (owner.activity != null) {
            if (txt.equals(owner.getString(2131886521)))
                (new AlertDialog.Builder(owner.activity)).setTitle(owner.getString(2131886592))
                        .setPositiveButton(2131886337,new ModeDialogListener(1,owner))      //	positive caller  (1)
                        .setNegativeButton(2131886151,null)      //	nothing
                        .show();
            else if (txt.equals(owner.getString(2131886519))) {   //	if legit, start rec
                // Set before the permission check, as in RecordButtonListener, so it stays set
                // when permissions are still needed.
                owner.recorderModel.recordRequested = true;
                if (!owner.viewModel.needsPermissions(owner.prefs.getBoolean("pref_key_loc_gps", true))) {
                    if (!owner.prefs.getBoolean("pref_priv2_read",false)) {
                        owner.recorderModel.setActive(false);
                        AlertDialog.Builder dlog = new AlertDialog.Builder(owner.activity)
                                .setTitle(owner.getString(2131886580));
                        SpannableStringBuilder ssbHdr= new SpannableStringBuilder(owner.getString(2131886581));
                        SpannableString s32 = new SpannableString(owner.getString(2131886582));
                        Linkify.addLinks(s32, Linkify.WEB_URLS);
                        s32.setSpan(new ForegroundColorSpan(Color.RED), 0,s32.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssbHdr.append(s32);
                        dlog.setMessage(ssbHdr)
                                .setPositiveButton(2131886337,
                                        new ConfirmDialogListener(1,owner))      //	positive caller  (1)
                                .setNegativeButton(2131886151,null);
                        TextView txtGrph = dlog.show().findViewById(android.R.id.message);
                        txtGrph.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    else {      //  all good
                        owner.recorderModel.setActive(false);
                        // Recording and playback do not overlap here: playback is turned off and
                        // both zoom buttons are hidden before the record request.
                        if (owner.recorderModel.playbackMode) {
                            owner.recorderModel.playbackMode = false;
                            owner.zoomInButton.setVisibility(View.INVISIBLE);
                            owner.zoomOutButton.setVisibility(View.INVISIBLE);
                        }
                        // Stamping lastUpdateTime starts the 3000 ms window that blocks a second
                        // press.
                        owner.lastUpdateTime = System.currentTimeMillis();
                        EventBus.getDefault().post(new EventMessage("request", "record"));
                    }
                }
            }
            else {          //	click btn = "Playback"
                if (txt.equals(owner.getString(2131886211))) {
                    // Acts only while playback is on; loadData gets currentData, true, 0, an empty
                    // float array and null, and the refresh event redraws the graph.
                    if (owner.recorderModel.playbackMode) {
                        owner.recorderModel.playbackMode = false;
                        owner.recorderModel.loadData(owner.recorderModel.currentData,true,
                                0,new float[0],null);
                        EventBus.getDefault().post(new EventMessage("request", "graphRefresh"));
                    }
                }
            }
        }
    }
}

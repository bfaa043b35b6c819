/*
 * Shows the guest-search step of the same demo flow: the add button opens AddGuestsActivity with
 * the stored credentials, and the skip link returns to HomeActivity. Credentials arrive as
 * arguments from newInstance and are copied into static fields shared by all instances. addEvent
 * builds the same CreateEventActivity request as the add-event step.
 */
package com.torbezo.modifications;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torbezo.mtl.R;
import com.torbezo.mtl.event.CreateEventActivity;
import com.torbezo.mtl.guests.AddGuestsActivity;
import com.torbezo.mtl.home.HomeActivity;

public class Demo_GuestFragment extends Fragment {
	
	/**
	 * Shared across instances; the arguments of the most recently created view win, and the click
	 * handlers read the values at click time.
	 */
	static String db_authenticationKey;
	static int db_loginUserId = 0;
	int pendingRequestCount, pendingNotfctnCount;
	private TextView nextStep_textView, skip_textView;
	Typeface face;
	Intent intent;
	private Button add_btn;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.demosearchguest, container, false);

		// Throws if the fragment has no arguments, since getArguments() then returns null.
		db_authenticationKey = getArguments().getString("AuthenticationKey");
		db_loginUserId = getArguments().getInt("LoginUserId");
		// newInstance does not put PendingRequest or PendingNotification, and getInt returns 0 for
		// a missing key, so for a fragment made through newInstance both counts are 0.
		pendingRequestCount = getArguments().getInt("PendingRequest");
		pendingNotfctnCount = getArguments().getInt("PendingNotification");

		System.out.println("db_loginUserId::" + db_loginUserId);

		nextStep_textView = (TextView) v.findViewById(R.id.nextstep);
		face = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/GOTHIC.TTF");
		nextStep_textView.setTypeface(face);
		skip_textView = (TextView) v.findViewById(R.id.skip_textview);
		add_btn = (Button) v.findViewById(R.id.add_btn);

		add_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				intent = new Intent();
				intent.setClass(getActivity(), AddGuestsActivity.class);
				// Only the key and user id are passed; unlike addEvent, no ActivityName or album
				// extras are added.
				Bundle bundl = new Bundle();

				bundl.putString("AuthenticationKey", db_authenticationKey);
				bundl.putInt("LoginUserId", db_loginUserId);

				intent.putExtras(bundl);
				startActivity(intent);

			}
		});

		skip_textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				System.out.println("On skip Click");

				intent = new Intent();
				intent.setClass(getActivity(), HomeActivity.class);
				// CLEAR_TOP finishes the activities above an existing HomeActivity in the task
				// rather than stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});

		return v;
	}
	
	public void addEvent() {
		intent = new Intent();
		intent.setClass(getActivity(), CreateEventActivity.class);
		Bundle bundlees = new Bundle();
		bundlees.putString("ActivityName", "event");
		bundlees.putString("AlbumName", "");
		bundlees.putInt("AlbumId", 0);

		bundlees.putString("AuthenticationKey", db_authenticationKey);
		bundlees.putInt("LoginUserId", db_loginUserId);
		intent.putExtras(bundlees);
		startActivity(intent);

	}
	
	public static Demo_GuestFragment newInstance(String authenticationKey, int loginUserId) {
		Demo_GuestFragment f = new Demo_GuestFragment();
        Bundle b = new Bundle();
        b.putString("AuthenticationKey", authenticationKey);
        b.putInt("LoginUserId", loginUserId);
        
        f.setArguments(b);

        return f;
    }
	
}

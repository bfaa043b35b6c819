/*
 * Shows the add-event step of a demo flow, with a skip link back to the home screen and an add
 * button that opens event creation. newInstance stores the authentication key and login user id as
 * arguments; onCreateView copies them into static fields, and addEvent forwards them to
 * CreateEventActivity. The fragment must be built through newInstance, or given the same
 * arguments, before its view is created.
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
import com.torbezo.mtl.home.HomeActivity;

public class Demo_AddFragment extends Fragment {
	
	/**
	 * Static, so every instance shares these; each onCreateView overwrites them with its own
	 * arguments.
	 */
	static String db_authenticationKey;
	static int db_loginUserId = 0;
	private TextView nextStep_textView, skip_textView;
	Typeface face;
	Intent intent;
	private Button add_btn;
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.demoaddevent, container, false);
		
		// getArguments() is null when no arguments were set, so this line throws for a fragment
		// not made through newInstance.
		db_authenticationKey = getArguments().getString("AuthenticationKey");
		db_loginUserId = getArguments().getInt("LoginUserId");
		System.out.println("db_loginUserId::" + db_loginUserId);
		
		nextStep_textView = (TextView) v.findViewById(R.id.nextstep);
		face = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/GOTHIC.TTF");
		nextStep_textView.setTypeface(face);
		skip_textView = (TextView) v.findViewById(R.id.skip_textview);
		add_btn = (Button) v.findViewById(R.id.add_btn);
		
		skip_textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("On skip Click");
				
				intent = new Intent();
				intent.setClass(getActivity(), HomeActivity.class);
				// With CLEAR_TOP, if HomeActivity is already in the task the activities above it
				// are finished instead of a new copy being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});
		
		add_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addEvent();
			}
		});
			
		return v;
	}
	
	
	/**
	 * Opens CreateEventActivity in event mode with an empty album name and album id 0, plus the
	 * stored credentials.
	 */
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
	
	public static Demo_AddFragment newInstance(String authenticationKey, int loginUserId) {
        Demo_AddFragment f = new Demo_AddFragment();
        Bundle b = new Bundle();
        b.putString("AuthenticationKey", authenticationKey);
        b.putInt("LoginUserId", loginUserId);
        
        f.setArguments(b);

        return f;
    }
	
	
	
}

/*
 * Shows an event ticket image full screen, with a home button and an ad banner. onCreate reads the
 * ticket path and login data from the launching intent's extras, then chooses how to show the
 * ticket from the form of that path. The banner that onCreate loads is destroyed in onDestroy.
 */
package com.torbezo.mtl.event;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbezo.mtl.R;
import com.torbezo.mtl.home.DownloadImageTask;
import com.torbezo.mtl.home.HomeActivity;
import com.torbezo.mtl.imageloader.ImageLoader;
import com.torbezo.settings.UtilityTheme;
import com.mopub.mobileads.MoPubView;

public class ViewTicket extends Activity implements View.OnClickListener {

	private String ticketPath;
	ImageView ticketview_imgview;
	ImageLoader imageLoader;
	/**
	 * Static, so these login values outlive this activity and are shared by all its instances;
	 * each onCreate that receives extras overwrites them.
	 */
	static int db_loginUserId;
	static String db_authenticationKey;
	ProgressBar m_pbProgress;
	private ImageView home_img;
	private MoPubView moPubView;
	private TextView nopreview_textview;

	public void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, because window features must be set before any content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		UtilityTheme.applySharedTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.events_ticket_view);
		ticketview_imgview = (ImageView) findViewById(R.id.ticketview_img);
		nopreview_textview = (TextView) findViewById(R.id.ticketview_textview);
		imageLoader = new ImageLoader(ViewTicket.this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			ticketPath = extras.getString("TicketPath");
			db_authenticationKey = extras.getString("AuthenticationKey");
			db_loginUserId = extras.getInt("LoginUserId");
		}
		m_pbProgress = (ProgressBar) findViewById(R.id.Progress);
		home_img = (ImageView) findViewById(R.id.home_img);
		home_img.setOnClickListener(this);
		// A path without "http" is taken as a local file and decoded straight into the image view.
		if (!ticketPath.contains("http")) {
			Bitmap bitmap = BitmapFactory.decodeFile(ticketPath);
			ticketview_imgview.setImageBitmap(bitmap);
		}
		// Both the "anyType{}" marker and a local path hide the spinner and show the no-preview
		// text; only an http path keeps the spinner and starts an asynchronous download into the
		// image view.
		if (ticketPath.contains("anyType{}") || !ticketPath.contains("http")) {
			m_pbProgress.setVisibility(View.GONE);
			nopreview_textview.setVisibility(View.VISIBLE);
		} else {
			nopreview_textview.setVisibility(View.GONE);
			new DownloadImageTask(ticketview_imgview).execute(ticketPath);
		}
		// MoPub ad banner
		moPubView = (MoPubView) findViewById(R.id.adview);
		moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
		moPubView.loadAd();

	}

	public void onDestroy() {
		// Destroy the MoPub view once it is no longer needed
		moPubView.destroy();
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.home_img:
			intent = new Intent();
			intent.setClass(ViewTicket.this, HomeActivity.class);
			// CLEAR_TOP goes back to an existing HomeActivity in the back stack and finishes the
			// activities above it, instead of stacking a new copy on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

}

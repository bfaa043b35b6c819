/*
 * Shows a settings menu whose entries open feedback, profile and settings screens or web pages,
 * start a logout, or show a swipeable tutorial overlay. On creation, the stored login record
 * supplies the user id, authentication key and name, and the click handlers forward these to the
 * other screens. Logout asks for confirmation, then runs a background SOAP call. When that call
 * finishes, the result decides whether the user goes back to login or sees an error. The tutorial
 * dialog is kept in a field so that the skip button on each pager page can dismiss it.
 */
package com.torbezo.modifications;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;
import com.torbezo.mtl.database.DTO;
import com.torbezo.mtl.database.LoginDAO;
import com.torbezo.mtl.home.FeedbackActivity;
import com.torbezo.mtl.home.HomeActivity;
import com.torbezo.mtl.myinfo.MyInfoActivity;
import com.torbezo.mtl.settings.SettingsActivity;
import com.torbezo.settings.Utility;

import java.net.URL;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NewSettings extends Activity implements OnClickListener,DialogInterface.OnClickListener {

	/**
	 * Rows and icons from new_settings, each wired to this activity's onClick(View) in onCreate.
	 */
	RelativeLayout help_btn,logout_btn,info_btn,settings_btn,tutorials_btn,feedback_btn;
	String username_str,message;
	/**
	 * Filled by getDBInfo from the login record and sent both to the other screens and in the
	 * logout request; stays 0 or null if no record exists.
	 */
	int db_loginUserId;
	String db_authenticationKey;
	Intent intent,launchBrowser;
	LogOutMTL task1;
	/**
	 * Static, so its value outlives each logout task and this activity; it is reassigned only when
	 * the response contains a Userlog element.
	 */
	static int totalCount1 = 0;
	ImageView home_btn,back_btn;
	Dialog d;
	ViewPager myPager;
	Bitmap bitmap;
	/** Integer Array for Image Id. */
	private Integer[] images1 = {R.drawable.a1,R.drawable.a2, R.drawable.a3,
			R.drawable.a4,R.drawable.a5,	R.drawable.a6,
			R.drawable.a7, R.drawable.a8};

	/**
	 * Set to a non-empty text when the logout response carries an Error element; onPostExecute
	 * checks it before anything else, and nothing in this class resets it.
	 */
	String errorMessage="";


	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_settings);
		feedback_btn = (RelativeLayout)findViewById(R.id.feedback_button);
		feedback_btn.setOnClickListener(this);
		help_btn = (RelativeLayout)findViewById(R.id.help_button);
		help_btn.setOnClickListener(this);
		logout_btn = (RelativeLayout)findViewById(R.id.logout_button);
		logout_btn.setOnClickListener(this);
		info_btn = (RelativeLayout)findViewById(R.id.info_button);
		info_btn.setOnClickListener(this);
		settings_btn = (RelativeLayout)findViewById(R.id.settings_button);
		settings_btn.setOnClickListener(this);
		tutorials_btn = (RelativeLayout)findViewById(R.id.tutorials_button);
		tutorials_btn.setOnClickListener(this);
		home_btn = (ImageView)findViewById(R.id.home_img); 
		home_btn.setOnClickListener(this);
		back_btn = (ImageView)findViewById(R.id.back_img);
		back_btn.setOnClickListener(this);
		// Loaded last, after every view is wired, so the extras built in onClick hold the stored
		// credentials.
		getDBInfo();
	}

	/**
	 * Required by DialogInterface.OnClickListener, which the class implements; dialogs here use
	 * their own anonymous listeners instead.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	public void getDBInfo()
	{
		// Reads every login record and copies its fields in turn, so with several records the last
		// one wins; with none, the fields keep their defaults.
		List<DTO> regisdtos = LoginDAO.getInstance().getRecords(
				Utility.getDBObject(0));

		for (DTO dto : regisdtos) {
			LoginClass loginClass = (LoginClass) dto;
			username_str = loginClass.getUserName();
			db_authenticationKey = loginClass.getApplicationKey();
			db_loginUserId = loginClass.getUserId();
		}
	}

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.feedback_button:
			intent = new Intent();
			intent.setClass(NewSettings.this, FeedbackActivity.class);
			Bundle bundlw = new Bundle();
			bundlw.putString("AuthenticationKey",db_authenticationKey);
			bundlw.putString("Name",username_str);
			bundlw.putInt("LoginUserId", db_loginUserId);
			intent.putExtras(bundlw);
			startActivity(intent);
			break; 

			case R.id.help_button:
				Uri uriUrl = Uri
				.parse("http://www.vendor.example/Help/Android");
				launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				startActivity(launchBrowser);
				
				break; 

			case R.id.logout_button:

				displayLogoutAlert();
				break;

			case R.id.privacy_button:
				Uri uripp = Uri
				.parse("http://www.vendor.example/Home/Privacy");
				launchBrowser = new Intent(Intent.ACTION_VIEW, uripp);
				startActivity(launchBrowser);
				break;

			case R.id.info_button:
				intent = new Intent();
				intent.setClass(NewSettings.this, MyInfoActivity.class);
				Bundle bundl = new Bundle();
				bundl.putString("AuthenticationKey",db_authenticationKey);
				bundl.putString("ScreenName","Settings");
				bundl.putInt("LoginUserId", db_loginUserId);
				intent.putExtras(bundl);
				startActivity(intent);
				break;

			case R.id.settings_button:
				intent = new Intent();
				intent.setClass(NewSettings.this, SettingsActivity.class);
				Bundle bundls = new Bundle();
				bundls.putString("AuthenticationKey",db_authenticationKey);
				bundls.putInt("LoginUserId", db_loginUserId);
				intent.putExtras(bundls);
				startActivity(intent);
				break; 
				
			case R.id.back_img:
				intent = new Intent();
				intent.setClass(NewSettings.this, ListsDetail.class);
				startActivity(intent);
				break;

			case R.id.tutorials_button:	
				createDialog();
				break;
                 
			case R.id.home_img:
				intent = new Intent();
				intent.setClass(NewSettings.this, HomeActivity.class);
				// CLEAR_TOP finishes any activities above an existing HomeActivity in the task, so
				// the user returns to it instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(intent);
		}
	}

	//For tutorials view pager
	public void createDialog() {
		// Stored in a field because each page's skip button, created later in instantiateItem,
		// dismisses this same dialog.
		d = new Dialog(this);
		// Remove the Dialog Title
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = d.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		// Set the Layout for this Dialog
		d.setContentView(R.layout.home_overlay_dialog);

		// One pager page per entry in images1, starting at the first.
		MyPagerAdapter adapter = new MyPagerAdapter(images1);
		myPager = (ViewPager) d.findViewById(R.id.pager);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);
		d.show();
	}

	//For Alerting
	public void displayLogoutAlert() {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage(getString(R.string.logout_text))
		.setCancelable(true)
		.setTitle(getString(R.string.app_name))
		.setNegativeButton(getString(R.string.no),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int id) {
				dialog.cancel();
			}
		})
		.setPositiveButton(getString(R.string.yes),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int id) {
				// A new task is created on each confirmation; it ignores its URL parameters, so an
				// empty array is passed.
				task1 = new LogOutMTL();
				task1.execute(new URL[] {});
			}
		});
		AlertDialog alert2 = builder2.create();
		alert2.show();
	}

	//For Alerting
	public void displayMsg(String msg) {
		// Not cancelable, so the user must press the neutral button to close it.
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage(msg)
		.setCancelable(false)
		.setTitle(getString(R.string.app_name))
		.setNeutralButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				dialog.dismiss();
			}
		});
		AlertDialog alert2 = builder2.create();
		alert2.show();
	}

	// Task for Logout Service
	class LogOutMTL extends AsyncTask<URL, Integer, String> {

		/**
		 * Kept as a field but read only inside doInBackground.
		 */
		SoapObject result = null;
		int totalCount;
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(URL... params) {

			try {
				// Builds a SOAP 1.1 Logout call with the stored user id, key and device id;
				// dotNet=true makes ksoap2 encode it in the form .NET services expect.
				SoapObject request = new SoapObject("http://tempuri.org/", "Logout");
				request.addProperty("LoginUserID",db_loginUserId);
				request.addProperty("AuthKey", db_authenticationKey);
				request.addProperty("Application",Utility.deviceId(NewSettings.this));
				System.out.println("request.." + request.getName());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.vendor.example:4076/AppService.svc");
				androidHttpTransport.call("http://tempuri.org/IMTLService/Logout", envelope);
				result = (SoapObject) envelope.getResponse();
				System.out.println("result.." + result);

				// A null return, here or after an exception, leads onPostExecute to its network
				// check or to the generic error.
				if(result==null)
					return null;

				SoapObject myDataset_Static =(SoapObject) result.getProperty("Userlog");
				if (myDataset_Static != null) {
					totalCount1 = myDataset_Static.getPropertyCount();
				}

				// Any child of Error counts as an authorization failure; the text is stored in
				// errorMessage and not returned, so onPostExecute finds it there.
				SoapObject Errorinfo =(SoapObject) result.getProperty("Error");
				int totalCount=0;
				if (Errorinfo != null) {
					 totalCount = Errorinfo.getPropertyCount();
				}
				if(totalCount > 0)
				{
					errorMessage = getString(R.string.unauth);
				}

				if (totalCount1 <= 0)
					return null;

				// Each Userlog entry overwrites message, so the returned text is the Message of
				// the last entry; for three entries it is the third one's.
				for (int detailCount = 0; detailCount < totalCount1; detailCount++) {
					SoapObject nextSegmentData = (SoapObject) myDataset_Static
					.getProperty(detailCount);
					message = nextSegmentData.getProperty("Message").toString();
				}

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}


			return message;

		}

		@Override
		protected void onPostExecute(String logoutMessage) {

			// Order matters: an authorization error wins even if a message came back, then a
			// successful message logs out, and only a null result falls through to the network and
			// generic checks.
			if(!errorMessage.equals(""))
			{
				Utility.AlertBox(NewSettings.this,getString(R.string.app_name), getString(R.string.unauth_access),getString(R.string.ok), NewSettings.this, LoginActivity.class);
			}

			else if (logoutMessage != null) {

				Utility.Logout(NewSettings.this, LoginActivity.class);
			}
			// check for network connectivity
			else if (!Utility.isNetworkConnected(NewSettings.this)) {
				Utility.displayAlert(getString(R.string.app_name),getString(R.string.k_NETWORK_UNAVAILABLE),getString(R.string.ok), getApplicationContext(), NewSettings.this);
			} else {
				displayMsg(getString(R.string.ERROR_OCCURED));

			}
		}
	}

	//function for View Pager
	private class MyPagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;
		private Integer[] overlays;

		MyPagerAdapter( Integer[] overlays) {
			this.overlays = overlays;
			// Get LayoutInflater object.
			inflater = getLayoutInflater();

		}

		/** Return no. of images. */
		public int getCount() {
			return overlays.length;
		}

		/** Create the page for the given position. */

		public Object instantiateItem(ViewGroup view, int position) {

			// Replaces the inflater obtained in the constructor with one fetched from the system
			// service each time a page is built.
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflated with attachToRoot false so that the page can be added to the pager at index
			// 0 below.
			View imageLayout = inflater.inflate(R.layout.home_dialog_fullscreen, view, false);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imgDisplay);

			Button btn = (Button) imageLayout.findViewById(R.id.btnSkip);
			// Reads the resource's value as a path, takes its third slash-separated part and
			// strips the extension; a value shaped like res/drawable/a1.png gives a1.png, then a1,
			// which getIdentifier turns back into a drawable id.
			String path = getString(images1[position]);
			String imagename = path.split("/")[2];
			String drawableName = imagename.split("\\.")[0];

			// Get 'drawable' id of the image
			int id = getResources().getIdentifier(drawableName, "drawable",getPackageName());



			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes a subsampled bitmap to cut the memory each full-screen page uses; the shared
			// bitmap field is overwritten by each page.
			options.inSampleSize = 3;

			// Decode the bitmap using a fixed 'inSampleSize'
			bitmap = BitmapFactory.decodeResource(getResources(), id, options);

			imageView.setImageBitmap(bitmap);
			btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					d.dismiss();
				}
			});
			((ViewPager) view).addView(imageLayout, 0);
			// The page view itself is the key object, which is why isViewFromObject compares by
			// identity and destroyItem removes it directly.
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			
		}

		/** To check whether image generated matches the key object ? */

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}

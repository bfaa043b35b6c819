/*
 * Shows a two-page swipe screen with a row of icons that open other screens, and passes the login
 * key and user id from the launching intent to each of them. onCreate copies those values into
 * static fields, wires the click handlers and sets a pager adapter whose fragments are built from
 * the same values. Tapping the notification image opens or closes a panel with a slide animation.
 * When the network is up, the same tap starts a background SOAP call that reads one row per
 * notification count into a shared static list. On completion, the last row's pending request and
 * notification counts are written onto the two buttons, or an unauthorized or error dialog is
 * shown.
 */
package com.torbezo.modifications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torbezo.classfiles.NotificationCountClass;
import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;
import com.torbezo.mtl.event.CreateEventActivity;
import com.torbezo.mtl.notification.NotificationActivity;
import com.torbezo.mtl.pendingguests.PendingGuestsActivity;
import com.torbezo.settings.Utility;

import java.net.URL;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Demo_Screen extends FragmentActivity implements OnClickListener,DialogInterface.OnClickListener
{
	String messageCode="";
	String photoPath ="";
	String errorMessage ="";
	/**
	 * Each parsed row overwrites these, so after a fetch they hold the last row's values. Being
	 * static, they are shared by every instance of this screen.
	 */
	static int eventCount,notificationCount,pendingNotificationCount, pendingRequestCount;
	int resultId,eventId;
	String username_str;
	String theme;
	/**
	 * Static so the pager fragments and every navigation intent read the same key and id; a launch
	 * without extras leaves them unchanged.
	 */
	static String db_authenticationKey;
	static int db_loginUserId;

	Intent intent;
	/**
	 * Number of rows under notificationCount in a response; being static, it outlives a single
	 * fetch and instance.
	 */
	static int totalCount1 = 0;
	/**
	 * A new task is created on each tap because an AsyncTask can be executed only once.
	 */
	NotificationCountMTL task;
	/**
	 * Public and static; each parsed response replaces it with a new list, so other readers see
	 * the latest fetch.
	 */
	public static ArrayList<NotificationCountClass> notificationArrayList;


	private ImageView selectView_imageView,notification_imageView,add_imageView;
	private Button notification_btn,pending_btn;
	RelativeLayout eventuser_bg_rl;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// requestWindowFeature must be called before setContentView or the platform throws, so the
		// no-title request comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_activity);

		Bundle extras = getIntent().getExtras();
		if (extras!=null)
		{
			db_authenticationKey = extras.getString("AuthenticationKey");
			db_loginUserId	= extras.getInt("LoginUserId");		

		}

		selectView_imageView = (ImageView)findViewById(R.id.home_img);
		notification_imageView   =(ImageView)findViewById(R.id.notification_img);
		add_imageView =(ImageView)findViewById(R.id.add_img);
		eventuser_bg_rl = (RelativeLayout)findViewById(R.id.eventuser_bg_rl);
		
		// Only the two buttons and the notification image use the activity's onClick; the home and
		// add images get their own listeners below.
		notification_imageView.setOnClickListener(this);
		notification_btn   =(Button)findViewById(R.id.notification_icon);
		notification_btn.setOnClickListener(this);
		pending_btn   =(Button)findViewById(R.id.pending_icon);	
		pending_btn.setOnClickListener(this);
		
		
		selectView_imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				intent=new Intent();
				intent.setClass(Demo_Screen.this, ListsDetail.class);
				Bundle bundles=new Bundle();
				// The same id is sent under both UserID and LoginUserId.
				bundles.putInt("UserID", db_loginUserId);
				bundles.putString("AuthenticationKey", db_authenticationKey);
				bundles.putInt("LoginUserId", db_loginUserId);
				intent.putExtras(bundles);
				startActivity(intent);
			}
		});
		
		add_imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				intent=new Intent();
				intent.setClass(Demo_Screen.this, CreateEventActivity.class);				
				Bundle bundlees=new Bundle();
				// Opens the create screen in event mode with no album, using an empty name and id
				// 0.
				bundlees.putString("ActivityName", "event");
				bundlees.putString("AlbumName", "");
				bundlees.putInt("AlbumId", 0);

				bundlees.putString("AuthenticationKey", db_authenticationKey);
				bundlees.putInt("LoginUserId", db_loginUserId);
				intent.putExtras(bundlees);

				startActivity(intent);
			}
		});
		// The adapter is set after the statics are filled, because its fragments read them when
		// they are created.
		ViewPager awesomePager = (ViewPager)findViewById(R.id.viewPager);        
	    awesomePager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
	
	}



	/**
	 * Builds a dialog that cannot be cancelled and whose only button dismisses it; the fetch uses
	 * it when it fails while the network is still up.
	 */
	public void displayMsg(String errorMsg)
	{
		AlertDialog.Builder builder2 = new AlertDialog.Builder(Demo_Screen.this);			
		builder2.setMessage(errorMsg).setCancelable(false).setTitle(getString(R.string.app_name))
		.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();			
			}
		});
		AlertDialog alert2 = builder2.create();
		alert2.show();
	}


	/**
	 * Required by DialogInterface.OnClickListener; this activity is passed as the listener to the
	 * no-network alert, and its buttons do nothing here.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{	
	}
	/**
	 * Both helpers only play an animation; the caller changes visibility, before a slide-down and
	 * after starting a slide-up.
	 */
	private void slideUpAnimation(RelativeLayout layout)
	{
		Animation slideUp_Animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		layout.startAnimation(slideUp_Animation);
	}

	private void slideDownAnimation(RelativeLayout layout)
	{
		Animation slideDown_Animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
		layout.startAnimation(slideDown_Animation);
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.pending_icon:
			intent = new Intent();
			intent.setClass(Demo_Screen.this, PendingGuestsActivity.class);
			Bundle bunds = new Bundle();
			bunds.putString("AuthenticationKey", db_authenticationKey);
			bunds.putInt("LoginUserId", db_loginUserId);
			intent.putExtras(bunds);
			startActivity(intent);
			
			break;


		case R.id.notification_icon:
			intent = new Intent();
			intent.setClass(Demo_Screen.this, NotificationActivity.class);
			Bundle bundlss = new Bundle();
			bundlss.putString("AuthenticationKey", db_authenticationKey);
			bundlss.putInt("LoginUserId", db_loginUserId);
			intent.putExtras(bundlss);
			startActivity(intent);
			break;
			
		case R.id.notification_img:
			
			// The fetch starts only when the network is up, otherwise an alert is shown; the panel
			// toggles below in both cases.
			if(Utility.isNetworkConnected(Demo_Screen.this))
			{
				task=new NotificationCountMTL();
				task.execute();
			}
			else
			{
				Utility.displayAlert(getString(R.string.app_name), getString(R.string.k_NETWORK_UNAVAILABLE),getString(R.string.ok),Demo_Screen.this,Demo_Screen.this);
			}
			// Toggle the notification panel
			if (eventuser_bg_rl.getVisibility()== View.GONE)
			{
				// The panel is made visible before the slide-down starts, because an animation on
				// a GONE view is not drawn.
				eventuser_bg_rl.setVisibility(View.VISIBLE);
				slideDownAnimation (eventuser_bg_rl);
				notification_imageView.setImageResource(R.drawable.notifcation_new);
			}
			else
			{
				slideUpAnimation(eventuser_bg_rl);
				eventuser_bg_rl.setVisibility(View.GONE); 
				notification_imageView.setImageResource(R.drawable.notifcation_new);
			}
	}
	}

	/**
	 * Position 0 is the add fragment and any other position, here only 1, is the guest fragment.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter 
	{
		public MyPagerAdapter(FragmentManager fm) 
		{
			super(fm);
		}
		@Override
		public Fragment getItem(int pos) 
		{
			Fragment fragment;
		    switch(pos) 
		    {
		    case 0:
		    	fragment = Demo_AddFragment.newInstance(db_authenticationKey, db_loginUserId);
		    	break;

		    default:		    	
		    	fragment = Demo_GuestFragment.newInstance(db_authenticationKey, db_loginUserId);
		    	break;
		    }
		    return fragment;
		}

		@Override
		public int getCount() 
		{
			return 2;
		}
	}
	
	
	class NotificationCountMTL extends AsyncTask<URL, Integer, ArrayList<NotificationCountClass>>
	{

		SoapObject result=null;
		int totalCount;
		protected void onPreExecute() 
		{
		}
		/**
		 * The URL parameters are not read. Returns the parsed list, or null for a missing
		 * response, zero rows or any exception.
		 */
		protected ArrayList<NotificationCountClass> doInBackground(URL... params)
		{
			try
			{
				final String NAMESPACE = "http://tempuri.org/";
				final String METHOD_NAME = "GetPendingNotificationsCount";
				final String SOAP_ACTION = "http://tempuri.org/IMTLService/GetPendingNotificationsCount";
				final String URL = "https://service.example:4076/MTLService.svc";   
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				// The login user id, a device id from Utility and the auth key are sent as request
				// properties.
				request.addProperty("LoginUserID", db_loginUserId);
				request.addProperty("Application", Utility.deviceId(Demo_Screen.this));
				request.addProperty("AuthKey",db_authenticationKey);
				System.out.println("request.." + request.getName());

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Sets ksoap2 to encode the request in .NET style.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION, envelope);			
				// A null response ends the task with null.
				result=(SoapObject) envelope.getResponse();
				
				System.out.println("result.."+result);

				if(result == null)
				{
					return null;
				}
				else
				{
					SoapObject Dataset = (SoapObject) result.getProperty("notificationCount");
					// A fresh list replaces the shared one before any rows are read, so a reply
					// with zero rows leaves an empty list.
					notificationArrayList = new ArrayList<NotificationCountClass>();

					if(Dataset!=null)
						totalCount1 = Dataset.getPropertyCount();

					// Any property under Error marks the call as unauthorized; onPostExecute
					// checks errorMessage before anything else.
					SoapObject Dataset1 = (SoapObject) result.getProperty("Error");
					int totalCount = 0;
					if(Dataset1!=null)
						totalCount = Dataset1.getPropertyCount();

					if(totalCount >0)
					{
						errorMessage = getString(R.string.unauth);
					}


					// For example, three rows give 3, and the loop runs for indexes 0, 1 and 2.
					if(totalCount1 <= 0)
						return null;

					else
					{
						if (notificationArrayList.size() != 0)
							notificationArrayList.clear();

						for (int detailCount = 0; detailCount < totalCount1; detailCount++) 
						{
							SoapObject row = null;

							row = (SoapObject) Dataset.getProperty(detailCount);								
							NotificationCountClass c = new NotificationCountClass();


							// Each value is read as a string and parsed; a missing property or a
							// non-number throws, and the catch returns null for the whole fetch.
							int countNo =Integer.parseInt(row.getProperty("CountNo").toString());
							eventCount = Integer.parseInt(row.getProperty("EventCount").toString());
							eventId = Integer.parseInt(row.getProperty("EventID").toString());
							username_str = row.getProperty("FullName").toString();
							pendingNotificationCount =Integer.parseInt(row.getProperty("PendingNotificationCount").toString());
							pendingRequestCount =Integer.parseInt(row.getProperty("PendingRequestCount").toString());
							resultId = Integer.parseInt(row.getProperty("Result").toString());
							int userID = Integer.parseInt(row.getProperty("UserID").toString());


							// The values passed here are fields, so after the loop they hold the
							// last row's data.
							c.setPenNotificationCountFields(eventId, username_str, countNo, pendingNotificationCount, resultId, eventCount, pendingRequestCount, userID);
							notificationArrayList.add(c);
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return null;
			}

			return notificationArrayList;
		}

		protected void onPostExecute(ArrayList<NotificationCountClass> notificationArrayList)
		{
			// An auth error takes priority over parsed data, and the box is given LoginActivity as
			// its target.
			if(!errorMessage.equals(""))
			{
				Utility.AlertBox(Demo_Screen.this, getString(R.string.app_name), getString(R.string.unauth_access),getString(R.string.ok),Demo_Screen.this,LoginActivity.class);
			}
			else if(notificationArrayList != null)
			{
				if(!notificationArrayList.equals(0+""))
				{
					System. out.println(pendingRequestCount);
					System. out.println(pendingNotificationCount);
					// The buttons show the counts left by the last parsed row, not a sum; rows
					// with pending requests 2 then 5 display 5.
					pending_btn.setText(pendingRequestCount+"");
					notification_btn.setText(pendingNotificationCount+"");
				}						
			}
			else 
			{ 
				// A null result with the network up means a failed or empty fetch and shows the
				// generic error; with no network nothing is shown here.
				if(Utility.isNetworkConnected(Demo_Screen.this))
				{
					displayMsg(getString(R.string.ERROR_OCCURED));
				}
			}
		}
	}


}

/*
 * Shows a two-tab settings screen, one tab for privacy and email flags and one for changing the
 * password, and talks to a SOAP web service through AsyncTask inner classes. onCreate copies the
 * login user id and auth key from the intent extras into static fields, builds the tabs, wires the
 * checkbox listeners and then starts the task that loads the current settings. Loaded values land
 * in the bool_ fields, which the checkbox listeners also write and the save task reads. The save
 * button picks the privacy save or the validated password change by the current tab index. Each
 * task shows the shared pDialog before it runs and dismisses it when it ends, and checks
 * errorMessage before its own result.
 */
package com.torbezo.mtl.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;
import com.torbezo.mtl.database.LoginDAO;
import com.torbezo.mtl.home.HomeActivity;
import com.torbezo.settings.ConstantStrings;
import com.torbezo.settings.Utility;
import com.torbezo.settings.UtilityTheme;

import java.net.URL;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * This activity is extended to change privacy settings, theme and password.
 *
 */
public class SettingsActivity extends Activity implements OnClickListener,DialogInterface.OnClickListener {
	/**
	 * Holds the last MessageCode or Theme value read from a response; the save-settings, password
	 * and theme tasks write it in their loops and return it, and the load task passes it into each
	 * GetUserSettings entry. Starts empty.
	 */
	String messageCode="";
	/**
	 * Static, so the credentials are shared by every instance of this screen; onCreate overwrites
	 * them only when the intent carries extras.
	 */
	static String db_authenticationKey;
	static int db_loginUserId;
	/**
	 * Row count of the dataset in the most recent response; every task's doInBackground writes it
	 * and uses it as its loop bound.
	 */
	int totalCount1;
	TabHost tabsFooter;	
	/**
	 * Current privacy and email flags: filled from the GetUserSettings response, updated by the
	 * checkbox listeners, and sent as-is by AsyncSaveUserSetting.
	 */
	boolean bool_dob,bool_email,bool_gender,bool_guestsattendee,bool_commentsapplaud;

	/**
	 * Trimmed field values captured by changePassword before PasswordChange starts; the task reads
	 * them on its background thread.
	 */
	String password_str,newpassword_str,repassword_str;
	Typeface face;
	private ImageView home_img,save_img;
	private Intent intent;
	/**
	 * One progress dialog reference for all tasks: each onPreExecute replaces it and each
	 * onPostExecute dismisses whatever it points to at that moment.
	 */
	ProgressDialog pDialog;
	CheckBox check_dob,check_email,check_gender,check_guestsattendee,check_commentsapplaud;
	EditText password_edittext,newpassword_edittext,repassword_edittext;	
	/**
	 * String copies of three of the flags, always "true" or "false", written only by the checkbox
	 * listeners.
	 */
	String dob_value="false",email_value="false",gender_value="false";

	AsyncSaveUserSetting saveusersettingtask;
	AsyncGetUserSetting getusersettingtask;
	AsyncSaveSelectedTheme savetheme;
	PasswordChange passtask;

	TextView dob_textview,email_textview,gender_textview,guestsattendee_textview,commentsapplauds_textview,header_textview;
	TextView changepass_textview, shohide_textview, recieveemail_textview;
	/**
	 * Non-empty means a response carried an Error element; every onPostExecute tests it before its
	 * own result and then shows the unauthorized alert that leads to LoginActivity.
	 */
	String errorMessage="";

	RelativeLayout privacyLayout,passwordLayout;

	SharedPreferences preferences;
	/**
	 * Rebuilt as a new list each time a GetUserSettings response is parsed, with one entry per
	 * dataset row.
	 */
	public static ArrayList<GetUserSettings> getSettingsArrayList;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature and the stored theme must both be in place before setContentView;
		// Android rejects requestWindowFeature once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/*Apply the stored theme in SharedPref.*/
		UtilityTheme.applySharedTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		/*Read the login credentials passed in the intent extras.*/
		Bundle bundle = getIntent().getExtras();
		// Without extras the static credentials keep whatever an earlier instance stored, or their
		// defaults of 0 and null.
		if (bundle != null) {
			db_authenticationKey = bundle.getString("AuthenticationKey");
			db_loginUserId = bundle.getInt("LoginUserId");
		}

		// Must run before any listener or typeface is set below, because those calls go through
		// the view fields it fills.
		findViewById();
		/*Set font to Type face Object*/
		face=Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
		// The checkboxes also get this click listener, but onClick has no case for their ids, so
		// their state is tracked only by the listeners set up in onCheckChange.
		home_img.setOnClickListener(this);
		save_img.setOnClickListener(this);
		check_dob.setOnClickListener(this);
		check_email.setOnClickListener(this);
		check_gender.setOnClickListener(this);
		check_guestsattendee.setOnClickListener(this);
		check_commentsapplaud.setOnClickListener(this);

		header_textview.setTypeface(face);
		shohide_textview.setTypeface(face);
		dob_textview.setTypeface(face);
		email_textview.setTypeface(face);
		gender_textview.setTypeface(face);
		recieveemail_textview.setTypeface(face);
		guestsattendee_textview.setTypeface(face);
		commentsapplauds_textview.setTypeface(face);
		changepass_textview.setTypeface(face);
		password_edittext.setTypeface(face);
		newpassword_edittext.setTypeface(face);
		repassword_edittext.setTypeface(face);

		/*Show the privacy layout initially.*/
		save_img.setVisibility(View.VISIBLE);
		// Matches tab 0, the privacy tab, which is selected further down.
		privacyLayout.setVisibility(View.VISIBLE);
		passwordLayout.setVisibility(View.GONE);
		// setup() is required before addTab when the TabHost is not hosted by a TabActivity.
		tabsFooter=(TabHost)findViewById(R.id.tabhostFooter);
		tabsFooter.setup();

		// The tab tag is the localized privacy string, and onTabChanged compares tabId against
		// that same string, so tag and comparison must stay in step.
		TabHost.TabSpec privacyTab = tabsFooter.newTabSpec(getString(R.string.privacy));
		View privacyTabView = createTabPrivacy(tabsFooter.getContext());
		privacyTab.setIndicator(privacyTabView);
		privacyTab.setContent(R.id.tab_privacy);
		tabsFooter.addTab(privacyTab);

		TabHost.TabSpec passwordTab = tabsFooter.newTabSpec(getString(R.string.password));
		View passwordTabView = createTabPassword(tabsFooter.getContext());
		passwordTab.setIndicator(passwordTabView);
		passwordTab.setContent(R.id.tab_password);
		tabsFooter.addTab(passwordTab);

		// Tab order matters: index 0 is privacy and index 1 is password, and onClick picks the
		// save action by this index.
		tabsFooter.setCurrentTab(0);

		// A null divider drawable removes the lines between the tab indicators.
		tabsFooter.getTabWidget().setDividerDrawable(null);

		/*Class TabChangeListener to handle the tab change.*/
		tabsFooter.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Both branches keep save_img visible and only swap which layout is shown.
				if (tabId.equals(getString(R.string.privacy))) {
					save_img.setVisibility(View.VISIBLE);
					privacyLayout.setVisibility(View.VISIBLE);
					passwordLayout.setVisibility(View.GONE);
				}else if (tabId.equals(getString(R.string.password))) {
					save_img.setVisibility(View.VISIBLE);
					passwordLayout.setVisibility(View.VISIBLE);
					privacyLayout.setVisibility(View.GONE);
				}
			}

		});

		// Listeners are attached before loading starts, so when onPostExecute calls setChecked,
		// any box that changes state writes the same value back into its bool field.
		onCheckChange();

		/*check for network connectivity and start the async task for loading the user settings*/
		if (Utility.isNetworkConnected(SettingsActivity.this)) {
			// A new task object is made each time, since an AsyncTask instance can be executed
			// only once.
			getusersettingtask = new AsyncGetUserSetting();
			getusersettingtask.execute();
		}else{
			/* alert dialog to show message to user regarding no data connectivity.*/
			Utility.displayAlert(getString(R.string.app_name), getString(R.string.k_NETWORK_UNAVAILABLE), getString(R.string.ok), SettingsActivity.this, SettingsActivity.this);
		}

	}

	/*Override the onResume method to set the theme if available.*/
	@Override
	protected void onResume() {
		super.onResume();
		// Applying the theme again on resume picks up a theme stored while this screen was in the
		// background.
		UtilityTheme.applySharedTheme(this);
	}



	/*get the view attached with the view.*/
	private void findViewById(){
		// Every id must exist in R.layout.settings; a missing id leaves the field null and the
		// first use in onCreate fails.
		header_textview = (TextView) findViewById(R.id.header_textview);
		home_img = (ImageView) findViewById(R.id.home_img);
		save_img = (ImageView) findViewById(R.id.save_img);
		check_dob = (CheckBox) findViewById(R.id.check_dob);
		check_email = (CheckBox) findViewById(R.id.check_email);
		check_gender = (CheckBox) findViewById(R.id.check_gender);
		check_guestsattendee = (CheckBox) findViewById(R.id.check_guestattendee);
		check_commentsapplaud = (CheckBox) findViewById(R.id.check_commentsappluads);
		privacyLayout = (RelativeLayout) findViewById(R.id.setting_privacy_rl);
		passwordLayout = (RelativeLayout) findViewById(R.id.setting_password_rl);
		shohide_textview = (TextView) findViewById(R.id.shohide_textview);
		dob_textview = (TextView) findViewById(R.id.dob_textview);
		email_textview = (TextView) findViewById(R.id.email_textview);
		gender_textview = (TextView) findViewById(R.id.gender_textview);
		recieveemail_textview = (TextView) findViewById(R.id.receiveemail_textview);
		guestsattendee_textview = (TextView) findViewById(R.id.guestattendee_textview);
		commentsapplauds_textview = (TextView) findViewById(R.id.commentsapplauds_textview);
		changepass_textview =(TextView) findViewById(R.id.changepass_textview);
		password_edittext = (EditText) findViewById(R.id.pass_edittext);
		newpassword_edittext = (EditText) findViewById(R.id.newpass_edittext);
		repassword_edittext = (EditText) findViewById(R.id.repass_edittext);
	}

	/**
	 *method to handle on click on view of settings page and perform opertaion according to the click.
	 *@param v
	 */
	public void onClick(View v) {
		// Dispatches by view id; only the home and save images have cases.
		switch (v.getId()) {
		case R.id.home_img:
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity in the back stack to the
			// front and removes the activities above it instead of stacking a new copy.
			finish();Intent intent=new Intent();
			intent.setClass(SettingsActivity.this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.save_img:
			// Tab 0 saves privacy flags and tab 1 changes the password; any other tab index does
			// nothing.
			if(tabsFooter.getCurrentTab()==0){
				changePrivacy();
			}else if(tabsFooter.getCurrentTab()==1){
				changePassword();
			}
			break; 
		default:
			break;
		}
	}

	/**
	 * This is the Async task for saving the selected theme on the server.
	 *
	 */
	class AsyncSaveSelectedTheme extends AsyncTask<URL, Integer, String>
	{
		int totalCount;
		SoapObject result = null;

		@Override
		protected void onPreExecute() {
			// Indeterminate progress dialog, shown on the UI thread before the network call
			// begins.
			pDialog = ProgressDialog.show(SettingsActivity.this, getString(R.string.app_name), ConstantStrings.LOADING,true);
		}

		@Override
		protected String doInBackground(URL... url) {

			try {
				// Builds a SaveSelectedTheme call carrying the user id twice (UserID and
				// LoginUserID), the fixed theme value Red, the device id and the auth key.
				SoapObject request = new SoapObject("http://tempuri.org/", "SaveSelectedTheme");
				request.addProperty("UserID", db_loginUserId);
				request.addProperty("Theme", "Red");
				request.addProperty("LoginUserID", db_loginUserId);
				request.addProperty("Application",Utility.deviceId(SettingsActivity.this));
				request.addProperty("AuthKey", db_authenticationKey);

				/*Wrap the request object in to SoapSerializationEnvelope object and specify the version in which the request is being built. */
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// dotNet makes ksoap2 format the envelope the way a .NET SOAP service expects.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				/*Call for the Service on network*/
				HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.app-backend.example:4076/MTLService.svc");
				// Blocking network call, which is why it runs in doInBackground rather than on the
				// UI thread; the second argument is the SOAP action.
				androidHttpTransport.call("http://tempuri.org/IMTLService/SaveSelectedTheme",envelope);
				// Any failure here, including a response that is not a SoapObject, goes to the
				// catch block below.
				result = (SoapObject)envelope.getResponse();
				System.out.println("result.."+result);

				/*Check the result and process according to it*/
				if (result == null) {
					return null;
				}else{
					// The response is expected to hold a themeSelected dataset of rows plus an
					// Error property; a non-null Error means an unauthorized request.
					SoapObject Dataset = (SoapObject) result.getProperty("themeSelected");
					Object errorMsg=result.getProperty("Error");
					totalCount1 = Dataset.getPropertyCount();
					if (totalCount1 > 0) {
						if (errorMsg==null) {
							// Each row overwrites messageCode, so only the last row's Theme
							// survives; with two rows, the second row's value is returned.
							for(int detailCount=0;detailCount < totalCount1;++detailCount){
								SoapObject finaldetail = (SoapObject) Dataset.getProperty(detailCount);
								messageCode=finaldetail.getProperty("Theme").toString();
							}
						}else{
							errorMessage=getString(R.string.unauth);
						}
					}else{
						return null;
					}
				}
			}
			catch(Exception e)
			{e.printStackTrace();}

			// This catch block only logs, so after an exception the method returns messageCode as
			// it stood, which onPostExecute treats as success and shows nothing.
			return messageCode;

		}


		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(String messageCode) {
			pDialog.dismiss();

			// Error comes first, then a null result gives the generic error message; a successful
			// save shows no message.
			if (!errorMessage.equals("")) {
				Utility.AlertBox(SettingsActivity.this, getString(R.string.app_name), getString(R.string.unauth_access), getString(R.string.ok), SettingsActivity.this, LoginActivity.class);
			}else if(messageCode == null){
				displayMsg(getString(R.string.ERROR_OCCURED));
			}

		}

	}


	/*start the Async task*/
	public void asyncTheme(){
		// Starts the theme save only when the network is up; otherwise the alert uses this
		// activity as its button listener.
		if (Utility.isNetworkConnected(SettingsActivity.this)) {
			savetheme = new AsyncSaveSelectedTheme();
			// The URL array is empty because doInBackground never reads its arguments.
			savetheme.execute(new URL[]{});
		}else{
			Utility.displayAlert(getString(R.string.app_name), getString(R.string.k_NETWORK_UNAVAILABLE), getString(R.string.ok), SettingsActivity.this, SettingsActivity.this);
		}
	}

	/*stored the theme in database.*/
	public void setUserInfoInDB(String themeCode) {
		// Takes the first stored login record, so at least one must exist; it sets the theme and
		// user id and writes the record back through a second database handle.
		LoginClass dto;
		dto = (LoginClass) LoginDAO.getInstance().getRecords(Utility.getDBObject(0)).get(0);
		dto.setTheme(themeCode);
		dto.setUserId(db_loginUserId);
		LoginDAO.getInstance().updateThemeInfo(dto, Utility.getDBObject(1));
	}


	/* Cleanup on onDestroy(). */
	@Override
	public void onDestroy() {
		// requests still running must not answer into this closed screen
		if (getusersettingtask != null)
			getusersettingtask.cancel(true);
		// cancel(true) interrupts the worker, and a cancelled task runs onCancelled instead of
		// onPostExecute, so it never touches this finished screen's views or dialogs.
		if (saveusersettingtask != null)
			saveusersettingtask.cancel(true);
		if (passtask != null)
			passtask.cancel(true);
		// Runs before super.onDestroy so the collection request is made while the tasks are being
		// cancelled.
		Cleanup();
		super.onDestroy();
	}

	/* Freeup the memory*/
	private void Cleanup() 
	{                 
		// Both calls make the same request, which the runtime is free to ignore.
		System.gc();
		Runtime.getRuntime().gc();
	}


	/**
	 * Display the alert on selection on theme.
	 * @param theme
	 */
	public void displayThemeAlert(final int theme){
		// The dialog cannot be dismissed with Back; No only cancels it, while Yes starts the
		// server save and changes the theme locally.
		final AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage(getString(R.string.settings_changetheme))
		.setCancelable(false)
		.setTitle(getString(R.string.app_name))
		.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		})
		.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The task is only started here; changeToTheme runs right after it without waiting
				// for the server reply.
				asyncTheme();
				UtilityTheme.changeToTheme(SettingsActivity.this, theme);
			}
		});

		AlertDialog alert2 = builder2.create();
		alert2.show();
	}

	/*AsyncGetUserSettings is the async task to get all the user priviledged
	 * settings which he has allowed from the server site to retrive it from server.*/

	class AsyncGetUserSetting extends AsyncTask<URL, Integer, ArrayList<GetUserSettings>>
	{
		int totalCount;
		SoapObject result = null;

		@Override
		protected void onPreExecute() {
			// Shown before the load, so the checkboxes cannot be used while the stored values are
			// on their way.
			pDialog = ProgressDialog.show(SettingsActivity.this, getString(R.string.app_name), ConstantStrings.LOADING,true);
		}

		@Override
		protected ArrayList<GetUserSettings> doInBackground(URL... url) {

			try {

				// Asks for this user's stored settings, sending the same credential set as the
				// other calls.
				SoapObject request = new SoapObject("http://tempuri.org/", "GetUserSettings");
				request.addProperty("UserID", db_loginUserId);
				request.addProperty("LoginUserID", db_loginUserId);
				request.addProperty("Application",Utility.deviceId(SettingsActivity.this));
				request.addProperty("AuthKey", db_authenticationKey);

				/*Wrap the request object in to SoapSerializationEnvelope object and specify the version in which the request is being built. */
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				/*Call for the Service on network*/
				HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.app-backend.example:4076/MTLService.svc");
				androidHttpTransport.call("http://tempuri.org/IMTLService/GetUserSettings",envelope);
				result = (SoapObject)envelope.getResponse();
				System.out.println("result.."+result);

				/*Check the result and process according to it*/
				if (result == null) {
					return null;
				}
				else{
					// The response is expected to hold a UserSettingsGet dataset of rows and an
					// Error property.
					SoapObject Dataset = (SoapObject) result.getProperty("UserSettingsGet");
					totalCount1 = Dataset.getPropertyCount();
					// The static list is replaced before any row check, so after an error or an
					// empty dataset it holds no entries.
					getSettingsArrayList = new ArrayList<GetUserSettings>();
					Object errorMsg=result.getProperty("Error");
					if (totalCount1 > 0) {
						if (getSettingsArrayList.size() != 0) {
							getSettingsArrayList.clear();
						}
						if (errorMsg==null) {
							// The bool fields are overwritten for every row, so after the loop
							// they hold the last row's values, and those are what the checkboxes
							// show. If row 0 has ShowDOB true and row 1 has it false, check_dob
							// ends up unchecked.
							for(int detailCount=0;detailCount < totalCount1;++detailCount){
								SoapObject finaldetail = (SoapObject) Dataset.getProperty(detailCount);
								GetUserSettings c=new GetUserSettings();

								// Boolean.parseBoolean returns true only for "true" in any case,
								// so any other value clears the flag; Integer.parseInt below
								// throws on a non-numeric Result or UserID, and the catch then
								// returns null.
								bool_commentsapplaud=Boolean.parseBoolean(finaldetail.getProperty("GetNotificationEmails").toString());

								bool_guestsattendee=Boolean.parseBoolean(finaldetail.getProperty("GetRequestEmails").toString());

								int resultId=Integer.parseInt(finaldetail.getProperty("Result").toString());

								bool_dob=Boolean.parseBoolean(finaldetail.getProperty("ShowDOB").toString()); 

								bool_email=Boolean.parseBoolean(finaldetail.getProperty("ShowEmail").toString());

								bool_gender=Boolean.parseBoolean(finaldetail.getProperty("ShowGender").toString());

								int userID=Integer.parseInt(finaldetail.getProperty("UserID").toString());
								System.out.println("bool_commentsapplaud::"+bool_commentsapplaud);
								System.out.println("bool_guestsattendee::"+bool_guestsattendee);

								// messageCode is whatever the shared field holds at this moment;
								// this response does not supply it.
								c.setSettingsUserFields(resultId,messageCode,userID,bool_dob,bool_email,bool_gender,bool_guestsattendee,bool_commentsapplaud);
								getSettingsArrayList.add(c);
							}
						}else{
							errorMessage=getString(R.string.unauth);
						}
					}else{
						return null;
					}
				}
			}

			catch(Exception e)
			{e.printStackTrace(); return null;}

			// After an Error response the list is empty but not null; errorMessage is set, so
			// onPostExecute shows the unauthorized alert instead of the boxes.
			return getSettingsArrayList;
		}


		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(ArrayList<GetUserSettings> getSettingsArrayList) {
			// Dismissed first so every branch below runs with the progress dialog gone.
			pDialog.dismiss();

			if (!errorMessage.equals("")) {
				Utility.AlertBox(SettingsActivity.this, getString(R.string.app_name), getString(R.string.unauth_access), getString(R.string.ok), SettingsActivity.this, LoginActivity.class);
			}else if (getSettingsArrayList != null) {
				if(bool_dob==true){
					check_dob.setChecked(true);
				} else {
					check_dob.setChecked(false);
				}
				if(bool_email==true){
					check_email.setChecked(true);
				} else{
					check_email.setChecked(false);
				}
				if(bool_gender==true){
					check_gender.setChecked(true);
				} else {
					check_gender.setChecked(false);
				}
				if(bool_guestsattendee==true){
					check_guestsattendee.setChecked(true);
				} else {
					check_guestsattendee.setChecked(false);
				}
				if(bool_commentsapplaud==true){
					check_commentsapplaud.setChecked(true);
				} else {
					check_commentsapplaud.setChecked(false);
				}

			}else{
				displayMsg(getString(R.string.ERROR_OCCURED));
			}

		}

	}


	/* Keep the privacy flags in sync with the checkboxes in Settings screen */ 
	public void onCheckChange() {  
		// Each listener copies its box's state into the matching bool field, and the first three
		// also into the string copies; the save task reads the bool fields, so a toggle is sent on
		// the next save without reloading.
		check_dob.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{ 
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){ 
				if (isChecked) { 
					bool_dob=true; 		
					dob_value="true";
				}else{  
					bool_dob=false;
					dob_value="false";
				}   
			} 
		}); 

		check_email.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{ 
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){ 
				if (isChecked) { 
					bool_email=true; 
					email_value="true";

				}else{  
					bool_email=false;  
					email_value="false";
				}  
			} 
		}); 

		check_gender.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{ 
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){ 
				if (isChecked) { 
					bool_gender=true; 
					gender_value="true";
				}else{  
					bool_gender=false;  
					gender_value="false";
				}    
			} 
		}); 

		// These two flags have no string copy; only the bool field is kept.
		check_guestsattendee.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{ 
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){ 
				if (isChecked) { 
					bool_guestsattendee=true; 
				}else{  
					bool_guestsattendee=false;  
				}    
			} 
		}); 

		check_commentsapplaud.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{ 
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){ 
				if (isChecked) { 
					bool_commentsapplaud=true; 
				}else{  
					bool_commentsapplaud=false;  
				}    
			} 
		}); 

	} 


	/**
	 *  Save the privacy settings on the server if the network is available. */	
	public void changePrivacy(){

		// Saving needs the network; without it only the alert is shown and the flags stay as they
		// are on screen.
		if (Utility.isNetworkConnected(SettingsActivity.this)) {
			saveusersettingtask = new AsyncSaveUserSetting();
			saveusersettingtask.execute(new URL[]{});
		}else{
			Utility.displayAlert(getString(R.string.app_name), getString(R.string.k_NETWORK_UNAVAILABLE), getString(R.string.ok), SettingsActivity.this, SettingsActivity.this);
		}
	}



	/**AsyncSaveUserSettings is the AsyncTask to save user input on server to refrence whenver user
	 * start app with current settings.
	 *
	 */
	class AsyncSaveUserSetting extends AsyncTask<URL, Integer, String>
	{
		int totalCount;
		SoapObject result = null;

		@Override
		protected void onPreExecute() {
			pDialog = ProgressDialog.show(SettingsActivity.this, getString(R.string.app_name), ConstantStrings.LOADING,true);
		}

		@Override
		protected String doInBackground(URL... url) {

			try {

				// Sends all five flags as booleans straight from the fields the listeners keep up
				// to date.
				SoapObject request = new SoapObject("http://tempuri.org/", "SaveUserSettings");
				request.addProperty("UserID", db_loginUserId);
				request.addProperty("ShowDOB", bool_dob);
				request.addProperty("ShowGender", bool_gender);
				request.addProperty("ShowEmail", bool_email);
				request.addProperty("GetRequestEmails", bool_guestsattendee);
				request.addProperty("GetNotificationEmails", bool_commentsapplaud);
				request.addProperty("LoginUserID", db_loginUserId);
				request.addProperty("Application", Utility.deviceId(SettingsActivity.this));
				request.addProperty("AuthKey", db_authenticationKey);

				//  Wrap the request object in to SoapSerializationEnvelope object and specify the version in which the request is being built.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Call for the Service on network
				HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.app-backend.example:4076/MTLService.svc");
				androidHttpTransport.call("http://tempuri.org/IMTLService/SaveUserSettings",envelope);
				result = (SoapObject)envelope.getResponse();
				System.out.println("result.."+result);

				//  Check the result and process according to its
				if (result == null) {
					return null;
				}else{
					// Same response shape as the load, under UserSettingsSave; only the last row's
					// MessageCode is kept.
					SoapObject Dataset = (SoapObject) result.getProperty("UserSettingsSave");
					totalCount1 = Dataset.getPropertyCount();
					Object errorMsg=result.getProperty("Error");
					if (totalCount1 > 0) {
						if (errorMsg==null) {
							for(int detailCount=0;detailCount < totalCount1;++detailCount){
								SoapObject finaldetail = (SoapObject) Dataset.getProperty(detailCount);
								messageCode=finaldetail.getProperty("MessageCode").toString();
							}
						}else{
							errorMessage=getString(R.string.unauth);
						}
					}else{
						return null;
					}
				}
			}
			catch(Exception e)
			{e.printStackTrace(); return null;}

			return messageCode;

		}

		@Override
		protected void onPostExecute(String messageCode) {
			pDialog.dismiss();
			if (!errorMessage.equals("")) {
				Utility.AlertBox(SettingsActivity.this, getString(R.string.app_name), getString(R.string.unauth_access), getString(R.string.ok), SettingsActivity.this, LoginActivity.class);
			}else if(messageCode != null){
				// Only the code USRSTNG shows the saved message; any other non-null code shows
				// nothing.
				if(messageCode.equals("USRSTNG"))
				{
					displayMsg(getString(R.string.settingsaved));
				}
			}
			else{
				displayMsg(getString(R.string.ERROR_OCCURED));
			}
		}
	}

	// Password Change Validation
	/**This method handle the password to be check according to the password save in server and entered by user */
	public void changePassword(){

		// Trimming makes a field holding only spaces count as empty.
		password_str =password_edittext.getText().toString().trim();
		newpassword_str =newpassword_edittext.getText().toString().trim();
		repassword_str =repassword_edittext.getText().toString().trim();
		// Checks run in order: all empty, then each field empty, then old equal to new, then new
		// different from the confirmation, then network. With old "a", new "a" and confirm "b",
		// the user sees the old-equals-new message, because that check comes before the mismatch
		// check.
		if(password_str.equals("") && newpassword_str.equals("") && repassword_str.equals("")) {
			// Alert msg to user
			Utility.displayAlert(getString(R.string.app_name), getString(R.string.all_fields), getString(R.string.ok), SettingsActivity.this, SettingsActivity.this);
		}else if(password_str.equals("")) {
			// Alert msg to user
			Utility.displayAlert(getString(R.string.app_name), getString(R.string.enterpass), getString(R.string.ok), SettingsActivity.this, SettingsActivity.this);
		}else if(newpassword_str.equals("") ){
			// Alert msg to user
			Utility.displayAlert(getString(R.string.app_name), getString(R.string.newpass), getString(R.string.ok), SettingsActivity.this, SettingsActivity.this);
		}else if(repassword_str.equals("")){
			// Alert msg to user
			Utility.displayAlert(getString(R.string.app_name), getString(R.string.reenterpass), getString(R.string.ok), SettingsActivity.this, SettingsActivity.this);
		} 
		else if(password_str.equals(newpassword_str)){
			// Alert msg to user
			Utility.displayAlert(getString(R.string.app_name), getString(R.string.message_required_newoldpassvalid), getString(R.string.ok), SettingsActivity.this, SettingsActivity.this);
		}
		else if(!newpassword_str.equals(repassword_str))
		{
			//Alert msg to user
			Utility.displayAlert(getString(R.string.app_name), getString(R.string.message_required_newrevalid), getString(R.string.ok), SettingsActivity.this, SettingsActivity.this);
		}
		else if (Utility.isNetworkConnected(SettingsActivity.this)) {
			// Reached only after every check has passed and the network is up; the task reads the
			// captured strings, not the fields.
			passtask = new PasswordChange();
			passtask.execute(new URL[]{});
		}else{
			//Alert msg to user regarding no data connectivity.
			Utility.displayAlert(getString(R.string.app_name), getString(R.string.k_NETWORK_UNAVAILABLE), getString(R.string.ok), SettingsActivity.this, SettingsActivity.this);
		}
	}

	/**PassWordChange is the AsyncTask to handle the request and entered password of user.
	 *
	 */
	class PasswordChange extends AsyncTask<URL, Integer, String>
	{
		int totalCount;
		SoapObject result = null;

		@Override
		protected void onPreExecute() {
			pDialog = ProgressDialog.show(SettingsActivity.this, getString(R.string.app_name), ConstantStrings.LOADING,true);
		}

		@Override
		protected String doInBackground(URL... url) {

			try {

				SoapObject request = new SoapObject("http://tempuri.org/", "PasswordChange");

				request.addProperty("UserID", db_loginUserId);
				// Sends the trimmed old and new values; the confirmation value is never sent.
				request.addProperty("OldPassword",password_str);
				request.addProperty("NewPassword",newpassword_str);
				request.addProperty("LoginUserID",db_loginUserId);
				request.addProperty("AuthKey", db_authenticationKey);
				request.addProperty("Application",Utility.deviceId(SettingsActivity.this));

				//  Wrap the request object in to SoapSerializationEnvelope object and specify the version in which the request is being built.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);


				//  Call for the Service on network
				HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.app-backend.example:4076/MTLService.svc");
				androidHttpTransport.call("http://tempuri.org/IMTLService/PasswordChange",envelope);
				result = (SoapObject)envelope.getResponse();
				System.out.println("result.."+result);

				//  Check the result and process according to its
				if (result == null) {
					return null;
				}else{
					// The reply is expected under a changePassword dataset, with the same row and
					// Error rules as the other calls.
					SoapObject Dataset = (SoapObject) result.getProperty("changePassword");
					totalCount1 = Dataset.getPropertyCount();
					Object errorMsg=result.getProperty("Error");
					if (totalCount1 > 0) {
						if (errorMsg==null) {
							for(int detailCount=0;detailCount < totalCount1;++detailCount){
								SoapObject finaldetail = (SoapObject) Dataset.getProperty(detailCount);
								messageCode=finaldetail.getProperty("MessageCode").toString();
							}
						}
						else{
							errorMessage=getString(R.string.unauth);
						}
					}else{
						return null;
					}
				}
			}
			catch(Exception e)
			{e.printStackTrace(); return null;}

			return messageCode;

		}


		@Override
		protected void onPostExecute(String messageCode) {
			pDialog.dismiss();

			if (!errorMessage.equals("")) {
				Utility.AlertBox(SettingsActivity.this, getString(R.string.app_name), getString(R.string.unauth_access), getString(R.string.ok), SettingsActivity.this, LoginActivity.class);
			}else if(messageCode != null){
				// PWDCHND goes to displayMsgs, which returns to the home screen on OK; PWDINVAL
				// shows a plain message; any other code shows nothing.
				if(messageCode.equals("PWDCHND"))
				{                
					displayMsgs(getString(R.string.passchange));
				}
				else if(messageCode.equals("PWDINVAL"))
				{                
					displayMsg(getString(R.string.invalidpass));
				}

			}
			else{
				displayMsg(getString(R.string.ERROR_OCCURED));
			}

		}

	}


	/**
	 * The alertbox in order to show the validation and notification 
	 * regarding changes settigs in server.
	 * @param msg
	 */
	public void displayMsg(String msg) {
		// Cannot be dismissed with Back; OK only closes the dialog and the screen stays open.
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage(msg)
		.setCancelable(false)
		.setTitle(getString(R.string.app_name))
		// Alert dialog ok button
		.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alert2 = builder2.create();
		alert2.show();
	}

	/**
	 * Display the message and return to the home screen on OK.
	 * @param msg
	 */
	public void displayMsgs(String msg) {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage(msg)
		.setCancelable(false)
		.setTitle(getString(R.string.app_name))
		.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Finishes this screen and opens HomeActivity without CLEAR_TOP, unlike the home
				// button, so a new HomeActivity goes on top of the stack.
				dialog.dismiss();finish();
				intent=new Intent();
				intent.setClass(SettingsActivity.this, HomeActivity.class);
				startActivity(intent);
			}
		});
		AlertDialog alert2 = builder2.create();
		alert2.show();
	}

	private View createTabPrivacy(Context con) {
		// Inflated with a null parent, since the TabHost attaches the view itself; face must
		// already be loaded, which onCreate does before building the tabs.
		View view = LayoutInflater.from(con).inflate(R.layout.events_tabsfooterevents, null);
		TextView text = (TextView)view.findViewById(R.id.tabsText);
		text.setText(""+getString(R.string.privacy));
		text.setTypeface(face);
		ImageView imageicon = (ImageView)view.findViewById(R.id.iconText);
		imageicon.setBackgroundResource(R.drawable.privacy_24);
		view.setBackgroundResource(R.drawable.tab_bg_footerselector);
		return view; 
	}

	private View createTabPassword(Context con) {
		View view = LayoutInflater.from(con).inflate(R.layout.events_tabsfooterevents, null);
		TextView text = (TextView)view.findViewById(R.id.tabsText);
		// Same footer layout as the privacy tab; only the label and icon differ.
		text.setText(""+getString(R.string.password));
		text.setTypeface(face);
		ImageView imageicon = (ImageView)view.findViewById(R.id.iconText);
		imageicon.setBackgroundResource(R.drawable.password_24);
		view.setBackgroundResource(R.drawable.tab_bg_footerselector);
		return view; 
	}

	private View createTabTheme(Context con) {
		// Builds an indicator view in the same way, with the theme label and icon.
		View view = LayoutInflater.from(con).inflate(R.layout.events_tabsfooterevents, null);
		TextView text = (TextView)view.findViewById(R.id.tabsText);
		text.setText(""+getString(R.string.theme));
		text.setTypeface(face);
		ImageView imageicon = (ImageView)view.findViewById(R.id.iconText);
		imageicon.setBackgroundResource(R.drawable.background_24);
		view.setBackgroundResource(R.drawable.tab_bg_footerselector);
		return view; 
	}

	/**
	 * The activity is passed as the button listener to Utility.displayAlert, so those alert
	 * buttons trigger nothing here beyond the dialog's own handling.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}

/*
 * Signs a user in. onCreate builds the email and password form, wires the click and touch
 * listeners, and reads the push registration id. A valid sign-in tap starts LoginMTL, which sends
 * a ValidateUser SOAP request built from the form, the device token, the device id, the OS release
 * and the device name. It copies each returned row into activity fields and the static
 * loginArrayList. Back on the main thread, onPostExecute branches on the last row's message code.
 * A valid user goes through insertLoginInfo, which replaces the local login record and opens the
 * home screen; other outcomes show an alert. Fields written by the background task are read later
 * by onPostExecute, insertLoginInfo and the dialog handler, in the order the AsyncTask callbacks
 * run.
 */
package com.torbezo.mtl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.database.CreateDB;
import com.torbezo.mtl.database.LoginDAO;
import com.torbezo.mtl.home.HomeActivity;
import com.torbezo.settings.ConstantStrings;
import com.torbezo.settings.Utility;
import com.google.android.gcm.GCMRegistrar;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoginActivity extends Activity implements View.OnClickListener, DialogInterface.OnClickListener{
	
	/**
	 * Reused by every navigation method; each one replaces it with a new Intent before starting
	 * the next screen.
	 */
	private Intent intent;
	
	/**
	 * Taken from the last response row and passed to the home screen as the ProfileUpdate extra,
	 * both from insertLoginInfo and from the dialog handler.
	 */
	static boolean profileUpdate;
	
	private EditText email_editText,passw_editText;
	private Button signin_btn;
	private TextView forgotPass_tv,signup_textview;
	private String emailString,passwString;
	
	LoginMTL task;
	ProgressDialog pDialog;
	/**
	 * Replaced with a new list on each response that reaches the parsing step, holding one
	 * LoginClass per returned row.
	 */
	public static ArrayList<LoginClass> loginArrayList;
	/**
	 * Number of child entries under UserValidation in the most recent response.
	 */
	static	int	totalCount1;
	
	/**
	 * Starts empty rather than null, so the equals checks in onPostExecute and displayMsg never
	 * meet a null before the first response.
	 */
	String messageCode 	 = "",
		   errorMessage  = "";
	/**
	 * These fields are filled by doInBackground and then read by insertLoginInfo; after several
	 * rows they hold the values of the last one.
	 */
	String firstName;
	String 	lastName,theme,photopath,hideDOB,DOB,authenticationKey, version;
	int age,eventCount,notificationCount,resultId,userId;
	String location; String userName;
	/**
	 * First set from the REGID extra, then replaced in onCreate by the registrar's stored id.
	 */
	String regId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Must come before setContentView, since Android rejects window features requested after
	    // content is set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
		setContentView(R.layout.activity_login);
		
		// Obtained before any LoginDAO call in insertLoginInfo; the returned instance is not kept.
		CreateDB.getInstance(this, "MTL");
		
		email_editText 		= (EditText)findViewById(R.id.email);
		passw_editText 		= (EditText)findViewById(R.id.password);
		TextView bottomText    = (TextView)findViewById(R.id.signupacc);
		Typeface bottomtypeface = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
		Typeface mHeadingFace = Typeface.createFromAsset( getAssets(), "fonts/GOTHICB.TTF");
		
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			regId = extras.getString("REGID");
			System.out.println("regId:::"+regId);
		}
		
		// setDefaultUncaughtExceptionHandler is static, so this handler applies to every thread in
		// the process, not just the current one.
		Thread.currentThread().setDefaultUncaughtExceptionHandler(new Utility.MyUncaughtExceptionHandler());
		
		forgotPass_tv 		= (TextView)findViewById(R.id.forgotPass);
		signup_textview		= (TextView)findViewById(R.id.signup);
		signin_btn 				= (Button)findViewById(R.id.sign_in);
		
		forgotPass_tv.setOnClickListener(this);
		signup_textview.setOnClickListener(this);
		signin_btn.setOnClickListener(this);
		
		email_editText.setTypeface(bottomtypeface);
		passw_editText.setTypeface(bottomtypeface);
		forgotPass_tv.setTypeface(bottomtypeface);
		signup_textview.setTypeface(mHeadingFace);
		signin_btn.setTypeface(bottomtypeface);
		bottomText.setTypeface(bottomtypeface);
		
		
		
		// Gives press feedback: black while pressed, white on release. Returning false lets the
		// event continue, so onClick still fires for the tap.
		signup_textview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					signup_textview.setTextColor(Color.BLACK);
					break;
				case MotionEvent.ACTION_UP:
					signup_textview.setTextColor(Color.WHITE);
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		// Whatever the REGID extra supplied is replaced here by the id the registrar has stored.
		regId = GCMRegistrar.getRegistrationId(this);
		System.out.println("regId:::"+regId);
		forgotPass_tv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					forgotPass_tv.setTextColor(Color.BLACK);
					break;
				case MotionEvent.ACTION_UP:
					forgotPass_tv.setTextColor(Color.WHITE);
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		// Sent as "Android " plus this release string, e.g. "Android 4.4".
		version = android.os.Build.VERSION.RELEASE;
	}

	@Override
	public void onClick(View v) {
		
		// Only the three views registered in onCreate reach this switch.
		switch (v.getId()) {
		case R.id.sign_in:
			signInValidation();
			break;
		case R.id.forgotPass:
			forgotPassValidation();
			break;
		case R.id.signup:
			signUpValidation();
			break;
		default:
			break;
		}
	}
	

	public void forgotPassValidation() {
		
		intent = new Intent();
		intent.setClass(LoginActivity.this, ForgotPasswordActivity.class);
		startActivity(intent);
	}
	
	public void signUpValidation() {
		
		intent = new Intent();
		intent.setClass(LoginActivity.this, RegisterActivity.class);
		startActivity(intent);
	}
 
	public final static boolean isValidEmail(CharSequence target) {
	    if (target == null) {
	        return false;
	    } else {
	        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	    }
	}

	/**
	 * Checks run in order, and the first failure shows one alert and stops. Both inputs are
	 * trimmed, so "   " counts as empty. For example, an email of "x" with an empty password gets
	 * the invalid email alert, and the password is never checked. A five-character password such
	 * as "abc12" fails the six-character minimum.
	 */
	public void signInValidation(){
		
			emailString 				= email_editText.getText().toString().trim();
			passwString 			= passw_editText.getText().toString().trim();
			
			if (emailString.equals("") && passwString.equals("")) {
				Utility.displayAlert(getString(R.string.app_name), getString(R.string.all_fields), getString(R.string.ok), LoginActivity.this, LoginActivity.this);
			}
			else if(emailString.equals("")){
				Utility.displayAlert(getString(R.string.app_name), getString(R.string.enteremail), getString(R.string.ok), LoginActivity.this, LoginActivity.this);
			}else if(!isValidEmail(emailString)){
				Utility.displayAlert(getString(R.string.app_name), getString(R.string.invalidemail), getString(R.string.ok), LoginActivity.this, LoginActivity.this);
			}
			else if(!Utility.isEmailValid(emailString)){
				Utility.displayAlert(getString(R.string.app_name), getString(R.string.invalidemail), getString(R.string.ok), LoginActivity.this, LoginActivity.this);
			}
					
			else if(passwString.equals("")){
				Utility.displayAlert(getString(R.string.app_name), getString(R.string.enterpass), getString(R.string.ok), LoginActivity.this, LoginActivity.this);
			}
			
			else if (passwString.length() < 6) {
				
				Utility.displayAlert(getString(R.string.app_name), getString(R.string.message_required_passvalid), getString(R.string.ok), LoginActivity.this, LoginActivity.this);
			}
				
			else {
				// A fresh LoginMTL is built on each valid tap because an AsyncTask instance can
				// run only once.
				if (Utility.isNetworkConnected(LoginActivity.this)) {
					task = new LoginMTL();
				    task.execute();
					
				}
				else{
					Utility.displayAlert(getString(R.string.app_name), getString(R.string.k_NETWORK_UNAVAILABLE), getString(R.string.ok), LoginActivity.this, LoginActivity.this);		
				}
			}
	}

	@Override
	protected void onDestroy() {
		try {
			// Errors are only logged, so the cancel and super.onDestroy below still run.
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		// a sign-in still running must not answer into this closed screen
		if (task != null)
			task.cancel(true);
		super.onDestroy();
	}

	/**
	 * Runs the ValidateUser call off the main thread and returns the parsed rows, or null for any
	 * failure or empty result.
	 */
	class LoginMTL extends AsyncTask<URL, Integer, ArrayList<LoginClass>>{
		
			/**
			 * Holds the raw SOAP response returned by the service.
			 */
			SoapObject result = null;
			int totalCount;	

			@Override
			protected void onPreExecute() {

				// Indeterminate progress dialog, dismissed first thing in onPostExecute.
				pDialog = ProgressDialog.show(LoginActivity.this, getString(R.string.app_name), ConstantStrings.LOADING, true);
				
			}
			@Override
			protected ArrayList<LoginClass> doInBackground(URL... params) {

				try{
					
					// The namespace and method name must agree with the SOAP action passed to call
					// below.
					SoapObject request = new SoapObject("http://tempuri.org/", "ValidateUser");
					
					request.addProperty("Email", emailString);
					request.addProperty("Password", passwString);
					// IPAddress and Browser are sent as empty strings.
					request.addProperty("IPAddress", "");
					request.addProperty("Browser", "");
					request.addProperty("DeviceToken", regId);
					request.addProperty("Application", Utility.deviceId(LoginActivity.this));
					request.addProperty("OperatingSystem", "Android "+version);
					request.addProperty("DeviceName", Utility.getDeviceName());
				
					System.out.println("*************************"+Utility.getDeviceName());
					System.out.println("*************************");
				
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					
					// Makes ksoap2 write the request in the form a .NET service expects.
					envelope.dotNet = true;
					
					envelope.setOutputSoapObject(request);
					
					//create a new transport
					HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.appserver.example:4076/MTLService.svc");
					
					androidHttpTransport.call("http://tempuri.org/IMTLService/ValidateUser", envelope);
					
					//Recieve the response object
					result = (SoapObject) envelope.getResponse();
					// A null response returns null, which onPostExecute reports with the
					// ENTER_CREDENTIALS message.
					if (result == null)
						return null;
					// A missing UserValidation property or a wrong type throws here and ends in
					// the catch below, which also returns null.
					SoapObject Dataset = (SoapObject) result.getProperty("UserValidation");
					totalCount1 		= Dataset.getPropertyCount();
					loginArrayList 	= new ArrayList<LoginClass>();
					if (totalCount1 > 0) {
				if (loginArrayList.size() != 0)
							loginArrayList.clear();

						
						// Every row overwrites the same activity fields, so after the loop they
						// describe the last row while the list keeps all of them. Integer.parseInt
						// on non-numeric text throws NumberFormatException and ends in the catch
						// below.
						for (int detailCount = 0; detailCount < totalCount1; detailCount++) {
							
							SoapObject Details = (SoapObject) Dataset.getProperty(detailCount);
							LoginClass loginRow = new LoginClass(); 
							
							resultId 				= Integer.parseInt(Details.getProperty("Result").toString());
							userId 					= Integer.parseInt(Details.getProperty("UserID").toString());
							firstName 				= Details.getProperty("FirstName").toString();
							lastName				= Details.getProperty("LastName").toString();
							messageCode 			= Details.getProperty("MessageCode").toString();
							theme 					= Details.getProperty("Theme").toString();
							age 					= Integer.parseInt(Details.getProperty("Age").toString());
							location 				= Details.getProperty("Location").toString();
							photopath 				= Details.getProperty("PhotoPath").toString();
							notificationCount		= Integer.parseInt(Details.getProperty("NotificationCount").toString());
							eventCount 				= Integer.parseInt(Details.getProperty("EventCount").toString());
							hideDOB 				= Details.getProperty("HideDOBYear").toString();
							DOB 					= Details.getProperty("DOB").toString();
							authenticationKey 		= Details.getProperty("AuthenticationKey").toString();
							// parseBoolean yields true only for "true" in any letter case; any
							// other text gives false.
							profileUpdate 			= Boolean.parseBoolean(Details.getProperty("ProfileUpdate").toString());
							
							// Prefixes the image host and user id, e.g. user 12 with "me.jpg"
							// becomes .../Users/12/me.jpg.
							photopath = "http://images.appserver.example:4077/Images/Users/"+userId+"/"+photopath;
							
							loginRow.setLoginFields(resultId, userId, firstName, lastName, messageCode, theme, age, 
										location, photopath, notificationCount, eventCount, hideDOB, DOB,authenticationKey);
							loginArrayList.add(loginRow);
						}

					} else {
						return null;
					}
				
				} catch (Exception e) {
					
					// Network, cast and parse failures all give null, which shows the same message
					// as an empty result.
					e.printStackTrace();
					return null;
				}
				return loginArrayList;
			}

			@Override
			protected void onPostExecute(ArrayList<LoginClass> result) {
				
				// Dismissed before any alert or navigation, so the next screen or dialog appears
				// without the spinner.
				pDialog.dismiss();
				
				if (result != null) {
					
					// messageCode comes from the last parsed row.
					if (messageCode.equals("USRVALID")) {
						
						insertLoginInfo();
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
						SharedPreferences.Editor editor = prefs.edit();
						// Stores the trimmed email in the default shared preferences; commit
						// writes synchronously.
						editor.putString("Email", emailString);
						editor.commit();
						
					} else if (messageCode.equals("USRINVAL")) {
						
						displayMsg(getString(R.string.USRINVAL));
						
					} else {
						displayMsg(getString(R.string.ERROR_OCCURED));
					}
				} else {
					displayMsg(getString(R.string.ENTER_CREDENTIALS));
				}	
			}
	}
	
	/**
	 * Sends a GetUserInfo request with fixed ids and only prints the response. It returns whatever
	 * loginArrayList currently holds.
	 */
	class LoginMTLs extends AsyncTask<URL, Integer, ArrayList<LoginClass>>{
		
		SoapObject result = null;
		int totalCount;	
	
		@Override
		protected void onPreExecute() {

			pDialog = ProgressDialog.show(LoginActivity.this, getString(R.string.app_name), ConstantStrings.LOADING, true);
			
		}
		@Override
		protected ArrayList<LoginClass> doInBackground(URL... params) {

			try{
				
				SoapObject request = new SoapObject("http://tempuri.org/", "GetUserInfo");
				
				String loginUser = "44"; String userId = "44";
				request.addProperty("LoginUserId", loginUser);
				request.addProperty("UserID", userId);
				System.out.println("request.."+request);
			
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				
				envelope.dotNet = true;
				
				envelope.setOutputSoapObject(request);
				
				//create a new transport
				HttpTransportSE androidHttpTransport = new HttpTransportSE("http://203.0.113.72:6969/WCFService.svc");
				
				androidHttpTransport.call("http://tempuri.org/IService1/GetUserInfo", envelope);
				
				//Recieve the response object
				result = (SoapObject) envelope.getResponse();
				
				 // A null response throws here, and the catch below only prints it.
				 String resultData = result.toString();
				 System.out.println("resultData.."+resultData);
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return loginArrayList;
		}
}
	
	/**
	 * Keeps a single local login record. Any existing records are deleted first, then one row
	 * built from the response fields is inserted and the home screen is opened. The theme is
	 * always stored as RED whatever the server sent, and the security name as a single space.
	 */
	public void insertLoginInfo(){

			if (LoginDAO.getInstance().getRecords(Utility.getDBObject(0)).size() > 0 ){
	 			LoginClass loginDTO = new LoginClass();
	 			LoginDAO.getInstance().delete(loginDTO,Utility.getDBObject(1));
	 		}
			 
			LoginClass loginClass 		= new LoginClass();			
			
			loginClass.setUserId(userId);
			userName = firstName+" "+lastName;
			loginClass.setUserName(userName);
			loginClass.setFirstName(firstName);
			loginClass.setLastName(lastName);
			loginClass.setTheme("RED");
			loginClass.setSecurityName(" ");
			loginClass.setPhotopath(photopath);
			
			// An empty Location arrives from ksoap2 as the text anyType{}; it is shown as the dash
			// string instead.
			if(location.equals("anyType{}")){
				location = getString(R.string.dash);
			}
			loginClass.setLocation(location);
			loginClass.setAge(age);			
			loginClass.setHideDOB(hideDOB);
			// A birth date in year 0001, month 01 is treated as no date, so both date fields are
			// stored empty. Otherwise, e.g., "1990-05-17T00:00:00" stores "May 17" as the display
			// value.
			if (DOB.contains("0001-01")){
				loginClass.setHideunhideDOB("");
				loginClass.setDOB("");
			}else{
				loginClass.setHideunhideDOB(getDOBDB(DOB));
				loginClass.setDOB(DOB);
			}
			
			loginClass.setApplicationKey(authenticationKey);
			
			LoginDAO.getInstance().insert(loginClass,Utility.getDBObject(1));
			 // The login screen stays on the back stack under the home screen.
			 intent = new Intent();
			 intent.setClass(LoginActivity.this, HomeActivity.class);
			 Bundle extras = new Bundle();
			 extras.putString("ScreenName", "Login");
			 extras.putBoolean("ProfileUpdate", profileUpdate);
			 intent.putExtras(extras);
			 startActivity(intent);

	 	}

	/**
	 * Keeps the first ten characters as yyyy-MM-dd and reformats them as an abbreviated month and
	 * day in the default locale, e.g. "2001-12-03..." gives "Dec 03". Input shorter than ten
	 * characters makes substring throw.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getDOBDB(String dob_str) {
	         
	    String str = dob_str.substring(0,10);
	       
	    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");          
	    java.util.Date dt1 = null;
	   
	    SimpleDateFormat format2 = new SimpleDateFormat("MMM dd");
	    
	    try{
	        dt1 = format1.parse(str);
	        System.out.println(format2.format(dt1));
	    }catch(ParseException e){
	        e.printStackTrace();
	    }               
	    return ""+format2.format(dt1);
	}
	
	/**
	 * Utility.displayAlert receives this activity as its listener, so pressing OK on those alerts
	 * does nothing beyond closing them.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
        
	}
	
	/**
	 * Shows a non-cancelable alert. OK opens the home screen only when messageCode still equals
	 * USRVALID; otherwise it only closes the dialog.
	 */
	public void displayMsg(String msg) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage(msg)
               .setCancelable(false)
               .setTitle(getString(R.string.app_name))
               .setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                		if (messageCode.equals("USRVALID")) {
                			 dialog.dismiss();
                			 intent = new Intent();
                			 intent.setClass(LoginActivity.this, HomeActivity.class);
                			 Bundle extras = new Bundle();
                			 extras.putString("ScreenName", "Login");
                			 extras.putBoolean("ProfileUpdate", profileUpdate);
                			 intent.putExtras(extras);
                			 startActivity(intent);
						} else {
							
						  dialog.dismiss();
						}
						
                   }
               });

        AlertDialog alert2 = builder2.create();
        alert2.show();
	    
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back moves the whole task to the background instead of finishing this screen, and super
	    // is not called for this key.
	    if(keyCode==KeyEvent.KEYCODE_BACK) {
	    	moveTaskToBack(true);
	        return false;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	

}

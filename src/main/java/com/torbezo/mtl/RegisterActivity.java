/*
 * Runs the sign-up screen, which collects names, email, a password typed twice and two consent
 * boxes, then registers the user through a SOAP CreateUser call. A submit click runs
 * submitValidation, which shows the first failing check as an alert or starts a RegisterMTL task.
 * The task sends the form and device details on a background thread and copies each returned row
 * into activity fields. On the UI thread it then branches on messageCode. For USRREG,
 * insertLoginInfo stores those fields as the local login record and opens HomeActivity.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.classfiles.RegisterClass;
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

/**
 * The activity is both the view click listener and the dialog listener that submitValidation
 * passes to Utility.displayAlert.
 */
public class RegisterActivity extends Activity implements View.OnClickListener,
		DialogInterface.OnClickListener {
	private EditText firstName_editText, lastName_editText, email_editText,
			password_editText, repassword_editText;
	private String lastNameString, firstNameString, emailString,
			passwordString, repasswordString;
	private Button submit_btn;
	/**
	 * Holds the on or off string resource text for the policy box, and submitValidation compares
	 * it with R.string.off. Being static, it outlives one screen instance, so onCreate resets it.
	 */
	private static String checkString;
	private static String checkAgeString;
	private TextView privacypolicy_tv;
	private CheckBox checkboxbtn;
	private CheckBox checkboxAgebtn;
	/**
	 * Replaced by a new list on every response that contains a UserRegistration element.
	 */
	public static ArrayList<RegisterClass> registerArrayList;
	private Intent intent;
	ProgressDialog pDialog;
	/**
	 * Number of child properties under UserRegistration in the last response.
	 */
	static int totalCount1;
	/**
	 * Set by doInBackground from the parsed rows and read afterwards by insertLoginInfo on the UI
	 * thread. After the loop they hold the values of the last row.
	 */
	String userName, firstName, lastName, photopath, theme,
			location, authenticationKey, DOB, hideDOB;
	int userId, resultid, age;
	RegisterMTL task;
	/**
	 * Starts empty, so onPostExecute can compare it even when no row was parsed. An empty code
	 * leads to the DATA_NOT_AVAILABLE message.
	 */
	String messageCode = "";
	String regId, version;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		// Both boxes start as unticked here, so a new screen needs them ticked again even if the
		// static fields held on from an earlier instance.
		checkString = getString(R.string.off);
		checkAgeString = getString(R.string.off);
		// Sent as part of the OperatingSystem property, e.g. "Android 4.4".
		version = android.os.Build.VERSION.RELEASE;
		firstName_editText = (EditText) findViewById(R.id.firstname_edittext);
		lastName_editText = (EditText) findViewById(R.id.lastname_edittext);
		email_editText = (EditText) findViewById(R.id.email_edittext);
		password_editText = (EditText) findViewById(R.id.password_edittext);
		repassword_editText = (EditText) findViewById(R.id.repassword_edittext);
		privacypolicy_tv = (TextView) findViewById(R.id.privacypolicy);
		checkboxbtn = (CheckBox) findViewById(R.id.check);
		checkboxAgebtn = (CheckBox) findViewById(R.id.checkAge);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		privacypolicy_tv.setOnClickListener(this);
		submit_btn.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
			regId = extras.getString("REGID");
		TextView p_textview = (TextView) findViewById(R.id.privacy_text);
		TextView age_textview = (TextView) findViewById(R.id.age_text);
		TextView header_textview = (TextView) findViewById(R.id.header_textview);
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/GOTHIC.TTF");
		Typeface faceBold = Typeface.createFromAsset(getAssets(),
				"fonts/GOTHICB.TTF");
		header_textview.setTypeface(face);
		firstName_editText.setTypeface(face);
		lastName_editText.setTypeface(face);
		email_editText.setTypeface(face);
		password_editText.setTypeface(face);
		repassword_editText.setTypeface(face);
		p_textview.setTypeface(face);
		privacypolicy_tv.setTypeface(faceBold);
		submit_btn.setTypeface(face);
		age_textview.setTypeface(face);
		// Gives colour feedback while the policy text is pressed. Returning false leaves the event
		// unconsumed, so the click listener still runs and onClick opens the terms page.
		privacypolicy_tv.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN: {
					privacypolicy_tv.setTextColor(Color.BLACK);
					break;
				}

				case MotionEvent.ACTION_UP: {
					privacypolicy_tv.setTextColor(Color.WHITE);
					break;
				}
				}

				return false;
			}
		});

		// Replaces any REGID read from the extras above. This value goes out as DeviceToken in the
		// request.
		regId = GCMRegistrar.getRegistrationId(RegisterActivity.this);
		System.out.println("regId:::" + regId);

		// Maps the box state to the on or off resource text that submitValidation checks.
		checkboxbtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							checkString = getString(R.string.on);
						} else {
							checkString = getString(R.string.off);
						}
					}

				});

		checkboxAgebtn
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					checkAgeString = getString(R.string.on);
				} else {
					checkAgeString = getString(R.string.off);
				}
			}

		});
		
	}

	@Override
	protected void onDestroy() {

		// A failure here is only logged, so destroying the screen carries on to the task cancel
		// and super.onDestroy.
		try {
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		// a registration still running must not answer into this closed screen
		if (task != null)
			task.cancel(true);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Submit runs the validation chain, and the policy text opens the terms page in a browser
		// through ACTION_VIEW.
		switch (v.getId()) {

		case R.id.submit_btn:
			submitValidation();

			break;

		case R.id.privacypolicy:
			Uri uritou = Uri
					.parse("http://www.eventpass.example/Home/Terms");
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uritou);
			startActivity(launchBrowser);

			break;

		}
	}

	/**
	 * Shows a non-cancelable alert whose single OK button only dismisses it.
	 */
	public void displayPrivacyMsg(String msg) {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage(msg).setCancelable(false)
				.setTitle(getString(R.string.app_name))
				.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alert2 = builder2.create();
		alert2.show();
	}

	/**
	 * Returns to LoginActivity. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
	 * LoginActivity in the task.
	 */
	public void backValidation() 
	{
		intent = new Intent();
		intent.setClass(RegisterActivity.this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Returns false for null. Otherwise the whole string must match the platform email pattern,
	 * since matches() is used rather than find().
	 */
	public static final boolean isValidEmail(CharSequence target) {
		if (target == null)
			return false;
		return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	/**
	 * Trims every field, then checks the fields in a fixed order and shows only the first failure.
	 * For example, first name "Al" gives message_min_characters even when the email is also empty.
	 * The task starts only when every check passes and a network is connected.
	 */
	public void submitValidation() {
		firstNameString = firstName_editText.getText().toString().trim();
		lastNameString = lastName_editText.getText().toString().trim();
		emailString = email_editText.getText().toString().trim();
		passwordString = password_editText.getText().toString().trim();
		repasswordString = repassword_editText.getText().toString().trim();

		System.out.println("lastNameString::" + lastNameString);
		System.out.println("firstNameString::" + firstNameString);
		System.out.println("emailString::" + emailString);

		// An entirely blank form gets one general message instead of the first-name message.
		if (firstNameString.equals("") && lastNameString.equals("")
				&& emailString.equals("") && passwordString.equals("")
				&& repasswordString.equals("")) {

			Utility.displayAlert(getString(R.string.app_name),getString(R.string.all_fields),getString(R.string.ok),this,this);
			
		} else if (firstNameString.equals("")) {

			Utility.displayAlert(getString(R.string.app_name),getString(R.string.message_required_firstName),getString(R.string.ok),this,this);

		} else if (firstNameString.length() < 3) {

			Utility.displayAlert(getString(R.string.app_name),getString(R.string.message_min_characters),getString(R.string.ok),this,this);
		} else if (!Utility.isNameValid(firstNameString)) {

			Utility.displayAlert(getString(R.string.app_name),getString(R.string.message_required_valid_firstName),getString(R.string.ok),this,this);
		} else if (lastNameString.equals("")) {

			Utility.displayAlert(getString(R.string.app_name),getString(R.string.message_required_lastName),getString(R.string.ok),this,this);
		} else if (lastNameString.length() < 3) {

			Utility.displayAlert(getString(R.string.app_name),getString(R.string.message_min_characters),getString(R.string.ok),this,this);
		} else if (!Utility.isNameValid(lastNameString)) {

			Utility.displayAlert(getString(R.string.app_name),getString(R.string.message_required_valid_lastName),getString(R.string.ok),this,this);
		} else if (emailString.equals("")) {

			Utility.displayAlert(getString(R.string.app_name),getString(R.string.message_required_email),getString(R.string.ok),this,this);
		}else if (!RegisterActivity.isValidEmail(emailString)) {

			// The email must pass the platform pattern and then Utility.isEmailValid. Both
			// failures show the same invalidemail text.
			Utility.displayAlert(getString(R.string.app_name),getString(R.string.invalidemail),getString(R.string.ok),this,this);
		} else if(!Utility.isEmailValid(emailString)){
			
			Utility.displayAlert(getString(R.string.app_name),getString(R.string.invalidemail),getString(R.string.ok),this,this);
		}
		else if (passwordString.equals("")) {

			Utility.displayAlert(getString(R.string.app_name),getString(R.string.message_required_password),getString(R.string.ok),this,this);
			} else if (repasswordString.equals("")) {

			Utility.displayAlert(getString(R.string.app_name),getString(R.string.message_required_repassword),getString(R.string.ok),this,this);
		}
		else if (passwordString.length()<6 || repasswordString.length()<6) {

			Utility.displayAlert(getString(R.string.app_name),getString(R.string.message_required_passvalid),getString(R.string.ok),this,this);
			
		 }
		 else if (!repasswordString.equals(passwordString)) {

				Utility.displayAlert(getString(R.string.app_name),getString(R.string.message_password_doesnotmatch),getString(R.string.ok),this,this);
			} else if (checkString.equals(getString(R.string.off))) {

				Utility.displayAlert(getString(R.string.app_name),getString(R.string.message_check_ppolicy),getString(R.string.ok),this,this);
		} else if (checkAgeString.equals(getString(R.string.off))) {

			Utility.displayAlert(getString(R.string.app_name),getString(R.string.message_check_age),getString(R.string.ok),this,this);
		}
		
		else if (!Utility.isNetworkConnected(RegisterActivity.this)) {
            
            Utility.displayAlert(getString(R.string.app_name), getString(R.string.k_NETWORK_UNAVAILABLE), getString(R.string.ok), this, this);
         } else {
			// Kept in a field so onDestroy can cancel it. Each passing submit creates a new task.
			task = new RegisterMTL();
			task.execute();

		}

	}

	/**
	 * The alerts shown by submitValidation use this activity as their listener, and the callback
	 * takes no action.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	/**
	 * Same non-cancelable OK-only alert, used for the registration outcomes in onPostExecute.
	 */
	public void displayMsg(String msg) {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage(msg)
				.setCancelable(false)
				.setTitle(getString(R.string.app_name))
				.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										dialog.dismiss();
									}
								});
		AlertDialog alert2 = builder2.create();
		alert2.show();
	}

	/**
	 * Expects the fields set by a parsed USRREG row. It rewrites the local login record, then
	 * replaces this screen with HomeActivity, marking the start with ScreenName "Register".
	 */
	public void insertLoginInfo() {

		// When records exist, a delete with an empty LoginClass runs before the new record is
		// inserted.
		if (LoginDAO.getInstance().getRecords(Utility.getDBObject(0)).size() > 0) {

			LoginClass loginDTO = new LoginClass();
			LoginDAO.getInstance()
					.delete(loginDTO,
							Utility.getDBObject(1));
		}

		LoginClass loginClass = new LoginClass();
		loginClass.setUserId(userId);
		// The display name joins the two names with a space, e.g. "Ann" and "Lee" give "Ann Lee".
		userName = firstName + " " + lastName;

		loginClass.setUserName(userName);
		loginClass.setFirstName(firstName);
		loginClass.setLastName(lastName);
		System.out.println("theme::" + theme);
		// The stored theme is the fixed value RED. The parsed theme is only printed.
		loginClass.setTheme("RED");
		loginClass.setSecurityName(" ");
		loginClass.setPhotopath(photopath);
		// "anyType{}" is the text an empty SOAP element gives when converted to a string. Here it
		// is shown as the dash resource instead.
		if (location.equals("anyType{}")) {
			location = getString(R.string.dash);
		}
		loginClass.setLocation(location);
		loginClass.setAge(age);
		loginClass.setHideDOB(hideDOB);
		// A DOB with year 0001 is treated as no date, e.g. "0001-01-01T00:00:00" stores blank
		// values. A real date such as "1990-07-15T00:00:00" is stored as is and also as "Jul 15"
		// through getDOBDB.
		if (DOB.contains("0001-01")) {
			loginClass.setHideunhideDOB("");
			loginClass.setDOB("");
		} else {
			loginClass.setHideunhideDOB(getDOBDB(DOB));
			loginClass.setDOB(DOB);
		}
		
		loginClass.setApplicationKey(authenticationKey);
		LoginDAO.getInstance().insert(loginClass,
				Utility.getDBObject(1));

		// finish() does not end this method, so HomeActivity still starts, and the register screen
		// leaves the back stack.
		finish();
		intent = new Intent();
		intent.setClass(RegisterActivity.this, HomeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("ScreenName", "Register");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@SuppressLint("SimpleDateFormat")
	public String getDOBDB(String dob_str) {
		hideDOB = "true";
		String formatDate = "";
		if (hideDOB.equals("true")) {
			String yourDate = dob_str;
			yourDate = yourDate.substring(0, 10);

			Date date = null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The month abbreviation follows the default locale, so "Jul" may differ on other
			// devices.
			SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd");
			try {
				date = sdf.parse(yourDate);
				System.out.println(sdf2.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			formatDate = formatDate + sdf2.format(date);

		} else {
			System.out.println("dob_str:::" + dob_str);
			String yourDate = dob_str;

			yourDate = yourDate.substring(0, 10);

			Date date = null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy");
			try {
				date = sdf.parse(yourDate);
				System.out.println(sdf2.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			formatDate = formatDate + sdf2.format(date);
		}

		return formatDate;

	}

	/**
	 * Another non-cancelable OK-only alert built the same way as displayMsg.
	 */
	public void displayMsgs(String msg) {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage(msg).setCancelable(false)
				.setTitle(getString(R.string.app_name))
				.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alert2 = builder2.create();
		alert2.show();
	}

	/**
	 * Runs the registration request off the UI thread. It writes its results into the enclosing
	 * activity's fields, and its callbacks use the activity's dialogs and methods.
	 */
	class RegisterMTL extends
	AsyncTask<URL, Integer, ArrayList<RegisterClass>> {
		SoapObject result = null;
		int totalCount;

		@Override
		protected void onPreExecute() {
			
			// Indeterminate progress dialog shown before the request starts and dismissed first in
			// onPostExecute.
			pDialog = ProgressDialog.show(RegisterActivity.this,
			getString(R.string.app_name),
			ConstantStrings.LOADING,
			true);
		}

		@Override
		protected ArrayList<RegisterClass> doInBackground(URL... params) {
			try {

				// TermsOfUse and ConfirmAge are sent as true, because submitValidation starts the
				// task only when both boxes are ticked. IPAddress and Browser go as empty strings.
				SoapObject request = new SoapObject(
						"http://tempuri.org/", "CreateUser");
				request.addProperty("Email", emailString);
				request.addProperty("Password", passwordString);
				request.addProperty("FirstName", firstNameString);
				request.addProperty("LastName", lastNameString);
				request.addProperty("Application", "Android");
				request.addProperty("OperatingSystem", "Android " + version);
				request.addProperty("DeviceName", getDeviceName());
				request.addProperty("IPAddress", "");
				request.addProperty("Browser", "");
				request.addProperty("DeviceToken", regId);
				request.addProperty("TermsOfUse", true);
				request.addProperty("ConfirmAge", true);

				System.out.println("request.." + request.getName());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Makes ksoap2 format the envelope for a .NET service.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						"https://service.eventpass.example:4076/MTLService.svc");
				// A blocking network call, allowed here because doInBackground runs off the UI
				// thread.
				androidHttpTransport.call("http://tempuri.org/IMTLService/CreateUser", envelope);

				// A null response returns null, which onPostExecute reports as ERROR_OCCURED.
				result = (SoapObject) envelope.getResponse();
				System.out.println("result.." + (result == null ? null : result.getName()));
				if (result == null) {
					return null;
				} else {
					// Each child of UserRegistration is cast to a row object. A missing element or
					// a wrong type throws and ends in the catch below.
					SoapObject Dataset = (SoapObject) result
							.getProperty("UserRegistration");

					totalCount1 = Dataset.getPropertyCount();

					registerArrayList = new ArrayList<RegisterClass>();

					if (totalCount1 > 0) {

						if (registerArrayList.size() != 0) {
							registerArrayList.clear();
						}

						// Every row overwrites the shared activity fields, so insertLoginInfo sees
						// the last row. Age, Result and UserID must be integer text, or
						// NumberFormatException sends the task to the catch.
						for (int detailCount = 0; detailCount < totalCount1; detailCount++) {

							SoapObject row = (SoapObject) Dataset
									.getProperty(detailCount);
							RegisterClass c = new RegisterClass();

							

							age = Integer.parseInt(row.getProperty("Age")
									.toString());
							authenticationKey = row
									.getProperty("AuthenticationKey")
									.toString();
							DOB = row.getProperty("DOB").toString();
							firstName = row.getProperty("FirstName").toString();
							hideDOB = row.getProperty("HideDOBYear").toString();
							lastName = row.getProperty("LastName").toString();
							location = row.getProperty("Location").toString();
							
							messageCode = row.getProperty("MessageCode")
									.toString();
							photopath = row.getProperty("PhotoPath").toString();
							resultid = Integer.parseInt(row.getProperty("Result")
									.toString());
							theme = row.getProperty("Theme").toString();
							userId = Integer.parseInt(row.getProperty("UserID")
									.toString());
							// Prefixes the image base address and user folder to the file name
							// returned by the server. For example, user 42 with "a.jpg" gives
							// ".../Images/42/a.jpg".
							photopath = "http://images.eventpass.example:4077/Images/" + userId + "/"
									+ photopath;

							c.setRegisterFields(resultid, userId, firstName,
									lastName, photopath, messageCode,
									theme, age, location, hideDOB, authenticationKey);
							
							registerArrayList.add(c);

						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// With zero rows this returns an empty list and messageCode is not updated, so
			// onPostExecute decides on its earlier value, which is empty on the first attempt.
			return registerArrayList;
		}
		/**
		 * Avoids repeating the brand. Manufacturer "HTC" with model "HTC One" gives "HTC One",
		 * while "samsung" with "SM-G900" gives "Samsung SM-G900". The prefix test is
		 * case-sensitive.
		 */
		public String getDeviceName() {
			   String manufacturer = Build.MANUFACTURER;
			   String model = Build.MODEL;
			   if (model.startsWith(manufacturer)) {
			      return capitalize(model);
			   } else {
			      return capitalize(manufacturer) + " " + model;
			   }
			} 
			/**
			 * Returns "" for null or empty input. Otherwise it upper-cases only the first
			 * character and leaves the rest unchanged.
			 */
			private String capitalize(String s) {
		            if (s == null || s.length() == 0) {
		               return "";
		            }
		            char first = s.charAt(0);
		            if (Character.isUpperCase(first)) {
		               return s;
		            } else {
		               return Character.toUpperCase(first) + s.substring(1);
		            } 
		      }

		@Override
		protected void onPostExecute(ArrayList<RegisterClass> registerArrayList) {
			pDialog.dismiss();
			if (registerArrayList != null) {
				if (!registerArrayList.equals("0")) {

					if (messageCode.equals("USRREG")) {

						insertLoginInfo();
						SharedPreferences sharedPreferences = PreferenceManager
								.getDefaultSharedPreferences(RegisterActivity.this);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("Email", emailString);
						editor.commit();

					} else if (messageCode.equals("USRMAILEXIST")) {

						displayMsg(getString(R.string.USREMAILEXIST));
					} else {

						displayMsg(getString(R.string.DATA_NOT_AVAILABLE));

					}

				}
			} else {

				displayMsg(getString(R.string.ERROR_OCCURED));

			}

		}

	}

}

/*
 * Lets a signed-in user edit a profile (name, birth date, gender, location and four favourites),
 * save it to the local login record and send it to a SOAP web service. onCreate binds the views,
 * and getBundleValues fills them from the intent extras, taking the birth date from the local
 * login record through getDate and getDOB. The date picker is seeded through convertDate and
 * writes back through updateDisplay, always in "MMM dd, yyyy" form. On save, updateUserInfo
 * validates, writes locally through setUserInfoInDB and then runs UpdateUserInfoMTL, whose reply
 * chooses the result dialog. Back presses compare the fields with the values loaded at start.
 */
package com.torbezo.mtl.myinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.modifications.Demo_Screen;
import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;
import com.torbezo.mtl.database.DTO;
import com.torbezo.mtl.database.LoginDAO;
import com.torbezo.settings.ConstantStrings;
import com.torbezo.settings.Utility;
import com.torbezo.settings.UtilityTheme;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("SimpleDateFormat")
public class UpdateInfoActivity extends Activity implements View.OnClickListener,
		DialogInterface.OnClickListener {

	private EditText firstName_editText, lastName_editText, location_editText,
			myband_editText, myplay_editText, mymovie_editText,
			myteam_editText;
	private TextView email_editText, dob_textView;
	private ImageView saveInfo_imageView;
	private String email_str, location_str = "", firstName_str, lastName_str,
			dob_str, band_str = "", play_str = "", team_str = "",
			movie_str = "", dob_string;
	/**
	 * Static, so the value outlives this activity instance; it is set from the extras, changed by
	 * the radio listener, sent as Gender and compared with genderEdit on back press.
	 */
	private static String gender_str;
	private boolean hideDOB_bool;
	private static String hideDOB_str = "true";
	private int mYear, mMonth, mDay;
	String errorMessage = "";

	static final int DATE_DIALOG_ID = 1; // For Date
	public static ArrayList<UpdatedUserInfoClass> updateUserInfoArrayList;
	UpdateUserInfoMTL task;
	ProgressDialog pDialog;
	RadioButton radioFemale, radioMale;
	String firstName, lastName, location, photoPath, screenName, genderEdit;
	Date dobDate;
	static int loginUserId, totalCount1, db_loginUserId;
	/**
	 * Received in the extras, sent as AuthKey in the SOAP request and passed on to the demo screen
	 * after a registration flow.
	 */
	static String db_authenticationKey;
	int userID;
	int resultId;
	String messageCode = "";
	String dob, mMonthStr, city, band, play, team, movie, gender;
	Calendar now;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content, and the theme
		// is applied before super.onCreate so the layout inflates with it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		UtilityTheme.applySharedTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_update);

		email_editText = (TextView) findViewById(R.id.updateinfo_email_edittext);
		firstName_editText = (EditText) findViewById(R.id.updateinfo_firstName_edittext);
		lastName_editText = (EditText) findViewById(R.id.updateinfo_lastName_edittext);
		dob_textView = (TextView) findViewById(R.id.updateinfo_dob_textview);
		location_editText = (EditText) findViewById(R.id.updateinfo_location_edittext);
		myband_editText = (EditText) findViewById(R.id.updateinfo_myband_edittext);
		myplay_editText = (EditText) findViewById(R.id.updateinfo_myplay_edittext);
		mymovie_editText = (EditText) findViewById(R.id.updateinfo_mymovie_edittext);
		myteam_editText = (EditText) findViewById(R.id.updateinfo_myteam_edittext);
		saveInfo_imageView = (ImageView) findViewById(R.id.saveInfo_img);
		saveInfo_imageView.setOnClickListener(this);
		radioFemale = (RadioButton) findViewById(R.id.radio0);
		radioMale = (RadioButton) findViewById(R.id.radio1);

		radioFemale.setOnClickListener(myOptionOnClickListener);
		radioMale.setOnClickListener(myOptionOnClickListener);
		// Runs after every view lookup because it writes into those views, and before the gender
		// check below because it sets gender_str.
		getBundleValues();

		TextView header_textview = (TextView) findViewById(R.id.header_textview);
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/GOTHIC.TTF");
		TextView personal_textview = (TextView) findViewById(R.id.personal_textview);
		TextView fav_textview = (TextView) findViewById(R.id.favorite_textview);

		header_textview.setTypeface(face);
		email_editText.setTypeface(face);
		firstName_editText.setTypeface(face);
		lastName_editText.setTypeface(face);
		dob_textView.setTypeface(face);
		location_editText.setTypeface(face);
		radioFemale.setTypeface(face);
		radioMale.setTypeface(face);
		myband_editText.setTypeface(face);
		myplay_editText.setTypeface(face);
		mymovie_editText.setTypeface(face);
		myteam_editText.setTypeface(face);
		personal_textview.setTypeface(face);
		fav_textview.setTypeface(face);

		now = Calendar.getInstance();
		dob_textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// Any gender value other than the female label, including the male label, leaves the male
		// button checked.
		if (gender_str.equals(getString(R.string.female))) {
			radioFemale.setChecked(true);
			radioMale.setChecked(false);
		} else {
			radioMale.setChecked(true);
			radioFemale.setChecked(false);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		UtilityTheme.applySharedTheme(this);
	}

	@Override
	protected void onDestroy() {
		// an update still running must not answer into this closed screen
		if (task != null)
			task.cancel(true);
		super.onDestroy();
	}

	/**
	 * Loads the screen's starting values; the strings set here also serve as the baseline that
	 * onBackPressed compares against to detect unsaved edits.
	 */
	public void getBundleValues() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userID = extras.getInt("userId");
			email_str = extras.getString("email");
			firstName_str = extras.getString("firstName");
			lastName_str = extras.getString("lastName");
			dob_str = extras.getString("dob");
			gender_str = extras.getString("gender");
			location_str = extras.getString("location");
			band_str = extras.getString("band");
			play_str = extras.getString("play");
			team_str = extras.getString("team");
			movie_str = extras.getString("movie");
			hideDOB_bool = extras.getBoolean("hideDOByear");
			db_authenticationKey = extras.getString("AuthenticationKey");
			db_loginUserId = extras.getInt("LoginUserId");
			// The literal text anyType{} in the location extra is treated as no location.
			if (location_str.equals("anyType{}"))
				location_str = "";
			genderEdit = gender_str;
			screenName = extras.getString("ScreenName");
		}
		// Whatever the dob extra held is replaced by the birth date from the local login record,
		// already in "MMM dd, yyyy" form.
		dob_str = getDate();
		email_editText.setText(email_str);
		firstName_editText.setText(firstName_str);
		lastName_editText.setText(lastName_str);
		dob_textView.setText(getDate());
		// The dash placeholder string is shown as an empty field, and the emptied value also
		// becomes the baseline, so leaving it blank counts as unchanged.
		if (location_str.equals(getString(R.string.dash)))
			location_str = "";
		location_editText.setText(location_str);
		if (band_str.equals(getString(R.string.dash)))
			band_str = "";
		myband_editText.setText(band_str);
		if (play_str.equals(getString(R.string.dash)))
			play_str = "";
		myplay_editText.setText(play_str);
		if (team_str.equals(getString(R.string.dash)))
			team_str = "";
		myteam_editText.setText(team_str);
		if (movie_str.equals(getString(R.string.dash)))
			movie_str = "";
		mymovie_editText.setText(movie_str);
	}

	// OnClick Listeners of button
	@Override
	public void onClick(View v) {

		// Only the save image is handled; the radio buttons and the date field use their own
		// listeners.
		switch (v.getId()) {
		case R.id.saveInfo_img:
			updateUserInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the stored birth date through getDate, not the text view, and reorders it for the
	 * picker: "Mar 05, 1990" becomes "05-03-1990". An empty date gives null, which makes
	 * onCreateDialog start the picker at today.
	 */
	public String convertDate() {

		SimpleDateFormat formats = new SimpleDateFormat("MMM dd, yyyy");
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		Date dates = null;

		String stringTime;
		if (!getDate().equals("")) {
			try {
				dates = formats.parse(getDate());
			} catch (ParseException e) {
				e.printStackTrace();
				return null; // not a date: the picker starts at today
			}
			System.out.println(formatter.format(dates));

			stringTime = formatter.format(dates);
		} else
			stringTime = null;
		return stringTime;
	}

	/**
	 * Reads every local login record and keeps the last one's birth date, converted by getDOB;
	 * with no records the previous dob_string value is returned unchanged.
	 */
	public String getDate() {
		LoginClass dto;

		List<DTO> regisdtos = LoginDAO.getInstance().getRecords(
				Utility.getDBObject(0));
		for (DTO df : regisdtos) {
			dto = (LoginClass) df;
			dob_string = dto.getDOB();
			dob_string = getDOB(dob_string);
		}

		return dob_string;
	}

	// Creating Dialog for DatePicker
	@Override
	protected Dialog onCreateDialog(int id) {
		// onCreateDialog runs only the first time showDialog asks for this id; later openings
		// reuse the dialog and go through onPrepareDialog instead.
		switch (id) {
		case DATE_DIALOG_ID:
			String sDate = convertDate();
			if (sDate != null) {
				// The substring offsets rely on the fixed "dd-MM-yyyy" layout: "05-03-1990" gives
				// day 5, month index 2 (DatePicker months start at 0) and year 1990.
				String dDate = sDate.substring(0, 2);
				String mDate = sDate.substring(3, 5);
				String yDate = sDate.substring(6, 10);
				mYear = Integer.parseInt(yDate);
				mMonth = Integer.parseInt(mDate) - 1;
				mDay = Integer.parseInt(dDate);

			} else {
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);
			}
			return new DatePickerDialog(this,
					mDateSetListener, mYear, mMonth, mDay);
		}
		return null;
	}

	// Resetting the DatePicker to the current date values
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Because the dialog is cached, this puts the last picked or seeded date back into the
		// picker each time it opens.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	// Setting Date from DatePicker
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based and stored as is; updateDisplay adds 1 when it builds the
			// text.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			try {
				updateDisplay();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

	// Update the date in TextView
	@SuppressLint("SimpleDateFormat")
	private void updateDisplay() throws ParseException {

		// Built without zero padding, e.g. year 1990, month index 2, day 5 gives "3-5-1990"; the
		// "MM-dd-yyyy" parser accepts it, and the output format turns it into "Mar 05, 1990".
		String dateString = new StringBuilder().append(mMonth + 1).append("-")
				.append(mDay).append("-").append(mYear).toString();

		// Parsing date value in correct format
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
		dobDate = formatter.parse(dateString);
		final String finalDateString = dateFormat.format(dobDate);
		dob_textView.setText(finalDateString + "");

	}

	/**
	 * Reads the trimmed fields into the shared strings that both the local write and the
	 * background request use, so they must be set before either runs.
	 */
	public void updateUserInfo() {
		firstName_str = firstName_editText.getText().toString().trim();
		lastName_str = lastName_editText.getText().toString().trim();
		dob_str = dob_textView.getText().toString().trim();
		location_str = location_editText.getText().toString().trim();
		band_str = myband_editText.getText().toString().trim();
		play_str = myplay_editText.getText().toString().trim();
		team_str = myteam_editText.getText().toString().trim();
		movie_str = mymovie_editText.getText().toString().trim();

		// Validate the required fields
		if ((firstName_str.equals(""))) {
			Utility.displayAlert(getString(R.string.app_name),
					getString(R.string.message_required_firstName),
					getString(R.string.ok), this, this);
		} else if ((lastName_str.equals(""))) {
			Utility.displayAlert(getString(R.string.app_name),
					getString(R.string.message_required_lastName),
					getString(R.string.ok), this, this);
		} else if (dob_str.equals("")) {
			Utility.displayAlert(getString(R.string.app_name),
					getString(R.string.message_required_dob),
					getString(R.string.ok), this, this);
		} else {

			// The local record is written before the network check, so it is updated even when the
			// upload cannot be started.
			setUserInfoInDB(); // updating user info in DB
			getDBInfo(); // Reading the user info from DB
			if (Utility.isNetworkConnected(this)) {
				task = new UpdateUserInfoMTL();
				task.execute();
			} else {
				Utility.displayAlert(getString(R.string.app_name),
						getString(R.string.k_NETWORK_UNAVAILABLE),
						getString(R.string.ok), this, this);
			}

		}

	}

	// Reading user info from DB
	public void getDBInfo() {

		LoginClass dto;

		List<DTO> regisdtos = LoginDAO.getInstance().getRecords(
				Utility.getDBObject(0));
		for (DTO df : regisdtos) {
			dto = (LoginClass) df;
			dto.getUserName();
			dto.getLocation();

		}

	}

	/**
	 * Converts a server-style date beginning "yyyy-MM-dd" and holding a T, e.g.
	 * "1990-03-05T00:00:00" to "Mar 05, 1990"; a string without a T is returned as is.
	 */
	public String getDOB(String dob_str) {
		if (dob_str.contains("T")) {
			String dateString = dob_str.substring(0, 10);
			// Parsing date value in correct format
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
			Date dob_Date = null;
			try {
				dob_Date = formatter.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			final String finalDateString = dateFormat.format(dob_Date);
			dob_str = "" + finalDateString;

		}
		return dob_str;

	}

	/**
	 * Turns the "MMM dd, yyyy" birth date into month and day only: "Mar 05, 1990" is cut to its
	 * first ten characters, "Mar 05, 19", parsed, and formatted as "Mar 05", so the year never
	 * reaches the result.
	 */
	public String getDOBDB(String dob) {
		String finalDateString;
		System.out.println("dob_str" + dob);
		System.out.println("hideDOB_str" + hideDOB_str);
		// Check whether true or false for DOBHide.
		hideDOB_str = "true";
		if (hideDOB_str.equals("true")) {
			String dateString = dob.substring(0, 10);
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
			SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd");
			Date dob_Date = null;
			try {
				dob_Date = formatter.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			finalDateString = "" + dateFormat.format(dob_Date);
		} else {
			String dateString = dob.substring(0, 10);
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
			SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd");
			Date dob_Date = null;
			try {
				dob_Date = formatter.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			finalDateString = "" + dateFormat.format(dob_Date);
		}
		return finalDateString;
	}

	// Updating user info in DB
	public void setUserInfoInDB() {

		LoginClass login_dto = (LoginClass) LoginDAO.getInstance().getRecords(
				Utility.getDBObject(0)).get(0);
		// The user name is stored as first and last name joined by one space.
		login_dto.setUserName(firstName_str + " " + lastName_str);
		login_dto.setFirstName(firstName_str);
		login_dto.setLastName(lastName_str);
		login_dto.setLocation(location_str);
		login_dto.setDOB(dob_str);
		System.out.println("dob_str" + dob_str);
		// The hide and unhide field receives the month-and-day form produced by getDOBDB.
		login_dto.setHideunhideDOB(getDOBDB(dob_str));
		login_dto.setUserId(userID);

		LoginDAO.getInstance().updateUserInfo(login_dto, Utility.getDBObject(1));
	}

	// Getting and displaying the error message.
	public void displayMsg(String strMessage) {
		// Not cancelable, so the user must tap OK, which only dismisses it and leaves the screen
		// open.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(strMessage).setCancelable(false)
				.setTitle(getString(R.string.app_name))
				.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	// Displays the message; on OK closes this screen and, when coming from
	// registration, opens the demo screen.
	public void displayMsgs(String strMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(strMessage).setCancelable(false)
				.setTitle(getString(R.string.app_name))
				.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
						dialog.dismiss();
						// screenName comes from the extras, and only the value Register leads on
						// to the demo screen; any other value just closes this screen.
						if (screenName.equals("Register")) {
							Intent i = new Intent();
							i.setClass(UpdateInfoActivity.this,
									Demo_Screen.class);
							Bundle extras = new Bundle();
							extras.putString("AuthenticationKey",
									db_authenticationKey);
							extras.putInt("LoginUserId", db_loginUserId);
							i.putExtras(extras);
							startActivity(i);
						}

					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Empty handler passed to Utility.displayAlert as its click listener, so those alerts only
	 * close when tapped.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	/**
	 * Stores the checked button's label as the gender and sets both buttons explicitly, so exactly
	 * one stays checked.
	 */
	View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (radioFemale.isChecked()) {
				gender_str = radioFemale.getText().toString();
				radioFemale.setChecked(true);
				radioMale.setChecked(false);
			} else if (radioMale.isChecked()) {
				gender_str = radioMale.getText().toString();
				radioMale.setChecked(true);
				radioFemale.setChecked(false);

			}
		}
	};
	
	//Inner class for background thread
		class UpdateUserInfoMTL extends AsyncTask<URL, Integer, ArrayList<UpdatedUserInfoClass>> {
			
			/**
			 * The raw SOAP response, kept so doInBackground can read both the UserUpdated rows and
			 * the Error property.
			 */
			SoapObject result = null;
			int totalCount;

			@Override
			protected void onPreExecute() {
				// The progress dialog lives in the activity field pDialog so onPostExecute can
				// dismiss it.
				pDialog = ProgressDialog.show(UpdateInfoActivity.this,
						getString(R.string.app_name),
						ConstantStrings.LOADING, true);
			}
	
			@Override
			protected ArrayList<UpdatedUserInfoClass> doInBackground(URL... args) {
	
				try {
					SoapObject itemClassArray = null;
					final SoapObject request = new SoapObject(
							"http://tempuri.org/",
							"UpdatedUserInfo");
					
					// The values come from the fields updateUserInfo filled just before execute;
					// the property names must match the service operation's parameters.
					request.addProperty("UserID", userID);
					// Sends the hide flag received in the extras; nothing on this screen changes
					// it.
					request.addProperty("HideDOBYear", hideDOB_bool);
					request.addProperty("FirstName", firstName_str);
					request.addProperty("LastName", lastName_str);
					request.addProperty("DOB", dob_str);
					request.addProperty("Gender", gender_str);
					request.addProperty("Location", location_str);
					request.addProperty("Band", band_str);
					request.addProperty("Play", play_str);
					request.addProperty("Team", team_str);
					request.addProperty("Movie", movie_str);
					request.addProperty("AuthKey", db_authenticationKey);
					request.addProperty("Application",
							Utility.deviceId(UpdateInfoActivity.this));
					request.addProperty("LoginUserID", db_loginUserId);
					
					System.out.println("request.." + request.getName());

					final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapEnvelope.VER11);
					// ksoap2's dotNet flag shapes the envelope the way .NET services expect, with
					// namespace-qualified parameters.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);

					final HttpTransportSE androidHttpTransport = new HttpTransportSE(
							"https://soap.example:4076/MTLService.svc");

					// The SOAP action string must name the same operation as the request object
					// built above.
					androidHttpTransport.call(
							"http://tempuri.org/IMTLService/UpdatedUserInfo", envelope);
					result = (SoapObject) envelope.getResponse();
					
					System.out.println("result.." + result);
					// A null response returns null, which onPostExecute reports as the generic
					// error.
					if (result == null)
						return null;
					
					
					itemClassArray = (SoapObject) result
							.getProperty("UserUpdated");

					// No of rows returning
					totalCount1 = itemClassArray.getPropertyCount();
					
					updateUserInfoArrayList = new ArrayList<UpdatedUserInfoClass>();
					 
					Object error = result.getProperty("Error");
					 
					if (totalCount1 <= 0)
						return null;

					if (updateUserInfoArrayList.size() != 0)
						updateUserInfoArrayList.clear();

					// When an Error property is present, no rows are read and the empty list is
					// returned, but errorMessage is set, and onPostExecute checks that first.
					if (error == null) {
						for (int i = 0; i < totalCount1; i++) {
							SoapObject details = (SoapObject) itemClassArray
									.getProperty(i);
							UpdatedUserInfoClass uif = new UpdatedUserInfoClass();

							// The server's UserID overwrites the activity's userID, and
							// messageCode keeps only the last row's code, which onPostExecute uses
							// to pick the message; a non-numeric UserID or Result throws and lands
							// in the catch below.
							userID = Integer.parseInt(details.getProperty("UserID").toString());
							dob = details.getProperty("DOB").toString();
							resultId = Integer.parseInt(details.getProperty("Result").toString());
							messageCode = details.getProperty("MessageCode").toString();
							
							uif.setUpdatedInfoFields(userID,dob,resultId,messageCode);
							
							updateUserInfoArrayList.add(uif);
						}
	
					}
					else {
						errorMessage = getString(R.string.unauth);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				return updateUserInfoArrayList;
			}
	
			@Override
			protected void onPostExecute(ArrayList<UpdatedUserInfoClass> updatedInfoList) {
				// Dismissed first so that whichever result dialog follows is not covered by the
				// progress dialog.
				pDialog.dismiss();

				// An authorisation error wins over any returned rows and hands LoginActivity to
				// Utility.AlertBox along with the unauthorised-access message.
				if (!errorMessage.equals("")) {
					Utility.AlertBox(UpdateInfoActivity.this, getString(R.string.app_name),
							getString(R.string.unauth_access),
							getString(R.string.ok), UpdateInfoActivity.this,
							LoginActivity.class);
				} else if (updatedInfoList != null) {

					if (updatedInfoList.equals("0")) {

					} else {
						// Only the code USRUPD counts as success and shows the closing dialog; any
						// other code shows the data-not-available message and keeps the screen
						// open.
						if(messageCode.equals("USRUPD")) {
						displayMsgs(getString(R.string.USRUPD));
						}
						else {
							displayMsg(getString(R.string.DATA_NOT_AVAILABLE));
						}
						
					}
				} // some error
				else {
					// Reached whenever doInBackground returned null: no response, no rows, or an
					// exception.
					displayMsg(getString(R.string.ERROR_OCCURED));
				}

			}
		}

	@SuppressLint("SimpleDateFormat") // for SimpleDateFormat
	private static Object getSOAPDateString(final Date itemValue) {

		String lFormatTemplate = "yyyy-MM-dd'T'hh:mm:ss'Z'";
		final SimpleDateFormat lDateFormat = new SimpleDateFormat(
				lFormatTemplate);
		return lDateFormat.format(itemValue);
	}

	/**
	 * Compares the raw field text with the baseline strings, which updateUserInfo replaces with
	 * trimmed values on each save attempt, so an added trailing space counts as a change; gender
	 * is compared through the genderEdit snapshot.
	 */
	@Override
	public void onBackPressed() {

		// Alert Box That Data Entered Not Saved
		if (firstName_str.equals(firstName_editText.getText().toString())
				&& lastName_str
						.equals(lastName_editText.getText().toString())
				&& dob_str.equals(dob_textView.getText().toString())
				&& location_str.equals(location_editText.getText().toString())
				&& genderEdit.equals(gender_str)
				&& play_str.equals(myplay_editText.getText().toString())
				&& band_str
						.equals(myband_editText.getText().toString())
				&& team_str.equals(myteam_editText.getText().toString())
				&& movie_str.equals(mymovie_editText.getText().toString())) {
			finish();
		} else
			displayEditAlert();
	}

	/**
	 * OK discards the edits and closes the screen; Cancel only closes the alert so editing can go
	 * on.
	 */
	public void displayEditAlert() {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				UpdateInfoActivity.this);
		builder.setMessage(getString(R.string.updateinfo_edit))
				.setCancelable(false)
				.setTitle(getString(R.string.app_name))
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								finish();

							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

}

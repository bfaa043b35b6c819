/*
 * Shows the email addresses of device contacts in a checkbox list sorted by address, and lets the
 * user tick several. The ticked addresses are sent to a SOAP service as one comma-joined string in
 * an event invitation request. onCreate builds the list through listContacts and getContactEmails,
 * then copies the event id, auth key and login user id from the launching intent into static
 * fields. Ticking a row adds its address to selchkboxlist. The email button joins that list into
 * selectedEmail and, after a yes/no confirmation and a network check, runs
 * AsyncSendUserInvitation. Its onPostExecute then shows one of three results: an unauthorized
 * alert leading to login, a success dialog that closes the activity, or a generic error.
 */
package com.torbezo.mtl.guests;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;
import com.torbezo.mtl.home.HomeActivity;
import com.torbezo.settings.ConstantStrings;
import com.torbezo.settings.Utility;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("DefaultLocale")
public class ImportEmailActivity extends Activity implements View.OnClickListener, DialogInterface.OnClickListener {
	ListView list;
	ArrayList<String> emailList;
	ImageView email_img;
	TextView header_textview;

	Typeface face;
	String errorMessage = "";
	ProgressDialog pDialog;
	private ImageView home_img;
	private Intent intent;
	/**
	 * These are static, so they outlive this instance and are read by the background task
	 * directly. They keep the last values written until a later launch overwrites them.
	 */
	static int eventId, totalCount1;
	static String db_authenticationKey;
	static int  db_loginUserId;
	String messageCode = "";
	int loginUserId;
	/**
	 * Rows are matched to this list by address text. If two rows show the same address, both are
	 * drawn checked when either is ticked.
	 */
	ArrayList<String> selchkboxlist = new ArrayList<String>();
	String selectedEmail;
	AsyncSendUserInvitation task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, which is why this comes ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guests_import_email_contacts);

		list = (ListView) findViewById(R.id.listView);
		
		listContacts();

		email_img = (ImageView) findViewById(R.id.email_img);
		email_img.setOnClickListener(this);

		home_img = (ImageView) findViewById(R.id.home_img);
		home_img.setOnClickListener(this);

		SideBar indexBar = (SideBar) findViewById(R.id.sideBar);
		indexBar.setListView(list);

		header_textview = (TextView) findViewById(R.id.header_textview);
		face = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
		header_textview.setTypeface(face);

		// With no extras, the static fields keep whatever an earlier launch stored, or 0/null if
		// nothing ever did.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			eventId = extras.getInt("EventId");
			db_authenticationKey = extras.getString("AuthenticationKey");
			db_loginUserId = extras.getInt("LoginUserId");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_img:
			intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		// Joining example: ticked ["a@x", "b@y"] gives emailsText "a@x,b@y,", and cutting at the
		// last comma leaves "a@x,b@y".
		case R.id.email_img:
			String emailsText = new String();
			if(selchkboxlist.size()>0){
				
				
				for (String email : selchkboxlist) {
					emailsText+= email.toString()+ ",";
				}
				
				System.out.println(emailsText);
				selectedEmail = emailsText.substring(0, emailsText.lastIndexOf(","));
				System.out.println(selectedEmail);
			}
			// When nothing is ticked, selectedEmail is not rebuilt and an alert asks the user to
			// select a contact instead.
			if(selchkboxlist.size()>0){
			displayMailAlert();}else{
				// Passing this as the listener routes the alert's OK click to the empty
				// onClick(DialogInterface, int) at the end of the class.
				Utility.displayAlert(getString(R.string.app_name),getString(R.string.selectcontact),getString(R.string.ok),this,this);
			}
			break;
		}

	}

	/**
	 * Reads the Phone Contact Details to ListView
	 */
	public void listContacts() {
		// The cursor from the legacy People provider is released in the finally block. The rows
		// actually shown come from getContactEmails.
		Cursor managedCursor = null;
		System.out.println("listContacts......................");

		try {
			// variable used to get the contacts
			String[] projectionFields = new String[] {
					Contacts.People._ID,
					Contacts.People.DISPLAY_NAME,
					"primary_email",
					Contacts.PhonesColumns.NUMBER

			};

			Uri contacts = Contacts.People.CONTENT_URI;

			managedCursor = managedQuery(contacts, projectionFields, null,
					null, "name ASC");
		

			ArrayList<ContactEmailBean> contactEmails = getContactEmails(getApplicationContext());
			
			MyAdapter adapter = new MyAdapter(this, contactEmails);
			
			// Sorting after the adapter is built still affects the display, because the adapter
			// keeps this same list object. The case-insensitive order by address is what the
			// adapter's first-letter headers and section lookup compare against.
			Collections.sort(contactEmails, new Comparator<ContactEmailBean>() {

			    public int compare(ContactEmailBean first, ContactEmailBean second) {

			        //Ascending order
					return first.emailIdOfContact.compareToIgnoreCase(second.emailIdOfContact);
			        

			    }

			    });

			list.setAdapter(adapter);			

		} finally {
			System.out.println("finally list contact");
			// The activity stops managing the cursor before it is closed, so it is no longer
			// tracked for later requery or close.
			if (managedCursor != null && !managedCursor.isClosed()) {
				stopManagingCursor(managedCursor);
				managedCursor.close();
			}
			
		}

	}/* Reads the Email Contact Details to an ArrayList */
	/**
	 * For each contact, queries its Email rows by CONTACT_ID and adds one bean per address. A
	 * contact with three addresses yields three entries; one with none yields no entry.
	 */
	public ArrayList<ContactEmailBean> getContactEmails(Context context) {
		System.out.println("ContactEmailBean");

		ArrayList<ContactEmailBean> emailContacts = new ArrayList<ContactEmailBean>();
		ContentResolver cr = context.getContentResolver();
		

		Cursor cur = null;
		try {
			System.out.println("in try method..............");
			cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			startManagingCursor(cur);
			if (cur.getCount() > 0) {
				while (cur.moveToNext()) {
					String id = cur.getString(cur
							.getColumnIndex(Contacts.People._ID));
					String contactName = cur.getString(cur
							.getColumnIndex(Contacts.People.DISPLAY_NAME));
					
					cr
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id },
									null).close();
					Cursor emails = cr
							.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + id, null, null);
					startManagingCursor(emails);
					while (emails.moveToNext()) {

						String emailIdOfContact = emails.getString(emails
								.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
						int emailType = emails.getInt(emails
								.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
						emailContacts.add(new ContactEmailBean(contactName,
								emailIdOfContact, emailType));

					}
					stopManagingCursor(emails);
					emails.close();
					if (emails != null && !emails.isClosed()) {
						emails.close();
					}
					
				}
			}

			// The cursor is normally closed here. The finally block closes it only when an
			// exception skipped this line.
			stopManagingCursor(cur);
			cur.close();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return emailContacts;
	}

	/*This method displays a message with an OK button*/
	public void displayMsg(String msg) {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage(msg).setCancelable(false)
				.setTitle(getString(R.string.app_name))

				.setNeutralButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

		AlertDialog alert2 = builder2.create();
		alert2.show();

	}

	/*This method to Display of Mail Sent*/
	public void displayMsgs(String msg) {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage(msg).setCancelable(false)
				.setTitle(getString(R.string.app_name))

				.setNeutralButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
								dialog.dismiss();
							}
						});

		AlertDialog alert2 = builder2.create();
		alert2.show();

	}

	/*Mail Display sending alert For Sending Invitation*/
	public void displayMailAlert() {

		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage(getString(R.string.sendmail)).setCancelable(false)
				.setTitle(getString(R.string.app_name))

				.setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						})

				.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Connectivity is checked only after the user confirms,
								// immediately before the task starts.
								if (Utility.isNetworkConnected(ImportEmailActivity.this)) {
									task = new AsyncSendUserInvitation();
									task.execute();
								}else{
									// Here this is the anonymous positive-button listener, not the
									// activity, so that listener is what gets handed to the alert.
									Utility.displayAlert(getString(R.string.app_name),getString(R.string.k_NETWORK_UNAVAILABLE),getString(R.string.ok),ImportEmailActivity.this,this);
								}
							}
						});

		AlertDialog alert2 = builder2.create();
		alert2.show();

	}
	
	

	/* Asynchronous Service Call for Sending Invitations */
	
	class AsyncSendUserInvitation extends AsyncTask<URL, Integer, String> {
		SoapObject result = null;
		int totalCount;

		protected void onPreExecute() {

			
			pDialog = ProgressDialog.show(ImportEmailActivity.this,
					getString(R.string.app_name), ConstantStrings.LOADING, true);
		}

		/**
		 * Builds a SendUserInvitation request from the login user id, the joined addresses, the
		 * event id, the device id and the auth key. It returns null if the response or the
		 * Invitations list is empty. Otherwise it returns the MessageCode held in the field.
		 */
		protected String doInBackground(URL... urls) {

			try {
				//Creation of request object for the Method SendUserInvitation and adding parameters
				//and passing deviceId to know from which device request is coming
				SoapObject request = new SoapObject("http://tempuri.org/",
						"SendUserInvitation");

				request.addProperty("LoginUserID",
						db_loginUserId);
				request.addProperty("SendTo", selectedEmail);
				request.addProperty("EventID", eventId);

				request.addProperty("Application",
						Utility.deviceId(ImportEmailActivity.this));
				request.addProperty("AuthKey",
						ImportEmailActivity.db_authenticationKey);
				System.out.println("request.." + request.getName());
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// ksoap2's dotNet flag makes the envelope use the namespace style that .NET
				// services expect.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				// Registers date marshalling on the envelope so date values can be serialized.
				new MarshalDate().register(envelope);
				HttpTransportSE ht = new HttpTransportSE(
						"https://service.events.example:4076/MTLService.svc");
				ht.call("http://tempuri.org/IMTLService/SendUserInvitation", envelope);
				result = (SoapObject) envelope.getResponse();
				if (result == null) {
					return null;
				}

				SoapObject dataset = (SoapObject) result
						.getProperty("Invitations");

				totalCount1 = dataset.getPropertyCount();
				Object errorMsg = result.getProperty("Error");
				
				// An empty Invitations list returns null, which onPostExecute reports as an error.
				if (totalCount1 <= 0) {
					return null;
				} else {
					// Any Error property in the response sets errorMessage. onPostExecute checks
					// errorMessage before the result, and turns it into the unauthorized alert.
					if (errorMsg == null) {
						// Each row overwrites messageCode, so only the last row's code is
						// returned. For example, codes "A" then "B" return "B".
						for (int detailCount = 0; detailCount < totalCount1; detailCount++) {

							SoapObject row = (SoapObject) dataset
									.getProperty(detailCount);
							
							messageCode = row.getProperty("MessageCode").toString();

				

						}
					} else {
						errorMessage = getString(R.string.unauth);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// After an exception the result is whatever messageCode held before this run, because
			// the field is returned rather than a local.
			return messageCode;
		}

		protected void onPostExecute(String f) {

			pDialog.dismiss();
			// errorMessage is never reset, so once set in this activity instance, every later run
			// also shows the unauthorized alert.
			if (!errorMessage.equals("")) {
				//Start the login activity if un authorized exception occured
				Utility.AlertBox(ImportEmailActivity.this,
						getString(R.string.app_name),
						getString(R.string.unauth_access),
						getString(R.string.ok), ImportEmailActivity.this,
						LoginActivity.class);
			} else {
				// Any non-empty code counts as success; its content is not inspected.
				if ((f != null) && !f.equals("")) {

					displayMsgs(getString(R.string.invitesent));
				} else {
					displayMsg(getString(R.string.ERROR_OCCURED));
				}
			}
		}

	}
	/* Custom Array Adapter to Fill data in listView*/
	public class MyAdapter extends BaseAdapter implements SectionIndexer {
		private ArrayList<ContactEmailBean> contactEmails;
		private Context context;

		/**
		 * Keeps the caller's list reference, so later sorting by listContacts changes what the
		 * adapter shows.
		 */
		public MyAdapter(Context _context, ArrayList<ContactEmailBean> contacts) {
			contactEmails = contacts;
			context = _context;
		}

		public int getCount() {
			return contactEmails.size();
		}

		public Object getItem(int position) {
			return contactEmails.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}
		

		@Override
		public View getView(final int position, View v, ViewGroup parent) {

			// A new row is inflated on every call rather than reusing v, so each row starts with
			// an empty header and no checkbox listener.
			View view = ((Activity) context).getLayoutInflater().inflate(
					R.layout.guests_listview_row, null);

			LinearLayout header = (LinearLayout) view
					.findViewById(R.id.section);
			// A header is shown when a row's upper-cased first character differs from the previous
			// row's. For example, "anna@", "Alex@", "bob@" give header A on row 0, none on row 1
			// and B on row 2.
			String label = contactEmails.get(position).getEmailIdOfContact();
			char firstChar = label.toUpperCase().charAt(0);
			if (position == 0) {
				setSection(header, label);
			} else {

				String preLabel = contactEmails.get(position - 1).getEmailIdOfContact();
				char preFirstChar = preLabel.toUpperCase().charAt(0);
				if (firstChar != preFirstChar) {
					setSection(header, label);
				} else {
					header.setVisibility(View.GONE);
				}
			}

			TextView textView = (TextView) view.findViewById(R.id.textView);
			textView.setText(label);
			
			CheckBox check = (CheckBox) view.findViewById(R.id.check);
			if (selchkboxlist == null) {
				selchkboxlist= new ArrayList<String>();
			}
			// The checked state is restored before the listener is attached, so this setChecked
			// call does not add the address to selchkboxlist again.
			check.setChecked(selchkboxlist.contains(label));
			check
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							// The listener looks the address up again by the captured position
							// instead of using the row's label.
							if (isChecked) {

								String email=  contactEmails.get(position).getEmailIdOfContact();
								
								selchkboxlist.add(email);
							
								
							} else {
								String email=  contactEmails.get(position).getEmailIdOfContact();
								
								// ArrayList.remove(Object) removes only the first equal entry.
								selchkboxlist.remove(email);
								
							}
						}
					});
			
			return view;
		}

		/**
		 * Adds a TextView with the upper-cased first character to the header. Rows are inflated
		 * fresh, so each header gets one label.
		 */
		private void setSection(LinearLayout header, String label) {
			TextView text = new TextView(context);
			header.setBackgroundColor(0xffAABBCC);
			text.setTextColor(Color.WHITE);
			text.setText(label.substring(0, 1).toUpperCase());
			
			text.setTextSize(20);
			text.setPadding(5, 0, 0, 0);
			text.setGravity(Gravity.CENTER_VERTICAL);
			header.addView(text);
		}

		@Override
		public int getPositionForSection(int section) {
			// '#' jumps to the top of the list
			if(section == 35)
				return 0;
			else{

			// section is compared as a character code against each upper-cased first character.
			// For example, section 'B' returns the index of the first address starting with b or
			// B, or -1 if there is none.
			for (int i = 0; i < contactEmails.size(); i++) {
				String label = contactEmails.get(i).getEmailIdOfContact();
				char firstChar = label.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}

				
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

	}


	/**
	 * No-op dialog listener that this activity passes to Utility alerts.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}

/*
 * Collects a feedback category, a description of up to 250 characters and an optional picture from
 * the gallery, then sends them in one SOAP request and reports the outcome. onCreate wires the
 * views and stores the login extras, the saved e-mail and the OS release in fields. The category
 * dialog, the text watcher and onActivityResult fill selectFeedbackString, the counter and
 * picturePath. The save button runs sendFeedBackData, which validates the input and starts
 * UpdateFeedbackMTL; its background step reads those same fields. onPostExecute then picks the
 * unauthorized, error or success dialog from errorMessage and the returned code.
 */
package com.torbezo.mtl.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;
import com.torbezo.settings.ConstantStrings;
import com.torbezo.settings.Utility;
import com.torbezo.settings.UtilityTheme;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements both listener types: the view onClick dispatches taps by view id, while the empty
 * dialog onClick is the listener this activity passes as the last argument of
 * Utility.displayAlert.
 */
public class FeedbackActivity extends Activity implements View.OnClickListener, DialogInterface.OnClickListener  {
	private ImageView home_img;
    private TextView feedback_textview,desc_textview,selectFeedback_textview,selectImage_textview,count_textview;
    private ImageView saveEvent_iv,screenshot_imageview;
    private EditText desc_editText;
    private String selectFeedbackString="";
    String desc_editTextString;
    /**
     * Request code for the picture chooser; onActivityResult only acts on results carrying this
     * value.
     */
    private static final  int  PICK_FROM_FILE  =  0x0003 ;
	String picturePath;
	String[] selectFeedback;
	/**
	 * Static, so a launch without extras keeps the key, user id and name stored by an earlier
	 * launch.
	 */
	static String db_authenticationKey;
	static int db_loginUserId;
	
	Intent intent;
	/**
	 * Written by the background loop over the response rows, so it holds the Message of the last
	 * row.
	 */
	String messageCode ;
	private InputFilter[] maxLengthFilters;
	ProgressDialog pDialog;
	static String userName;
	/**
	 * errorMessage is set only in doInBackground, and onPostExecute treats any non-empty value as
	 * unauthorized access; version and email are sent with every request.
	 */
	String errorMessage="",version,email;
	UpdateFeedbackMTL task;
	 
	 public void onCreate(Bundle savedInstanceState) {
	        // The no-title feature must be requested before setContentView, and the shared theme
	        // is applied before super.onCreate so the layout inflates with it.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        UtilityTheme.applySharedTheme(this);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.feedback_form);
	        
	        feedback_textview=(TextView) findViewById(R.id.feedback_tv);
	        desc_textview=(TextView) findViewById(R.id.desc_tv);
	        count_textview=(TextView) findViewById(R.id.count_textview);
	        
	        desc_editText=(EditText) findViewById(R.id.desc_edittext);
	        selectFeedback_textview=(TextView) findViewById(R.id.selectfeedback_textview);
	        selectFeedback_textview.setOnClickListener(this);
	        selectImage_textview=(TextView) findViewById(R.id.selectimage_textview);
	        selectImage_textview.setOnClickListener(this);
	        home_img=(ImageView) findViewById(R.id.home_img);
	        home_img.setOnClickListener(this);
	        saveEvent_iv=(ImageView) findViewById(R.id.saveevent_img);
	        saveEvent_iv.setOnClickListener(this);
	        screenshot_imageview=(ImageView) findViewById(R.id.screenshot_imageview);
	        
	        TextView header_textview=(TextView) findViewById(R.id.header_textview);
	        Typeface face1=Typeface.createFromAsset(getAssets(),"fonts/GOTHIC.TTF");
	        header_textview.setTypeface(face1);
	        feedback_textview.setTypeface(face1);
	        desc_textview.setTypeface(face1);
	        selectFeedback_textview.setTypeface(face1);
	        selectImage_textview.setTypeface(face1);
	        desc_editText.setTypeface(face1);
	        
	        // With no extras the static login fields are left as they were.
	        Bundle extras = this.getIntent().getExtras();
			if(extras!=null)
	        {
			db_authenticationKey= extras.getString("AuthenticationKey");
            userName = extras.getString("Name");
			db_loginUserId = extras.getInt("LoginUserId");
	        }
			
			 version = Build.VERSION.RELEASE;
			 
			 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FeedbackActivity.this);
				email = prefs.getString("Email", "");
				// Normalises the stored e-mail to a non-null string, because it goes straight into
				// the Email request property.
				if(email==null||email.equals(""))
					email="";
			
			// The array order fixes the dialog indexes: 0 is issue, 1 is suggestion and 2 is
			// enhancement, matching the branches in openDialog.
			selectFeedback = new String[] {getString(R.string.issue),getString(R.string.suggestion),getString(R.string.enhancement)};
			maxLengthFilters = new InputFilter[1];
			// The LengthFilter caps both typed and pasted text at 250 characters, so the length
			// can never be above 250.
			maxLengthFilters[0] = new InputFilter.LengthFilter(250);
			desc_editText.setFilters(maxLengthFilters);
			// Places the cursor after any text already in the field.
			desc_editText.setSelection(desc_editText.length());
			
			// Shows the counter at start only if the field already holds the full 250 characters.
			if(desc_editText.length()>=250){
			count_textview.setText(desc_editText.length()+getString(R.string.maxnum));
			}
			
			desc_editText.addTextChangedListener(new TextWatcher() {
			    public void afterTextChanged(Editable s) {
			    }

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// Both branches set the same text, so the counter follows every edit; for
					// example, 12 characters show "12" followed by the maxnum string.
					int length = s.length();
					
					if(length>=250){
					count_textview.setText(length+getString(R.string.maxnum));
					if(length==250){
						System.out.println("length is 250");
					}
					}
					else{
						count_textview.setText(length+getString(R.string.maxnum));
					}
				}

			});

	    }
	 
		@Override
		protected void onResume()
		{
			super.onResume();
			UtilityTheme.applySharedTheme(FeedbackActivity.this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
            case R.id.home_img:
           	 
           	 intent = new Intent();
          	 intent.setClass(FeedbackActivity.this, HomeActivity.class);
          	 // CLEAR_TOP finishes this screen and any others above HomeActivity when it is already
          	 // in the task, rather than stacking a new copy on top.
          	 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         	 startActivity(intent);
           
           	break;	
           	
            case R.id.selectfeedback_textview:
            	openDialog();
            	break;
            case R.id.selectimage_textview:
            	pickFromGallery();
            	break;
            case R.id.saveevent_img:
            	sendFeedBackData();
            	break;
           }
		}
		public void openDialog(){
			 // The adapter shows the three labels from selectFeedback, and the tapped row index is
			 // matched to a category below.
			 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item,selectFeedback);
			  AlertDialog.Builder builder = new AlertDialog.Builder(this);
			        builder.setTitle(getString(R.string.selectcategory));
			        builder.setAdapter(adapter,new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int item) {
			               // The localized label itself is stored and later sent as FeedbackType,
			               // so it also serves as the "category chosen" flag checked in
			               // sendFeedBackData and onBackPressed.
			               if(item==0){
			            	   selectFeedbackString=getString(R.string.issue);
			            	   
			            	   selectFeedback_textview.setText(selectFeedbackString);
			            	   
			               }else
			               if(item==1){
			            	   selectFeedbackString=getString(R.string.suggestion);
			            	   selectFeedback_textview.setText(selectFeedbackString);
			               }
			               else if(item==2){
			            	   selectFeedbackString=getString(R.string.enhancement);
			            	   selectFeedback_textview.setText(selectFeedbackString);
			               }
			            }
			        });

			        AlertDialog dialog = builder.create();
			        dialog.show();
			
		}
		public void pickFromGallery()
		{
			 Intent intent = new Intent();

		        intent.setType("image/*");
		        intent.setAction(Intent.ACTION_GET_CONTENT);
		        
		        	// A chooser titled "Open with" appears only when more than one app can supply
		        	// an image; otherwise the intent is started directly.
		        	List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
		        	if (list.size() > 1)
		        	{   
		        		Intent chooser = Intent.createChooser(intent, "Open with");
		            	startActivityForResult(chooser, PICK_FROM_FILE);
		        	}
		        	else // at most one matching activity
		        	{
		        		startActivityForResult(intent, PICK_FROM_FILE);
		        	}
		        
		}
	
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	  switch(requestCode)
				{
				case PICK_FROM_FILE:
					
					if (resultCode == RESULT_OK)
			        {
							Uri selectedImage = data.getData();
							 // Asks the content resolver for the MediaStore DATA column, which
							 // holds a file path for media-store images.
							 String[] filePathColumn = { MediaStore.Images.Media.DATA };
							 Cursor cursor = getContentResolver().query(
				                selectedImage, filePathColumn, null, null, null);
							 picturePath = null;
							 if (cursor != null) {
						        // Only the first row is read, since a single picked URI gives one
						        // row.
						        cursor.moveToFirst();

						    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						        picturePath = cursor.getString(columnIndex);
						        cursor.close();
							 }
							 // A document provider gives no file path: keep a copy of its picture
							 if (picturePath == null) {
								 // Streams the picture into a cache file named "screenshot" in 8
								 // KB chunks; each pick overwrites the previous copy, and on
								 // IOException picturePath stays null.
								 try {
									 InputStream in = getContentResolver().openInputStream(selectedImage);
									 File copy = new File(getCacheDir(), "screenshot");
									 FileOutputStream out = new FileOutputStream(copy);
									 byte[] buffer = new byte[8192];
									 for (int n; (n = in.read(buffer)) > 0;)
										 out.write(buffer, 0, n);
									 in.close();
									 out.close();
									 picturePath = copy.getPath();
								 } catch (IOException e) {
									 e.printStackTrace();
								 }
							 }
							 // The preview uses the same 800 by 800 bound as the upload, so what
							 // is shown matches what is sent.
							 screenshot_imageview.setImageBitmap(getScaledBitmap(picturePath,800,800));
						    
					}
					
					break;
				}
	    	  
		 }
	 /**
	  * Decodes in two passes: the first, with inJustDecodeBounds set, reads only the image size
	  * without loading pixels, and the second decodes with the computed sample size.
	  */
	 private Bitmap getScaledBitmap(String picturePath, int width, int height) {
		    BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
		    sizeOptions.inJustDecodeBounds = true;
		    BitmapFactory.decodeFile(picturePath, sizeOptions);

		    // Example: a 3000 by 2000 image against 800 by 800 gives a height ratio of
		    // round(2.5)=3 and a width ratio of round(3.75)=4, so the sample size is 3.
		    int inSampleSize = calculateInSampleSize(sizeOptions, width, height);

		    sizeOptions.inJustDecodeBounds = false;
		    sizeOptions.inSampleSize = inSampleSize;

		    return BitmapFactory.decodeFile(picturePath, sizeOptions);
		}
	 @SuppressLint("SimpleDateFormat")
	public String photoPath()
		{
					Calendar c = Calendar.getInstance();
			        // Builds a name of the form act_<userId>_<yyyy_MM_dd'T'HH_mm_ss_SSS>.jpg; the
			        // milliseconds keep names apart when sends are close together.
			        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd'T'HH_mm_ss_SSS");
			        String formattedDate = df.format(c.getTime());
			        
					return "act"+"_"+db_loginUserId+"_"+formattedDate+".jpg";
		}
	 public String encodeTobase64(Bitmap image)  
	    {  
	    	String encImage="";
	    	// A null bitmap gives an empty string, so the Photo property is "" when no picture is
	    	// attached.
	    	if(image!=null){
	    		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	            // Compresses to JPEG at quality 90; Base64.DEFAULT adds line breaks to the encoded
	            // text.
	            image.compress(Bitmap.CompressFormat.JPEG, 90, baos);  
	            byte[] b = baos.toByteArray();  
	            encImage = Base64.encodeToString(b, Base64.DEFAULT);  
	    	}
	        
	        return encImage;  
	    }  
	 private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		    // Raw height and width of image
		    final int height = options.outHeight;
		    final int width = options.outWidth;
		    int inSampleSize = 1;

		    // Only images larger than the bound on some side are subsampled; smaller ones keep a
		    // sample size of 1.
		    if (height > reqHeight || width > reqWidth) {
		        final int heightRatio = Math.round((float) height / (float) reqHeight);
		        final int widthRatio = Math.round((float) width / (float) reqWidth);

		        // Taking the smaller ratio keeps the decoded image at least about as large as the
		        // bound on the side closer to it.
		        inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		    }

		    return inSampleSize;
		}
	 @Override
		public void onClick(DialogInterface dialog, int which) {
			
		}
	 public void sendFeedBackData()
		{
			// The description is trimmed before checking, so whitespace alone counts as empty;
			// checks run in order: category, empty text, under 3 characters, then network.
			desc_editTextString=desc_editText.getText().toString().trim();
			if(selectFeedbackString.equals(""))
				Utility.displayAlert(getString(R.string.app_name), getString(R.string.enterfeedback),getString(R.string.ok), FeedbackActivity.this, FeedbackActivity.this);
			else if(desc_editTextString.equals(""))
				Utility.displayAlert(getString(R.string.app_name), getString(R.string.enterdesc), getString(R.string.ok), FeedbackActivity.this, FeedbackActivity.this);
			else if(desc_editTextString.length()<3)
				Utility.displayAlert(getString(R.string.app_name), getString(R.string.descmore), getString(R.string.ok), FeedbackActivity.this, FeedbackActivity.this);
			else
			{
				// Only a valid form with a connection starts the task, and the field keeps the
				// most recent one.
				if(Utility.isNetworkConnected(FeedbackActivity.this)){
					task = new UpdateFeedbackMTL();
					task.execute();
					}else
						Utility.displayAlert(getString(R.string.app_name),  getString(R.string.k_NETWORK_UNAVAILABLE),getString(R.string.ok), FeedbackActivity.this, FeedbackActivity.this);
			}
		}
	 public void displayMsg(String msg) //Display Message
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
	               .setCancelable(false)
	               .setTitle(getString(R.string.app_name))
	               .setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.dismiss();
		           }
		       });
			AlertDialog alert = builder.create();
			alert.show();
		}
	 /**
	  * Unlike displayMsg, its OK button also opens HomeActivity, with no flags, after dismissing
	  * the dialog.
	  */
	 public void displayMsgs(String msg) //Display Message, then go to home screen
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
	               .setCancelable(false)
	               .setTitle(getString(R.string.app_name))
	               .setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.dismiss();
		                intent = new Intent();
			        	 intent.setClass(FeedbackActivity.this, HomeActivity.class);
			       	    startActivity(intent);
		           }
		       });
			AlertDialog alert = builder.create();
			alert.show();
		}
	 /**
	  * OK finishes the activity and discards what was entered, while Cancel only closes the
	  * dialog.
	  */
	 public void displayEditAlert() { //Confirm discarding unsaved feedback
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.feedback_edit))
	               .setCancelable(false)
	               .setTitle(getString(R.string.app_name))
	               .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                finish();
		           }
		       })
		       .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
			AlertDialog alert = builder.create();
			alert.show();
			
		}
	 @Override
		public void onBackPressed() {
			// Leaves at once only when both the trimmed description and the category are empty; a
			// picked picture alone does not trigger the confirmation.
			if(desc_editText.getText().toString().trim().equals("")&&selectFeedbackString.equals("")){
			finish();
			}
			else
			{
				displayEditAlert();
			}
		    return;
		}
	 /**
	  * Runs the SOAP call off the UI thread; the URL parameters are not used, and the inputs come
	  * from the activity fields.
	  */
	 class UpdateFeedbackMTL extends AsyncTask<URL, Integer, String>
		{
			SoapObject result=null;
			int totalCount;
			
			public UpdateFeedbackMTL() {
				
			}
			
			@Override
			protected void onPreExecute() {
				// Shows an indeterminate progress dialog on the UI thread before the call;
				// onPostExecute dismisses it.
				pDialog=ProgressDialog.show(FeedbackActivity.this, getString(R.string.app_name),ConstantStrings.LOADING, true);
			}
			
			
				
		@Override  
	    protected String doInBackground(URL... urls) {  
	    	
	    		try
		    	   {
		    		  
		   		    	    // The namespace, method name, endpoint and SOAPAction below must match
		   		    	    // what the service expects, and the property names are sent exactly as
		   		    	    // written.
		   		    	    SoapObject request = new SoapObject("http://tempuri.org/", "SupportRequest");
		   		    	    request.addProperty("UserID",db_loginUserId);
		   		    	    request.addProperty("Name",userName);
		   		    	    request.addProperty("Email",email);
		   		    	    request.addProperty("FeedbackType",selectFeedbackString);
		   		    	    request.addProperty("Description",desc_editTextString);
		   		    	    request.addProperty("OperatingSystem",("Android "+version));
		   		    	    request.addProperty("Browser","");
		   		    	    request.addProperty("Phone","");
		   		    	    // AttachmentPath is a new timestamped name from photoPath, not
		   		    	    // picturePath.
		   		    	    request.addProperty("AttachmentPath",photoPath());
		   		    	    request.addProperty("Application",Utility.deviceId(FeedbackActivity.this));
		   		    	    request.addProperty("AuthKey",db_authenticationKey);
		   		    	    // The picture is decoded again from picturePath at send time, using
		   		    	    // the same 800 by 800 bound as the preview.
		   		    	    request.addProperty("Photo",encodeTobase64(getScaledBitmap(picturePath,800,800)));
		   		    	   
		   		    	    System.out.println("request.." + request.getName());
		   		    	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		   		    	    // dotNet mode sets the serialization that .NET-style SOAP services
		   		    	    // expect, and MarshalDate is registered so date values can be
		   		    	    // marshalled.
		   		    	    envelope.dotNet = true;
		   		    	    envelope.setOutputSoapObject(request);
		   		 
		   		    	    new MarshalDate().register(envelope); 
		   		    	    HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.example:4076/MTLService.svc");
		   		    	    androidHttpTransport.call("http://tempuri.org/IMTLService/SupportRequest", envelope);
		   		    	 
		   		    	    // The response is cast to SoapObject; any cast or transport failure
		   		    	    // ends in the catch block and returns null.
		   		    	    result = (SoapObject)envelope.getResponse();
		   		    	    System.out.println("result.."+result);
		   		    	    if(result != null)
		                   {
				            
		                    		  // Expects a Requestinsert child holding rows and an optional
		                    		  // Error property; a response with no rows returns null,
		                    		  // which is shown as the generic error.
		                    		  SoapObject Dataset = (SoapObject) result.getProperty("Requestinsert");
		                              totalCount = Dataset.getPropertyCount();
		                              Object errorMsg = result.getProperty("Error");
		                                           
		                              if(totalCount>0)
		                              {
		                            	  // With no Error property each row's Message is read in
		                            	  // turn, and only the last survives in messageCode.
		                            	  if(errorMsg==null)
				                          {
		                            		  for(int i=0;i<totalCount;i++)
		            		                  {
		            		                	  SoapObject soapObject = (SoapObject) Dataset.getProperty(i);
		            		                	  messageCode = soapObject.getProperty("Message").toString();
		            		                	  System.out.println("messageCode"+messageCode);
		            		                	  
		            		                	 }
		                            	  
		                                				                           
				                          }
		                            	  
		                                  else
		                                	 errorMessage=getString(R.string.unauth);
		                              }
		                              else
		                            	  return null;
		                       }
		   		    	    else
		   		    	    	return null;
		    	   }
		    	   catch(Exception ex)
		    	   {
		    	    // Any exception, including network, parse or cast failures, returns null,
		    	    // which onPostExecute reports as ERROR_OCCURED.
		    	    ex.printStackTrace();
		    	    return null;
		    	   }
	    		return messageCode;
	    		
	    		
	    	
		}
		
		@Override  
	    protected void onPostExecute(String msgCodes) {  
			pDialog.dismiss();
			// errorMessage is checked first, so an unauthorized response takes precedence over any
			// message code.
			if(!errorMessage.equals(""))
		    {
		    	Utility.AlertBox(FeedbackActivity.this, getString(R.string.app_name), getString(R.string.unauth_access), getString(R.string.ok), FeedbackActivity.this, LoginActivity.class); 
		    	
		    }

			else if(msgCodes==null || msgCodes.equals(""))
			{
				displayMsg(getString(R.string.ERROR_OCCURED));
				
			}
			else
				if(messageCode.equals("SRINS"))
				{
					// Reached only when the returned code is exactly SRINS; the dialog's OK then
					// opens the home screen, and any other code falls through to the generic
					// error.
					displayMsgs(getString(R.string.feedbacksubmitted));
					
					
				}
				else{
				
			    	displayMsg(getString(R.string.ERROR_OCCURED));
				
				}
			
	    }  
				
	}
}

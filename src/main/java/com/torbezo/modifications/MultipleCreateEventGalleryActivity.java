/*
 * Shows the images in the device's external media store as a grid, newest first, and lets the user
 * pick one or take a new photo. The result goes to another screen chosen by the "Screen" extra. A
 * grid tap stores the path in selectedImage and swaps the camera button for the done button, and
 * btnChoosePhotosClick then forwards that path. The camera button has the capture written to a
 * file whose URI is kept in mImageCaptureUri, and onActivityResult passes that file to CropImage.
 * The login key, user, event and screen values are static fields filled from the starting intent
 * and reused by every forward and back navigation.
 */
package com.torbezo.modifications;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.util.Base64;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbezo.cropimage.CropImage;
import com.torbezo.mtl.R;
import com.torbezo.mtl.brag.BaseActivity;
import com.torbezo.mtl.event.CreateEventActivity;
import com.torbezo.mtl.event.EventHomeActivity;
import com.torbezo.mtl.event.UploadPhotosClass;
import com.torbezo.mtl.home.EditPhotoActivity;
import com.torbezo.mtl.home.HomeActivity;
import com.torbezo.settings.Utility;
import com.torbezo.settings.UtilityTheme;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MultipleCreateEventGalleryActivity extends BaseActivity implements View.OnClickListener, android.content.DialogInterface.OnClickListener{
	GridView gridView;
	private ImageAdapter mAdapter;
	/**
	 * Reused for each outgoing navigation intent; every branch overwrites it before starting the
	 * next screen.
	 */
	private Intent intent;
	private ImageView done_img;
	 private DisplayImageOptions options;
	private ImageView home_img,camera_img;
	 /**
	  * Set only by doCrop, from imgPathCrop, as the crop input.
	  */
	 Uri tempImageUri;
	 /**
	  * File URI the camera writes to. It is saved in the instance state and restored in onCreate,
	  * used as the crop input, and its file is deleted after a crop is saved.
	  */
	 private Uri mImageCaptureUri;
	 /**
	  * Cleared before every capture; when non-null, doCrop parses it as the crop input instead of
	  * the capture file.
	  */
	 String imgPathCrop;
	 Bitmap photoBitmap,immagex;
	 /**
	  * Request codes told apart in onActivityResult: 1 is the camera capture, 2 the system crop
	  * started by doCrop.
	  */
	 private static final int PICK_FROM_CAMERA = 1;
	    private static final int CROP_FROM_CAMERA = 2;
	    /**
	     * Absolute external path of the latest capture, or null when external storage was not
	     * mounted. It is static, so it is shared by every instance of this activity.
	     */
	    static String path;
	    String photoPathImage;
	    /**
	     * requestXml is filled by buildXml from the rows collected in myXmlList.
	     */
	    String requestXml,checkedImage;
		/**
		 * Holds one <rows .../> element per insertPhotoXmlFormat call, in call order.
		 */
		List<String> myXmlList;
		String errorMessage="";
		ProgressDialog pDialog;
		public static ArrayList<UploadPhotosClass> uploadPhotoArrayList;
		String photoPathProfile;
		String selectedImage;
		/**
		 * Target longest side, in pixels, for decodeFile's power-of-two down-sampling.
		 */
		int IMAGE_MAX_SIZE=800;
		String messageCode="";
		int lastClicked=-1;
		/**
		 * File paths from the media store's DATA column, newest first; the adapter's getCount and
		 * getView read this field directly.
		 */
		private ArrayList<String> imageUrls;	
		/**
		 * Static copies of the launch extras: they hold the last values given to any instance and
		 * are read by every navigation branch.
		 */
		static String screenName;
		static int userId;
		static int eventId;
		String date;
		static int eventCategoryId;
		static int totalCount1;
		static String albumName;
		int albumId;
		static String db_authenticationKey;
		static int db_loginUserId;
		/**
		 * Reads the launch extras before building the UI, because the screen-name branches below
		 * and all later navigation depend on them; a saved capture URI is restored first so that a
		 * camera result arriving after a restart can still find its file.
		 */
		@Override
		    public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        UtilityTheme.applySharedTheme(this);  
		        setContentView(R.layout.createevent_uploadview);
		        myXmlList = new ArrayList<String>();
		        if (savedInstanceState != null) {
		        	mImageCaptureUri = savedInstanceState.getParcelable("ImageCaptureUri");
		        }
		        Bundle extras = getIntent().getExtras();
				if (extras != null) {
					db_authenticationKey = extras.getString("AuthenticationKey");
					db_loginUserId = extras.getInt("LoginUserId");
					screenName = extras.getString("Screen");
					userId = extras.getInt("UserId");
					eventId = extras.getInt("EventId");
					eventCategoryId = extras.getInt("EventCategoryId");
					System.out.println("screenName::::in bundle::::::::::::::::::::::::"+screenName);
				}

		       // Only "Profile", "EventHome" and "AlbumEvent" read an extra beyond the common
		       // ones: the profile photo path used when backing out, a date passed on to
		       // EventHomeActivity, or the album name and id.
		       if (screenName.equals("Profile")) {
		       	photoPathProfile = extras.getString("PhotoPathProfile");
				System.out.println("date..."+date);
		       }
		       if (screenName.equals("EventHome")) {
			       	date = extras.getString("date");
					System.out.println("date..."+date);
			       }
		       if (screenName.equals("AlbumEvent")) {
			       	albumName = extras.getString("Album");
			       	albumId = extras.getInt("AlbumId");
			       }
		        
		        
		        
		        home_img = (ImageView) findViewById(R.id.home_img);
		        home_img.setOnClickListener(this);
		        
		        camera_img = (ImageView) findViewById(R.id.camera_img);
		        camera_img.setOnClickListener(this);
		        camera_img.setVisibility(View.VISIBLE);
		        
		        done_img = (ImageView) findViewById(R.id.done_img);
		        done_img.setVisibility(View.GONE);
		        // Queries the external image store for each file's path and id, sorted by the
		        // date-taken column descending, so grid position 0 is the most recent picture.
		        String[] projection = { MediaColumns.DATA, BaseColumns._ID};
				Cursor imagecursor = managedQuery(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection, null,
						null, "datetaken DESC");
				
				imageUrls = new ArrayList<String>();
				// Copies every row's DATA path into imageUrls; an empty store gives an empty list
				// and so an empty grid.
				for ( int i = 0; i < imagecursor.getCount(); i++ ) {
					imagecursor.moveToPosition( i );
					int dataColumnIndex = imagecursor
							.getColumnIndex(MediaColumns.DATA);
					imageUrls.add(imagecursor.getString(dataColumnIndex));
				}
				// One options object shared by every cell: images are cached in memory and on
				// disc, so scrolling back reuses earlier loads.
				options =
						new DisplayImageOptions.Builder()
							.cacheInMemory().cacheOnDisc().build();
				
				mAdapter = new ImageAdapter(this, imageUrls);
				gridView = (GridView) findViewById(R.id.gridview);
				gridView.setAdapter(mAdapter);
				gridView.setSelection(0) ;
				// Single choice: each tap replaces the chosen path in both checkedImage and
				// selectedImage, and shows the done button in place of the camera button.
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// The last highlighted cell view, kept across taps so its background can be
					// cleared.
					View previous = null;
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				    		  checkedImage=imageUrls.get(position);
				    		  selectedImage=imageUrls.get(position);
				    		 
				    		  done_img.setVisibility(View.VISIBLE);
				    		  camera_img.setVisibility(View.GONE);
				    		 
				    		  // Tapping the same view again keeps its highlight; tapping another
				    		  // one highlights it and clears the previous view's background.
				    		  if (previous == view) {
				    			  view.setBackgroundResource(android.R.drawable.btn_default);
				                } 
				    		  else {
				                    view.setBackgroundResource(android.R.drawable.btn_default);
				                    if (previous != null) {
				                        previous.setBackgroundResource(0);
				                    }
				                    previous = view;
				                }
				    	  }
				    });
				TextView header_textview=(TextView)findViewById(R.id.header_textview);
				Typeface face = Typeface.createFromAsset(getAssets(),"fonts/GOTHIC.TTF");
				header_textview.setTypeface(face);
				// Installs the app's handler for uncaught exceptions on all threads from this
				// point on.
				Thread.setDefaultUncaughtExceptionHandler(new Utility.MyUncaughtExceptionHandler());
		    }
		@Override
		protected void onStop() {

			// Stops the image loader's pending display tasks while the screen is not visible.
			imageLoader.stop();
			super.onStop();
		}

		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Kept so that a capture or crop result still finds its file after the process died
			outState.putParcelable("ImageCaptureUri", mImageCaptureUri);
		}
		
		/**
		 * Forwards the picked path, together with the login key and user id, to the screen that
		 * matches screenName. This activity is finished before the next one starts, so it does not
		 * stay on the back stack. With nothing picked, it only shows the select-photos alert.
		 */
		public void btnChoosePhotosClick(View v) {
			
			System.out.println("selectedImage::"+selectedImage);
			if(selectedImage != null)  {
			 String imagefilePath=selectedImage;
			 finish();
			 // CreateEvent and AlbumEvent both go to CreateEventActivity with the picked path
			 // under "AlbumName"; they differ in ActivityName, and only AlbumEvent also sends the
			 // album name and its real id (CreateEvent sends id 0).
			 if(screenName.equals("CreateEvent")) {
				 intent = new Intent();
					intent.setClass(MultipleCreateEventGalleryActivity.this, CreateEventActivity.class);
					Bundle bundlees = new Bundle();
					bundlees.putString("ActivityName", "event");
					bundlees.putString("AlbumName", imagefilePath);
					bundlees.putInt("AlbumId", 0);
					bundlees.putString("AuthenticationKey", db_authenticationKey);
					bundlees.putInt("LoginUserId", db_loginUserId);
					intent.putExtras(bundlees);
					startActivity(intent);
			}else if (screenName.equals("AlbumEvent")) {
				 intent = new Intent();
					intent.setClass(MultipleCreateEventGalleryActivity.this, CreateEventActivity.class);
					Bundle bundlees = new Bundle();
					bundlees.putString("ActivityName", "album");
					bundlees.putString("AlbumName", imagefilePath);
					bundlees.putString("AlbumNa", albumName);
					bundlees.putInt("AlbumId", albumId);
					bundlees.putString("AuthenticationKey", db_authenticationKey);
					bundlees.putInt("LoginUserId", db_loginUserId);
					intent.putExtras(bundlees);
					startActivity(intent);
			}else if (screenName.equals("Profile")) {

				
				 // Profile sends the path as "photoPath" to EditPhotoActivity, with the screen
				 // name "ProfilePhoto".
				 intent = new Intent();
				intent.setClass(MultipleCreateEventGalleryActivity.this, EditPhotoActivity.class);
				
				Bundle bundle = new Bundle();
				bundle.putString("photoPath", imagefilePath);
				System.out.println("imagefilePathimagefilePathimagefilePathimagefilePath:"+imagefilePath);
				bundle.putString("screenName", "ProfilePhoto");
				bundle.putString("AuthenticationKey", db_authenticationKey);
				bundle.putInt("LoginUserId", db_loginUserId);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				
				// Every other screen name, such as "EventHome", returns to EventHomeActivity with
				// the event ids, the date and the picked path under "imagefilePath".
				finish();
				intent = new Intent();
				intent.setClass(MultipleCreateEventGalleryActivity.this, EventHomeActivity.class);
				
				Bundle bundle = new Bundle();
				bundle.putInt("UserId", userId);
				bundle.putInt("EventId", eventId);
				bundle.putInt("EventCategoryId", eventCategoryId);
				bundle.putString("AuthenticationKey", db_authenticationKey);
				bundle.putInt("LoginUserId", db_loginUserId);
				bundle.putString("screenName", "imagecrop");
				bundle.putString("date", date);
				System.out.println("imagefilePath:::::0:::::"+imagefilePath);
				bundle.putString("imagefilePath", imagefilePath);
				intent.putExtras(bundle);
				startActivity(intent);
				
				
			}
				
			
		
			
			}else {
				displayMsg(this.getString(R.string. selectphotos)); 
			}
		}
		
		/**
		 * Back navigates explicitly instead of popping the stack: each screen name restarts its
		 * caller with no photo chosen. AlbumEvent and CreateEvent return to CreateEventActivity
		 * with an empty AlbumName and the view-all footer tab; CreateEvent sends the fixed album
		 * id 10. Profile sends the original PhotoPathProfile back to EditPhotoActivity.
		 */
		@Override
			public void onBackPressed() {
				
			System.out.println("screenName::::"+screenName);	
			System.out.println("albumName::::"+albumName);
			System.out.println("albumId::::"+albumId);
			if (screenName.equals("AlbumEvent")) {
	        	finish();
	    		 intent = new Intent();
	    		 intent.setClass(MultipleCreateEventGalleryActivity.this, CreateEventActivity.class);
	    		 Bundle bundlees = new Bundle();
	    		 bundlees.putString("ActivityName", "AlbumEvent");
	    		 bundlees.putString("AlbumName", "");
	    		 bundlees.putString("AlbumNa", albumName);
	    		 bundlees.putInt("AlbumId", albumId);
	    		 bundlees.putString("FooterTab", getString(R.string.viewall));
	    		 bundlees.putString("AuthenticationKey", db_authenticationKey);
	    		 bundlees.putInt("LoginUserId", db_loginUserId);
	    		 intent.putExtras(bundlees);
	    		 startActivity(intent);
	           
			}else if (screenName.equals("CreateEvent")) {
	        	finish();
	    		 intent = new Intent();
	    		 intent.setClass(MultipleCreateEventGalleryActivity.this, CreateEventActivity.class);
	    		 Bundle bundlees = new Bundle();
	    		 bundlees.putString("ActivityName", "multipleevent");
	    		 bundlees.putString("AlbumName", "");
	    		 bundlees.putInt("AlbumId", 10);
	    		 bundlees.putString("FooterTab", getString(R.string.viewall));
	    		 bundlees.putString("AuthenticationKey", db_authenticationKey);
	    		 bundlees.putInt("LoginUserId", db_loginUserId);
	    		 intent.putExtras(bundlees);
	    		 startActivity(intent);
	           
			}else if (screenName.equals("Profile")) {
	        	finish();
	    		 intent = new Intent();
	    		 intent.setClass(MultipleCreateEventGalleryActivity.this, EditPhotoActivity.class);
	    		 Bundle bundle = new Bundle();
	    			bundle.putString("photoPath", photoPathProfile);
	    			bundle.putString("screenName", this.getString(R.string.homeheader));
	    			bundle.putString("AuthenticationKey", db_authenticationKey);
	    			bundle.putInt("LoginUserId", db_loginUserId);
	    			intent.putExtras(bundle);
	    			startActivity(intent);
	           
			}else if (!screenName.equals("CreateEvent")) {
				finish();
				intent = new Intent();
				intent.setClass(MultipleCreateEventGalleryActivity.this, EventHomeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("UserId", userId);
				bundle.putInt("EventId", eventId);
				bundle.putInt("EventCategoryId", eventCategoryId);
				bundle.putString("AuthenticationKey", db_authenticationKey);
				bundle.putInt("LoginUserId", db_loginUserId);
				bundle.putString("screenName", "imagecrop");
				bundle.putString("date", date);
				bundle.putString("imagefilePath", "");
				intent.putExtras(bundle);
				startActivity(intent);
				}
				
			}
		
		/**
		 * Required by DialogInterface.OnClickListener; it does nothing.
		 */
		public void onClick(DialogInterface dialog, int which) {

		}

		/**
		 * Names an upload from eventId and the current time to the millisecond: event 42 gives
		 * "tck_42_", then the time as year_month_dayTHH_mm_ss_SSS, then ".jpg". The time uses the
		 * default time zone, and calls made in different milliseconds get different names.
		 */
		public String photoFilePath(){
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd'T'HH_mm_ss_SSS");
			String formattedDate = df.format(c.getTime());
			return "tck"+"_"+eventId+"_"+formattedDate+".jpg";
		}
		
		/**
		 * Joins the rows in insertion order inside one <Events> element; with no rows, requestXml
		 * becomes "<Events></Events>".
		 */
		public void buildXml(){
			String response="";
			for(int i=0;i<myXmlList.size();i++)
			{
				String s=myXmlList.get(i);
				response=response+s;
				
			}
			requestXml= "<Events>" + response + "</Events>";
		}
		
		
		/**
		 * Appends one row whose FileName is a fresh photoFilePath() and whose Ticket attribute
		 * carries the given string unchanged.
		 */
		public void insertPhotoXmlFormat(String binaryImagePath){	
			String row = "<rows FileName=\""+ photoFilePath() +"\" " + "Ticket=\"" + binaryImagePath + "\"/>";
			myXmlList.add(row);
			
		}
		
		// Decodes the file down-sampled by a power of two so that it fits about IMAGE_MAX_SIZE
		private Bitmap decodeFile(File f) {
			Bitmap b;
			try {
				// The first pass decodes bounds only, so it reads the width and height without
				// allocating pixels; the second pass decodes for real with that sample size.
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inPurgeable = true;
				o.inJustDecodeBounds = true;
				FileInputStream fis = new FileInputStream(f);
				BitmapFactory.decodeStream(fis, null, o);
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				int scale = 1;
				if (o.outHeight > IMAGE_MAX_SIZE || o.outWidth > IMAGE_MAX_SIZE) {
					// The scale is 2 raised to round(log base 0.5 of IMAGE_MAX_SIZE divided by the
					// longest side). For a 3200-pixel side the ratio is 0.25, the exponent 2 and
					// the scale 4, giving about 800 pixels. For 2000 pixels the ratio is 0.4, the
					// exponent rounds to 1 and the scale is 2, giving 1000 pixels, so rounding can
					// leave the result above the limit.
					scale = (int) Math.pow(2, (int) Math.round(Math.log(IMAGE_MAX_SIZE / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
				}
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				o2.inPurgeable = true;
				FileInputStream fis1 = new FileInputStream(f);
				b = BitmapFactory.decodeStream(fis1, null, o2);
				try {
					fis1.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				// Only a missing file is handled, and it yields null.
				b = null;
			}
			return b;
		}
		
		
		public void onClick(View v) {
			switch(v.getId()) {
			
			// Home starts HomeActivity with CLEAR_TOP, so if it is already in the task, the
			// activities above it are closed.
			case R.id.home_img:{
				intent = new Intent();
			    intent.setClass(this, HomeActivity.class);
			    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			}
			// The file name carries the current milliseconds, so each capture gets a new file. The
			// URI is stored before the camera starts so onActivityResult and onSaveInstanceState
			// can reach it. imgPathCrop is cleared so doCrop uses this capture file.
			case R.id.camera_img:{
				
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");   
				 
				String newPicFile = "/Pic.jpg" + String.valueOf(System.currentTimeMillis()) + ".jpg";
				File outFile;
				File outPath;
				// Falls back to the app-private "directory" folder when external storage is not
				// mounted; path is then cleared, so the result uses the URI field.
				if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
					path =Environment.getExternalStorageDirectory() + newPicFile;
					outFile = new File(path);
				}
				else
				{
					path = null;
					outPath  = getDir("directory", Context.MODE_PRIVATE);
					outFile = new File(outPath, "pic_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
				}
				imgPathCrop=null;
				mImageCaptureUri = Uri.fromFile(outFile);	

				intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);	
				startActivityForResult(intent, PICK_FROM_CAMERA);	
			    
				break;
			}
			}
		
		}
		/**
		 * Shows a non-cancelable alert titled with the app name; its only button dismisses it.
		 */
		public void displayMsg(String msg1){
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setMessage(msg1)
			       .setCancelable(false)
			       .setTitle(this.getString(R.string. app_name))
			       .setNeutralButton(this.getString(R.string. ok), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.dismiss();
			           }
			       });
			AlertDialog alert2 = builder2.create();
			alert2.show();

		}	
		/**
		 * Behaves the same as displayMsg.
		 */
		public void displayMsgs(String msg1){
	   		 
	   		 
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setMessage(msg1)
			       .setCancelable(false)
			       .setTitle(this.getString(R.string. app_name))
			       .setNeutralButton(this.getString(R.string. ok), new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.dismiss();
			           }
			       });
			AlertDialog alert2 = builder2.create();
			alert2.show();

		}	
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {	

			// Any result that is not OK, such as a cancelled capture or crop, is ignored.
			if (resultCode != RESULT_OK) return;

			
			switch (requestCode) {
			case PICK_FROM_CAMERA:
				
				 // When the device name from Utility contains this maker string, the capture goes
				 // through the system crop in doCrop, with path cleared so the stored URI is used;
				 // other devices go straight to CropImage.
				 if (Utility.getDeviceName().contains("Micromax")) {
		    			path=null;
		    			doCrop();
		    		}else {
		    			// path is static, so after process death it can be null; the URI field, kept in
		    			// the saved state, is rebuilt from it only when present.
		    			if(path!=null)
		    			{
		    				File f = new File(path);
		    				mImageCaptureUri = Uri.fromFile(f);
		    				System.out.println("mImageCaptureUri" + mImageCaptureUri.getPath());
		    			}
	    			// A restored URI without a path ends the activity instead of cropping.
	    			if(mImageCaptureUri.getPath()==null){
	    				finish();
	    			}else {
	    				 System.out.println("screenName in CropImage::::"+screenName);
	    				// Each screen name opens CropImage with the capture path, scaling on,
	    				// rotation "right" and a screenName that tells CropImage which flow it
	    				// serves. Profile sends zero ids, and AlbumEvent adds the album id and
	    				// name. Profile and AlbumEvent finish before starting CropImage, the
	    				// default branch finishes after, and CreateEvent stays open.
	    				if(screenName.equals("CreateEvent")) {
	    				  Intent intent = new Intent(this,CropImage.class);
	    	                Bundle bundle = new Bundle();
	    	                bundle.putString("image-path", mImageCaptureUri.getPath());
	    	                bundle.putBoolean("scale",true);
	    	                bundle.putString("photoPath","");
	    	                bundle.putString("screenName","createeventCrop");
	    	                bundle.putInt("UserId", userId);
	    	 				bundle.putInt("EventId", eventId);
	    	 				bundle.putInt("EventCategoryId", eventCategoryId);
	    	 				bundle.putString("Rotation", "right");
	    	 				bundle.putString("AuthenticationKey", db_authenticationKey);
	    					bundle.putInt("LoginUserId", db_loginUserId);
	    	                intent.putExtras(bundle);
	    	                startActivity(intent);
	    				
	    			}else if(screenName.equals("Profile")) {
		    	      finish();
		    	      Intent intent = new Intent(this,CropImage.class);
		                Bundle bundle = new Bundle();
		                bundle.putString("image-path", mImageCaptureUri.getPath());
		                bundle.putBoolean("scale",true);
		                bundle.putString("photoPath","");
		                bundle.putString("screenName","profile");
		                bundle.putInt("UserId", 00);
		 				bundle.putInt("EventId", 00);
		 				bundle.putInt("EventCategoryId", 00);
		 				bundle.putString("Rotation", "right");
		 				bundle.putString("AuthenticationKey", db_authenticationKey);
						bundle.putInt("LoginUserId", db_loginUserId);
		                intent.putExtras(bundle);
		                startActivity(intent);
		    		
		    		}else if(screenName.equals("AlbumEvent")) {
		    			finish();
		    		  Intent intent = new Intent(this,CropImage.class);
		                Bundle bundle = new Bundle();
		                bundle.putString("image-path", mImageCaptureUri.getPath());
		                bundle.putBoolean("scale",true);
		                bundle.putString("photoPath","");
		                bundle.putString("screenName","albumevent");
		                bundle.putInt("AlbumId", albumId);
		                bundle.putString("AlbumName", albumName);
		                bundle.putInt("UserId", userId);
		 				bundle.putInt("EventId", eventId);
		 				bundle.putInt("EventCategoryId", eventCategoryId);
		 				bundle.putString("Rotation", "right");
		 				bundle.putString("AuthenticationKey", db_authenticationKey);
		 				bundle.putInt("LoginUserId", db_loginUserId);
		                intent.putExtras(bundle);
		                startActivity(intent);
		    		}else {
		    		Intent intent = new Intent(this,CropImage.class);
	                Bundle bundle = new Bundle();
	                bundle.putString("image-path", mImageCaptureUri.getPath());
	                bundle.putBoolean("scale",true);
	                bundle.putString("photoPath","");
	                bundle.putString("screenName","event");
	                bundle.putInt("UserId", userId);
	 				bundle.putInt("EventId", eventId);
	 				bundle.putInt("EventCategoryId", eventCategoryId);
	 				bundle.putString("Rotation", "right");
	 				bundle.putString("AuthenticationKey", db_authenticationKey);
	 				bundle.putInt("LoginUserId", db_loginUserId);
	                intent.putExtras(bundle);
	                startActivity(intent);
	    		 finish();	
	    		
	    		}
	    			}
		    			
		    		}
			break;

			// The cropped bitmap arrives in the "data" extra because doCrop asked for return-data.
			case CROP_FROM_CAMERA:
				
				Bundle extras;
		        extras = data.getExtras();
				if (extras != null) {
					photoBitmap = extras.getParcelable("data");
				}
				 if (extras != null && photoBitmap != null) 
		            {
						// Picks the first free name image_0.jpg, image_1.jpg and so on, in a
						// folder named after the app on external storage; if image_0 and image_1
						// exist, the loop stops at i = 2. The bitmap is written as PNG, for which
						// the quality 100 has no effect.
						int i = 0;
		                File file = new File(Environment.getExternalStorageDirectory()+File.separator  + getString(R.string.app_name));
		                if (!file.exists())
		                    file.mkdirs();
		                String name = "image_" + String.valueOf(i) +".jpg";
		                File imageFile = new File(file, name);
		                while (imageFile.exists())
		                {
		                    i ++ ;
		                    name = "image_" + String.valueOf(i) + ".jpg";
		                    imageFile = new File(file, name);
		                }
		                try
		                {
		                    FileOutputStream fos = new FileOutputStream(imageFile);
		                    photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		                    fos.flush();
		                    fos.close();
		                    // Asks the media scanner to scan the new file so it shows up in the
		                    // gallery.
		                    MediaScannerConnection.scanFile(this, new String[] { imageFile.getPath() }, null, null);
		                }
		                catch (FileNotFoundException e)
		                {
		                    e.printStackTrace();
		                    return;
		                }
		                catch (Exception e)
		                {
		                    e.printStackTrace();
		                    return;
		                }
		            }
				 else
					 return;
		           
				// The camera's full-size original is deleted once the cropped copy is saved (a crop
				// that brought no picture or could not be saved keeps it); photoPathImage keeps only
				// its former path.
				File fi = new File(mImageCaptureUri.getPath());
				photoPathImage = mImageCaptureUri.getPath();
				if (fi.exists()) {
					fi.delete();
				}		
				break;
			}
		}

		
		
			 /**
			  * Looks up activities for the crop action and shows only a toast when there are none.
			  * Otherwise it crops imgPathCrop if set, or else the capture file, whose URI is
			  * rebuilt from path when path is non-null.
			  */
			 private void doCrop() {
				 Intent intent = new Intent("com.android.camera.action.CROP");
			     intent.setType("image/*");    
			       
			        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
			        int size = list.size();				    
			        if (size == 0) {
			        	Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
			            
			        } else {
			        	if(imgPathCrop!=null)
				        	{
				        
				        	
				            tempImageUri = Uri.parse(imgPathCrop);
				            intent.setData(tempImageUri);
				            				           
				        	}
				        else {
				        	if(path!=null)
			    			{
			    				File f = new File(path);
			    				mImageCaptureUri = Uri.fromFile(f);
			    			}
				        	intent.setData(mImageCaptureUri);
				        			        	
				        }
				     
				        // Output size depends on the API level: 8 or lower gives 550, exactly 15
				        // gives 450, above 15 gives 850, and 9 to 14 gives 450.
				        final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
					 	if (currentapiVersion <=8){
					    
					        intent.putExtra("outputX", 550);
					        intent.putExtra("outputY", 550);
					    
						 } else if(currentapiVersion ==15){
						    
						 		intent.putExtra("outputX", 450);
						        intent.putExtra("outputY", 450);
						    
					    } else {
					    if(currentapiVersion >15)
					    {
					            intent.putExtra("outputX", 850);
						        intent.putExtra("outputY", 850);
					    }else
					    {        
					            intent.putExtra("outputX", 450);
					            intent.putExtra("outputY", 450);
					    		
					    }
					    }
				        // Asks for a square crop and for the bitmap itself in the result, which
				        // onActivityResult reads as "data".
				        intent.putExtra("aspectX", 1);
				        intent.putExtra("aspectY", 1);
				        intent.putExtra("scale", true);
				        intent.putExtra("return-data", true);
				        Intent i = new Intent(intent);
				        // Sends the intent explicitly to the first matching crop activity, so no
				        // chooser is shown.
				        ResolveInfo res = list.get(0);

				        i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));	
				        
				        startActivityForResult(i, CROP_FROM_CAMERA);
			        }
			    }
			 
			 /**
			  * Compresses to JPEG at quality 100 and Base64-encodes with DEFAULT flags, which wrap
			  * the output into lines.
			  */
			 public static String encodeTobase64(Bitmap image)
			 {
			        ByteArrayOutputStream baos = new ByteArrayOutputStream();
			        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			        byte[] b = baos.toByteArray();
			        return Base64.encodeToString(b,Base64.DEFAULT);
			 }	
			
			 /**
			  * Grid adapter whose count and cells come from the activity's imageUrls;
			  * getCheckedItems returns, in list order, the paths whose positions are true in
			  * mSparseBooleanArray.
			  */
			 public class ImageAdapter extends BaseAdapter {
				 Context mContext;
				 SparseBooleanArray mSparseBooleanArray;
				 ArrayList<String> mList;
		         LayoutInflater mInflater;
		  
		         public ImageAdapter(Context context, ArrayList<String> imageList){
		             mContext = context;
		             mInflater = LayoutInflater.from(mContext);
		             mSparseBooleanArray = new SparseBooleanArray();
		             mList = new ArrayList<String>();
		             this.mList = imageList;
		         
		         }
		  
		  
		         public ArrayList<String> getCheckedItems() {
		             ArrayList<String> mTempArry = new ArrayList<String>();
		  
		             for(int i=0;i<mList.size();i++) {
		                 if(mSparseBooleanArray.get(i)) {
		                 mTempArry.add(mList.get(i));
		             }
		             }
		          
		             return mTempArry;
		         }		    
		         /**
		          * Returns the activity's checkedImage, which both grid taps and getView assign.
		          */
		         public String getCheckedItem() {
			    	    return checkedImage;
			    	   
			    	}
			    
		         public int getCount() {
		        	 return imageUrls.size();
		         }

		         /**
		          * Always returns null; item lookup elsewhere goes through the position and
		          * imageUrls.
		          */
		         public Object getItem(int position) {

					 return null;
				 }

				 public long getItemId(int position) {

					 return position;
				 }

				 /**
				  * Inflates a cell only when no recycled view is passed in, then loads the file
				  * through the image loader with the shared options; the path is also stored as
				  * the image view's tag.
				  */
				 public View getView(int position, View convertView, ViewGroup parent) {
					 if (convertView == null) {
						convertView = mInflater.inflate(R.layout.createevent_adapter, null);
					 }

					 ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
					
					 imageLoader.displayImage("file://"+imageUrls.get(position), imageView, options);
					 checkedImage=imageUrls.get(position);
					 imageView.setTag(imageUrls.get(position));
					 return convertView;
				 }
			 }
		}

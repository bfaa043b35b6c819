/*
 * An Android activity that lists the device's MediaStore images, newest first, in a grid of
 * checkable thumbnails. It uploads either the checked files or one cropped camera shot to a SOAP
 * service as base64 JPEGs wrapped in XML. For gallery picks, btnChoosePhotosClick sends each
 * checked path through getBitmap and encodeTobase64, appends one row per photo with
 * insertPhotoXmlFormat, joins the rows in buildXml and runs InsertUserBragMTL. The camera path
 * goes onClick → PICK_FROM_CAMERA result → doCrop → CROP_FROM_CAMERA result, then through the same
 * row, build and upload steps. Rows must be added before buildXml, which empties myXmlList;
 * requestXml and loginuserId must be set before the background task reads them.
 */
package com.torbezo.mtl.brag;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.crop.CropOption;
import com.torbezo.mtl.LoginActivity;
import com.torbezo.mtl.R;
import com.torbezo.mtl.database.DTO;
import com.torbezo.mtl.database.LoginDAO;
import com.torbezo.mtl.home.HomeActivity;
import com.torbezo.settings.ConstantStrings;
import com.torbezo.settings.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * imageLoader, used in onStop and getView, is inherited from BaseActivity because it is not
 * declared here. The activity is also the DialogInterface listener passed to Utility.displayAlert;
 * that listener's onClick does nothing.
 */
@SuppressLint("SimpleDateFormat")
public class MultipleBragGalleryActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener{


	String photoPathImage;
	/**
	 * File URI the camera app writes to. It is saved in onSaveInstanceState and restored in
	 * onCreate so it survives the activity being recreated while the camera app is in front.
	 */
	private  Uri mImageCaptureUri;
	private ImageView camera_img,done_img,home_img;
	/**
	 * Request codes that onActivityResult uses to tell the capture result from the crop result.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_FROM_CAMERA = 2;
	/**
	 * Static absolute path of the last capture written to external storage. When it is non-null,
	 * doCrop rebuilds mImageCaptureUri from it.
	 */
	static String path;
	/**
	 * These three statics are copied from the launching intent's extras and forwarded unchanged to
	 * BragActivity or BragImageTextActivity.
	 */
	static int userIdBundle;
	Bitmap selectedImageBitmap;
	Uri tempImageUri;
	String imgPathCrop;
	/**
	 * Full upload payload built by buildXml and read by doInBackground on the worker thread.
	 */
	String requestXml;
	/**
	 * User id taken from the stored login record; it goes into each file name and into the UserID
	 * SOAP property.
	 */
	int loginuserId;
	/**
	 * Static list of parsed response rows, replaced with a new list on every response that is not
	 * null.
	 */
	public static ArrayList<InsertBragPhotosClass> insertPhotoArrayList;
	/**
	 * Pending row elements, one per encoded photo. buildXml joins them and then clears the list.
	 */
	List<String> myXmlList;
	static String db_authenticationKey;
	static int db_loginUserId;
	private Intent intent;
	private ContentResolver mContentResolver;
	/**
	 * Bitmap most recently decoded by encodeTobase64(String). btnChoosePhotosClick recycles it
	 * after each row is added.
	 */
	Bitmap immagex;
	private ImageAdapter imageAdapter;
	private DisplayImageOptions options;
	private ArrayList<String> imageUrls ;
	/**
	 * Set in the background task when the response has Error children, and checked first in
	 * onPostExecute.
	 */
	String errorMessage = "";
	/**
	 * MessageCode of the last parsed response row; onPostExecute compares it with BRGADD.
	 */
	String messageCode = "";
	ProgressDialog pDialog;
	/**
	 * Static count of bragPhotos rows in the last response, or 0 when that element is absent.
	 */
	static  int totalCount1 = 0;
	InsertUserBragMTL task;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_muliplephotogridview);
		mContentResolver = getContentResolver();
		// Restores the capture URI so a result that arrives after recreation can still find the
		// photo file.
		if (savedInstanceState != null) {
			mImageCaptureUri = savedInstanceState.getParcelable("ImageCaptureUri");
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userIdBundle = extras.getInt("UserId");
			db_authenticationKey = extras.getString("AuthenticationKey");
			db_loginUserId = extras.getInt("LoginUserId");
		}

		home_img=(ImageView)findViewById(R.id.home_img);
		home_img.setOnClickListener(this);

		camera_img=(ImageView)findViewById(R.id.camera_img);
		camera_img.setOnClickListener(this);
		// Starting state is camera shown and done hidden; the checkbox listener swaps them while
		// any item is checked.
		camera_img.setVisibility(ImageView.VISIBLE);

		done_img=(ImageView)findViewById(R.id.done_img);
		done_img.setVisibility(ImageView.GONE);

		myXmlList= new ArrayList<String>();
		
		// Runs before any upload so that photoFilePath and the SOAP UserID see the stored user id.
		getloginuserId();

		String[] STORE_IMAGES = {MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID};

		// Sorting by DATE_TAKEN DESC puts the newest photo at position 0. Positions in imageUrls
		// are the grid positions and the keys in the adapter's SparseBooleanArray.
		Cursor imagecursor = managedQuery(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES,
				null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

		imageUrls = new ArrayList<String>();
		for (int i = 0; i < imagecursor.getCount(); i++) {
			imagecursor.moveToPosition(i);
			int dataColumnIndex = imagecursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			imageUrls.add(imagecursor.getString(dataColumnIndex));

			System.out.println("=====> Array path => "+imageUrls.get(i));
		}

		// Thumbnails are cached in memory and on disk, so scrolling back does not decode the files
		// again.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();

		imageAdapter = new ImageAdapter(MultipleBragGalleryActivity.this,imageUrls);

		GridView gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(imageAdapter);

		TextView header_textview=(TextView)findViewById(R.id.header_textview);
		Typeface face=Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
		header_textview.setTypeface(face);

	}

	@Override
	protected void onStop() {
		// Stops the loader's pending work while the activity is not visible.
		imageLoader.stop();
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("ImageCaptureUri", mImageCaptureUri);
	}

	/**
	 * Grid adapter that keeps checked state by position in a SparseBooleanArray rather than in row
	 * views, so the state survives view recycling.
	 */
	public class ImageAdapter extends BaseAdapter {

		Context mContext;
		LayoutInflater mInflater;
		SparseBooleanArray mSparseBooleanArray;
		ArrayList<String> mList;

		public ImageAdapter(Context context, ArrayList<String> imageList) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			mSparseBooleanArray = new SparseBooleanArray();
			mList = new ArrayList<String>();
			// mList is the same list object that was passed in, here imageUrls, so getCount and
			// getCheckedItems index the same data.
			mList = imageList;

		}

		/**
		 * Walks every position and collects the paths stored as true, in grid order. For example,
		 * checks at 0 and 3 with 2 unchecked give [path0, path3]; a position unchecked later is
		 * stored as false and drops out.
		 */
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
		 * Shared by every checkbox. It records the new state under the position tag and shows
		 * done. If nothing is left checked after recomputing the selection, it restores the camera
		 * icon.
		 */
		CompoundButton.OnCheckedChangeListener  mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				mSparseBooleanArray.put((Integer) buttonView.getTag(), isChecked); 
				done_img.setVisibility(ImageView.VISIBLE);
				camera_img.setVisibility(ImageView.GONE);
				
				ArrayList<String> array = imageAdapter.getCheckedItems();

				if(array.size()==0) {
					done_img.setVisibility(ImageView.GONE);
					camera_img.setVisibility(ImageView.VISIBLE);
				}
			}
		};

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {

				// Inflated only when no recycled row is offered; recycled rows reuse their
				// checkbox and image view.
				convertView = mInflater.inflate(R.layout.camera_multiplephotoselection, null);
			}
			CheckBox mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);

			System.out.println("file://" +imageUrls.get(position));
			imageLoader.displayImage("file://" +imageUrls.get(position), imageView, options);

			// The tag is set before setChecked. A recycled box still has the shared listener, so
			// if setChecked fires it, the listener writes the value already stored for this new
			// position instead of changing another row's state.
			mCheckBox.setTag(position);
			mCheckBox.setChecked(mSparseBooleanArray.get(position));
			mCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);

			return convertView;
		}
	}

	public void btnChoosePhotosClick(View v){

		ArrayList<String> array = imageAdapter.getCheckedItems();

		// More than 20 checked items are refused, and zero asks the user to select photos; only 1
		// to 20 go on to encoding.
		if (array.size() > 20) {
			displayMsg(getString(R.string.selectforty));
		}else{

			if( array.size()> 0){

				for(int i=0; i<array.size(); i++ ) {

					String imagefilePath=array.get(i).toString();

					// A null result means the file could not be opened, so that photo adds no row
					// and the rest continue.
					String imageEncoded=encodeTobase64(imagefilePath);
					if (imageEncoded == null)
						continue;
					insertPhotoXmlFormat(imageEncoded);

					//clean up
					immagex.recycle();
					
				}

				// Joins all rows into requestXml and empties myXmlList before the task starts.
				buildXml();
				// Without a network no task runs, but requestXml is already built and myXmlList
				// already cleared.
				if (Utility.isNetworkConnected(this)) {
					task = new InsertUserBragMTL();
					task.execute();
				} else {
					Utility.displayAlert(getString(R.string.app_name), 
							getString(R.string.k_NETWORK_UNAVAILABLE), getString(R.string.ok),
							this, this);

				}

			}else{

				displayMsg(getString(R.string.selectphotos));
			}

		}
	}
	
	/**
	 * Loops over every stored login record, so the last one wins; with no records loginuserId
	 * keeps its previous value, 0 at first.
	 */
	public void getloginuserId(){
		List<DTO> regisdtos = LoginDAO.getInstance().getRecords(Utility.getDBObject(0));
		for (DTO dto : regisdtos) {

			LoginClass loginClass = (LoginClass) dto;

			loginuserId=loginClass.getUserId();
		}
	}

	public String photoFilePath(){

		Calendar c = Calendar.getInstance();
		// The pattern has millisecond precision, so photos encoded in a loop usually get distinct
		// names.
		SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd'T'HH_mm_ss_SSS");

		String formattedDate = df.format(c.getTime());
		// For user 42 this gives "brg_42_" followed by the formatted timestamp and ".jpg".
		return "brg_"+loginuserId+"_"+formattedDate+".jpg";

	}


	/**
	 * Two rows become <Brag><rows .../><rows .../></Brag>, and an empty list gives <Brag></Brag>.
	 */
	public void buildXml(){
		//clean up
		Utility.freeMemory();
		
		String response  = "";
		for (int i = 0; i < myXmlList.size(); i++) {
			String s = myXmlList.get(i);
			response += s;
		}
		requestXml = "<Brag>"+response+"</Brag>";
		myXmlList.clear();
	}


	public void insertPhotoXmlFormat(String binaryImagePath){
		// The argument is base64 text, not a path. The base64 alphabet has no quotes or angle
		// brackets, so it sits intact in the Ticket attribute.
		String row = "<rows FileName=\""+photoFilePath()+"\" Ticket=\""+binaryImagePath+"\"/>";

		myXmlList.add(row);
		System.out.println("Xml size::"+myXmlList.size());

	}

	private Uri getImageUri(String path) {

		return Uri.fromFile(new File(path));
	}

	/**
	 * Decodes in two passes: first only the bounds, then the pixels with a power-of-two sample
	 * size that brings the longer side near 1024. Returns null if the file cannot be opened.
	 */
	private Bitmap getBitmap(String path) {
		System.out.println("path:in Crop Image:"+path);
		Uri uri = getImageUri(path);
		InputStream in = null;
		try {
			in = mContentResolver.openInputStream(uri);

			//Decode image size only
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, o);
			// Decoding the bounds consumes the stream, so it is closed here and the URI is opened
			// again for the real decode.
			in.close();

			int scale = 1;
			if (o.outHeight > 1024 || o.outWidth > 1024) {
				// The exponent is log2(maxSide/1024) rounded. For example, 4000x3000 gives
				// log2(3.906)=1.97, rounded to 2, so scale is 4 (about 1000x750). A 1500 side
				// gives 0.55, rounded to 1, so scale is 2 (750).
				scale = (int) Math.pow(2, (int) Math.round(Math.log(1024 / (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
			}

			//Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = mContentResolver.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
			in.close();


			return bitmap;
		} catch (FileNotFoundException e) {
			Log.e("", "file " + path + " not found");
		} catch (IOException e) {
			Log.e("", "file " + path + " not found");
		}
		// Reached only after an open or close failure was logged; callers treat null as "skip this
		// photo".
		return null;
	}

	/**
	 * Compresses at JPEG quality 50 to keep the XML small. It leaves the bitmap in immagex for the
	 * caller to recycle, and returns null when decoding fails.
	 */
	public String encodeTobase64( String  imagefilePath) {
		//clean up
		Utility.freeMemory();
		
		immagex=getBitmap(imagefilePath);
		if (immagex == null)
			return null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		immagex.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		return Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT);
	}

	/**
	 * Used for the cropped camera bitmap, which is already small, so it compresses at quality 100
	 * with no downsampling.
	 */
	public static String encodeTobase64(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT);
	}

	/**
	 * Modal alert with one OK button that only dismisses; setCancelable(false) blocks dismissing
	 * it with back.
	 */
	public void displayMsg(String msg) {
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

	/**
	 * Same alert, but OK also closes this screen and opens BragImageTextActivity with the user
	 * extras.
	 */
	public void displayMsgs(String msg) {
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setMessage(msg)
		.setCancelable(false)
		.setTitle(getString(R.string.app_name))
		.setNeutralButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				finish();
				intent = new Intent();
				intent.setClass(MultipleBragGalleryActivity.this, BragImageTextActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("UserID", userIdBundle);
				bundle.putString("AuthenticationKey", db_authenticationKey);
				bundle.putInt("LoginUserId", db_loginUserId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		AlertDialog alert2 = builder2.create();
		alert2.show();
	}

	/**
	 * Click handler for the no-network alert's button, which only lets the alert close.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	/**
	 * Back does not return to the previous stack entry; it finishes and opens BragActivity with
	 * the user extras and screenName "brag".
	 */
	@Override
	public void onBackPressed() {
		finish();
		intent = new Intent();
		intent.setClass(MultipleBragGalleryActivity.this, BragActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("UserID", userIdBundle);
		bundle.putString("AuthenticationKey", db_authenticationKey);
		bundle.putInt("LoginUserId", db_loginUserId);
		bundle.putString("screenName","brag");
		intent.putExtras(bundle);
		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.home_img:

			intent = new Intent();
			intent.setClass(MultipleBragGalleryActivity.this, HomeActivity.class);
			// CLEAR_TOP removes activities above an existing HomeActivity instead of stacking a
			// new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		case R.id.camera_img:

			Intent picactionintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// The name becomes "/Pic.jpg" followed by the current milliseconds and ".jpg"; the
			// leading slash joins it to the storage root.
			final String newPicFiles = "/Pic.jpg" + String.valueOf(System
					.currentTimeMillis()) + ".jpg";
			File photo = null;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

				// Only the mounted case updates the static path; the private-directory case below
				// leaves it unchanged.
				path = Environment.getExternalStorageDirectory() + newPicFiles;
				photo = new File(path);

			} else {
				File directory = getDir("directory", Context.MODE_PRIVATE);
				photo = new File(directory, "pic_"
						+ String.valueOf(System.currentTimeMillis()) + ".jpg");
			}

			// Clearing imgPathCrop makes doCrop crop the newly captured file.
			imgPathCrop = null;
			mImageCaptureUri = Uri.fromFile(photo);

			picactionintent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

			startActivityForResult(picactionintent, PICK_FROM_CAMERA);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed results are ignored, and the capture file is then left in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PICK_FROM_CAMERA:
				doCrop();
				break;

			case CROP_FROM_CAMERA:

				// The cropper returns the bitmap in the "data" extra because doCrop asked for
				// return-data.
				Bundle extras = data.getExtras();

				if (extras != null) {
					selectedImageBitmap = extras.getParcelable("data");
					insertPhotoXmlFormat(encodeTobase64(selectedImageBitmap));

					buildXml();

					if (Utility.isNetworkConnected(this)) {
						task = new InsertUserBragMTL();
						task.execute();
					} else {
						Utility.displayAlert(getString(R.string.app_name), 
								getString(R.string.k_NETWORK_UNAVAILABLE), getString(R.string.ok),
								this, this);

					}

				}
				// The temporary capture file is deleted after every successful crop, whether or
				// not a bitmap came back.
				File f = new File(mImageCaptureUri.getPath());
				photoPathImage=mImageCaptureUri.getPath();

				if (f.exists()) {
					f.delete();
				}
				break;
			}
		}
	}

	private void doCrop() {
		
		final ArrayList<CropOption> cropOptions = new ArrayList<CropOption>();
		Intent intent = new Intent("com.android.camera.action.CROP");

		// Queries for activities that handle the crop action; with none, a toast is shown and the
		// capture is never uploaded.
		intent.setType("image/*");
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, 0);

		int size = list.size();

		if (size == 0) {

			Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
			return;

		} else {

			// Crops imgPathCrop when it is set; otherwise crops the capture file, rebuilt from the
			// static path when available.
			if (imgPathCrop != null) {
				tempImageUri = Uri.parse(imgPathCrop);
				intent.setData(tempImageUri);
			} else {
				if (path != null) {
					File file = new File(path);
					mImageCaptureUri = Uri.fromFile(file);
					System.out.println("path.doCrop.." + path);
				}
				intent.setData(mImageCaptureUri);
			}

			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			// Output sizes depend on the API level: 8 or lower gives 550, exactly 15 gives 450,
			// and above 15 gives 750. Levels 9 to 14 set no size.
			if (currentapiVersion <= 8) {
				intent.putExtra("outputX", 550);
				intent.putExtra("outputY", 550);

			} else if (currentapiVersion == 15) {
				intent.putExtra("outputX", 450);
				intent.putExtra("outputY", 450);
			} else if (currentapiVersion > 15) {
				intent.putExtra("outputX", 750);
				intent.putExtra("outputY", 750);
			}

			// A 1:1 aspect ratio forces a square crop.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);

			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);

			Intent i = new Intent(intent);
			// The first matching cropper is targeted explicitly, so no chooser appears.
			ResolveInfo res = list.get(0);

			i.setComponent(new ComponentName(res.activityInfo.packageName,
					res.activityInfo.name));

			startActivityForResult(i, CROP_FROM_CAMERA);

		}
	}

	/**
	 * Posts requestXml to the InsertUserBragPhotos SOAP operation off the UI thread. It parses the
	 * bragPhotos rows into InsertBragPhotosClass objects, and onPostExecute decides where the user
	 * goes next.
	 */
	class InsertUserBragMTL extends AsyncTask<URL, Integer, ArrayList<InsertBragPhotosClass>> {

		int totalCount;
		SoapObject result = null;

		final static String NAMESPACE = "http://tempuri.org/";
		final static String URL = "https://service.app.example:4076/MTLService.svc";
		final static String SOAP_ACTION = "http://tempuri.org/IMTLService/InsertUserBragPhotos";
		final static String METHOD = "InsertUserBragPhotos";

		protected void onPreExecute() {
			// Indeterminate progress dialog shown on the UI thread; onPostExecute dismisses it.
			pDialog = ProgressDialog.show(MultipleBragGalleryActivity.this,getString(R.string.app_name), ConstantStrings.LOADING, true);

		}

		protected ArrayList<InsertBragPhotosClass> doInBackground(URL... args) {

			try {

				SoapObject request = new SoapObject(NAMESPACE, METHOD);

				request.addProperty("UserID",loginuserId);
				request.addProperty("BragPhotosXML",requestXml);
				// Sends the device id from Utility as the Application value, along with the stored
				// auth key.
				request.addProperty("Application",Utility.deviceId(MultipleBragGalleryActivity.this));
				request.addProperty("AuthKey",db_authenticationKey);


				// Create envelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
				// dotNet selects .NET-style SOAP encoding, which the tempuri.org namespace
				// suggests the service expects.
				envelope.dotNet = true;
				// Set output SOAP object
				envelope.setOutputSoapObject(request);

				// Create HTTP call object
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

				// Invoke web service
				androidHttpTransport.call(SOAP_ACTION, envelope);

				result = (SoapObject) envelope.getResponse();
				System.out.println("result.."+result);

				if (result != null) {

					SoapObject Dataset;
					// Each child of bragPhotos is one result row; their count drives the parsing
					// loop.
					Dataset = (SoapObject) result.getProperty("bragPhotos");
					insertPhotoArrayList = new ArrayList<InsertBragPhotosClass>();

					if(Dataset!=null)
						totalCount1=Dataset.getPropertyCount();
					else
						totalCount1=0;

					int totalCount = 0;
					SoapObject Dataset1;
					// Any child under Error marks the call as unauthorised through errorMessage,
					// which onPostExecute checks before anything else.
					Dataset1 = (SoapObject) result.getProperty("Error");

					if(Dataset1!=null)
						totalCount=Dataset1.getPropertyCount();

					if (totalCount>0)
					{
						errorMessage=getString(R.string.unauth);
					}

					if (totalCount1 > 0) {


						if (insertPhotoArrayList.size() != 0) {
							insertPhotoArrayList.clear();
						}

						// Each row's numeric fields are parsed with Integer.parseInt; a
						// non-numeric value throws and the catch block returns null.
						for (int detailCount = 0; detailCount < totalCount1; detailCount++) {

							SoapObject row = (SoapObject) Dataset.getProperty(detailCount);

							InsertBragPhotosClass c = new InsertBragPhotosClass();
							int res_Result =Integer.parseInt(row.getProperty("Result").toString());
							messageCode = row.getProperty("MessageCode").toString();
							int res_BragPhotoID =Integer.parseInt(row.getProperty("BragPhotoID").toString());
							int res_UserID =Integer.parseInt(row.getProperty("UserID").toString());
							String res_FileName= row.getProperty("PhotoPath").toString();
							String res_PhotoPath= row.getProperty("PhotoPath").toString();

							c.setBragFields(res_Result,res_FileName,res_BragPhotoID,res_UserID, res_PhotoPath);

							insertPhotoArrayList.add(c);

						}
					}else
					{
						// A response with no rows returns null, which onPostExecute reports as an
						// error unless errorMessage is set.
						return null;
					}
				} else {
					return null;
				}

			} catch (Exception e) {

				// Any failure, including the network call or a ClassCastException, ends with null.
				e.printStackTrace();
				return null;
			}
			return insertPhotoArrayList;
		}

		protected void onPostExecute(
				final ArrayList<InsertBragPhotosClass> insertPhotoArrayList) {

			pDialog.dismiss();

			// The unauthorised case takes precedence and sends the user to LoginActivity through
			// Utility.AlertBox.
			if(!errorMessage.equals("")) { 
				Utility.AlertBox(MultipleBragGalleryActivity.this, getString(R.string.app_name), getString(R.string.unauth_access),getString(R.string.ok),MultipleBragGalleryActivity.this , LoginActivity.class);
			} else if (insertPhotoArrayList != null) {

				if (!insertPhotoArrayList.equals("0")) {

					// BRGADD in the last row's MessageCode counts as success: this screen finishes
					// and BragImageTextActivity opens. Any other code shows DATA_NOT_AVAILABLE.
					if (messageCode.equals("BRGADD")) { 
						finish();
						intent = new Intent();
						intent.setClass(MultipleBragGalleryActivity.this, BragImageTextActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("UserID", userIdBundle);
						bundle.putString("AuthenticationKey",db_authenticationKey);
						bundle.putInt("LoginUserId", db_loginUserId);

						intent.putExtras(bundle);
						startActivity(intent);
					}
					else
					{
						displayMsg(getString(R.string.DATA_NOT_AVAILABLE));
					}

				}

			} else {

				// A null result without an unauthorised flag shows the generic error alert.
				displayMsg(getString(R.string.ERROR_OCCURED));
			}
		}

	}

}

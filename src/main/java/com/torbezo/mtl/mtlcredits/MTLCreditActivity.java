/*
 * Shows a credits screen: it applies the shared theme, inflates the credits layout, gives five
 * labels one bundled font, and lets the home image close this screen and open the home activity.
 * The theme is applied again on each resume.
 */
package com.torbezo.mtl.mtlcredits;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbezo.mtl.R;
import com.torbezo.mtl.home.HomeActivity;
import com.torbezo.settings.UtilityTheme;

public class MTLCreditActivity extends Activity implements View.OnClickListener
{

    Typeface face;
    private ImageView home_img;
    TextView header_textview,mtlheader_textview,created_textview,developed_textview,lenny_textview;
   
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// Window features must be requested before setContentView, or Android throws, so this
    	// comes first.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	 UtilityTheme.applySharedTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtlcredits);
       
      header_textview=(TextView) findViewById(R.id.header_textview);
        mtlheader_textview=(TextView) findViewById(R.id.mtl_headerbody_textview);
        created_textview=(TextView) findViewById(R.id.mtl_body_textview);
        lenny_textview=(TextView) findViewById(R.id.mtl_name_textview);
        developed_textview=(TextView) findViewById(R.id.mtl_developed_textview);
        // One Typeface loaded from assets is shared by all five labels.
        face = Typeface.createFromAsset(getAssets(),
				"fonts/GOTHIC.TTF");
       
        header_textview.setTypeface(face);
        mtlheader_textview.setTypeface(face);
        created_textview.setTypeface(face);
        lenny_textview.setTypeface(face);
        developed_textview.setTypeface(face);
        home_img = (ImageView) findViewById(R.id.home_img);
		home_img.setOnClickListener(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	UtilityTheme.applySharedTheme(this);
    }
    
	@Override
	public void onClick(View view) {
		// Only the home image registers this listener, so no other ids arrive here.
		switch(view.getId()){
			case R.id.home_img : 
	 		
	 			finish();
	 			Intent intent = new Intent();
				intent.setClass(this,HomeActivity.class);
				// If a home activity is already in the task, CLEAR_TOP closes the activities above
				// it instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
	 			break;
		}
		
	}
}

/*
 * Lets a user ask for a password reset by email. The submit button checks the typed address, then
 * starts a background SOAP call to the remote ForgetPwd operation. The inner task shows a progress
 * dialog and parses the reply into result rows, then picks an alert from the last row's message
 * code. emailString is set on the UI thread before the task starts and is read in the background,
 * while messageCode is written in the background and read afterwards on the UI thread. The static
 * list and count are shared by every instance of this activity.
 */
package com.torbezo.mtl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torbezo.classfiles.ForgetPassClass;
import com.torbezo.settings.ConstantStrings;
import com.torbezo.settings.Utility;

import java.net.URL;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ForgotPasswordActivity extends Activity implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Static, so the most recent parsed list outlives the activity; each request assigns a fresh
     * list rather than adding to the old one.
     */
    public static ArrayList<ForgetPassClass> fpassArrayList = null;
    static int totalCount1;
    private String emailString;
    private EditText email_editText;
    private Intent intent;
    ProgressDialog pDialog;
    private Button submit_btn;
    ForgetPassMTL task;
    /**
     * Overwritten with the MessageCode of each parsed row, so after the loop it holds the last
     * row's code, which onPostExecute branches on.
     */
    String messageCode = "";

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fgpass);
        this.email_editText = (EditText) findViewById(R.id.email_edittext);
        TextView header_textview = (TextView) findViewById(R.id.header_textview);
        this.submit_btn = (Button) findViewById(R.id.submit_btn);
        this.submit_btn.setOnClickListener(this);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
        this.email_editText.setTypeface(face);
        this.submit_btn.setTypeface(face);
        header_textview.setTypeface(face);
    }

    /**
     * Passed as the dialog listener to Utility.displayAlert for the validation alerts; its empty
     * body adds no action on a button press.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // Trimmed, so input of spaces alone counts as empty and surrounding spaces are not
                // sent to the service.
                this.emailString = this.email_editText.getText().toString().trim();
                // The checks run in the order empty, format, network, and each failure shows one
                // alert and returns. The request only starts for a non-empty, valid address while
                // a network is connected.
                if (this.emailString.equals("")) {
                    Utility.displayAlert(getString(R.string.app_name), getString(R.string.message_required_email), getString(R.string.ok), this, this);
                    return;
                } else if (!Utility.isEmailValid(this.emailString)) {
                    Utility.displayAlert(getString(R.string.app_name), getString(R.string.invalidemail), getString(R.string.ok), this, this);
                    return;
                } else if (!Utility.isNetworkConnected(this)) {
                    Utility.displayAlert(getString(R.string.app_name), getString(R.string.k_NETWORK_UNAVAILABLE), getString(R.string.ok), this, this);
                    return;
                } else {
                    // A new task is made on each submit because an AsyncTask instance can run only
                    // once. The reference is kept so onDestroy can cancel it, and the URL array is
                    // empty because doInBackground ignores its parameters.
                    this.task = new ForgetPassMTL();
                    this.task.execute(new URL[0]);
                    return;
                }
            default:
                return;
        }
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // a request still running must not answer into this closed screen
        if (this.task != null) {
            // cancel(true) also interrupts the worker thread, and AsyncTask then calls onCancelled
            // instead of onPostExecute.
            this.task.cancel(true);
        }
        super.onDestroy();
    }

    public void backValidation() {
        this.intent = new Intent();
        this.intent.setClass(this, LoginActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity is already in the task, the activities
        // above it are closed so it becomes the top one, instead of a copy being stacked on top.
        this.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(this.intent);
    }

    /**
     * The alert can't be cancelled with back, and its only button dismisses it, leaving the user
     * on this screen to try again.
     */
    public void displayMsg(String msg) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setMessage(msg).setCancelable(false).setTitle(getString(R.string.app_name)).setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert2 = builder2.create();
        alert2.show();
    }

    /**
     * Like displayMsg, but its button closes this screen and opens LoginActivity; it is used once
     * the reset mail has been sent.
     */
    public void displayMsgs(String msg) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setMessage(msg).setCancelable(false).setTitle(getString(R.string.app_name)).setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                // finish only schedules the close, so dismissing the dialog and starting
                // LoginActivity from this context afterwards still work.
                ForgotPasswordActivity.this.finish();
                dialog.dismiss();
                ForgotPasswordActivity.this.intent = new Intent();
                ForgotPasswordActivity.this.intent.setClass(ForgotPasswordActivity.this, LoginActivity.class);
                ForgotPasswordActivity.this.startActivity(ForgotPasswordActivity.this.intent);
            }
        });
        AlertDialog alert2 = builder2.create();
        alert2.show();
    }

    /**
     * The URL parameters are ignored, and the shown code publishes no Integer progress. The result
     * is the parsed list, or null on any failure.
     */
    class ForgetPassMTL extends AsyncTask<URL, Integer, ArrayList<ForgetPassClass>> {
        int totalCount;
        SoapObject result = null;

        @Override // android.os.AsyncTask
        protected void onPreExecute() {
            // The indeterminate dialog is stored in the activity field so that onPostExecute can
            // dismiss it.
            ForgotPasswordActivity.this.pDialog = ProgressDialog.show(ForgotPasswordActivity.this, ForgotPasswordActivity.this.getString(R.string.app_name), ConstantStrings.LOADING, true);
        }

        @Override // android.os.AsyncTask
        protected ArrayList<ForgetPassClass> doInBackground(URL... params) {
            try {
                SoapObject request = new SoapObject("http://tempuri.org/", "ForgetPwd");
                request.addProperty("Email", ForgotPasswordActivity.this.emailString);
                System.out.println("request.." + request);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // The dotNet flag adjusts ksoap2's encoding of the request for a .NET service,
                // matching the tempuri.org namespace and action used here.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                // This is a blocking network call, allowed because doInBackground runs off the
                // main thread. Any transport or SOAP fault is caught below and yields null.
                new HttpTransportSE("https://service.eventpass.example:4076/MTLService.svc").call("http://tempuri.org/IMTLService/ForgetPwd", envelope);
                // The cast expects a complex response; a primitive reply throws
                // ClassCastException, which also ends in null.
                this.result = (SoapObject) envelope.getResponse();
                System.out.println("result.." + this.result);
                if (this.result == null) {
                    return null;
                }
                // Expects a forgetPassword element whose children are rows. For example, one row
                // with Result 1 and MessageCode PWDMAILD gives totalCount1 = 1, a one-entry list,
                // and messageCode "PWDMAILD".
                SoapObject Dataset = (SoapObject) this.result.getProperty("forgetPassword");
                ForgotPasswordActivity.totalCount1 = Dataset.getPropertyCount();
                ForgotPasswordActivity.fpassArrayList = new ArrayList<>();
                // Zero rows returns null, which onPostExecute reports as an error just like a
                // failed call.
                if (ForgotPasswordActivity.totalCount1 <= 0) {
                    return null;
                }
                if (ForgotPasswordActivity.fpassArrayList.size() != 0) {
                    ForgotPasswordActivity.fpassArrayList.clear();
                }
                for (int detailCount = 0; detailCount < ForgotPasswordActivity.totalCount1; detailCount++) {
                    SoapObject row = (SoapObject) Dataset.getProperty(detailCount);
                    ForgetPassClass c = new ForgetPassClass();
                    // A non-numeric Result makes parseInt throw, so the whole request is treated
                    // as failed.
                    int resultId = Integer.parseInt(row.getProperty("Result").toString());
                    ForgotPasswordActivity.this.messageCode = row.getProperty("MessageCode").toString();
                    c.setPassFields(resultId, ForgotPasswordActivity.this.messageCode);
                    ForgotPasswordActivity.fpassArrayList.add(c);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return ForgotPasswordActivity.fpassArrayList;
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(ArrayList<ForgetPassClass> fpassArrayList) {
            // Runs on the UI thread, so the dialog and alerts can be touched here.
            ForgotPasswordActivity.this.pDialog.dismiss();
            if (fpassArrayList != null) {
                if (!fpassArrayList.equals("0")) {
                    // PWDMAILD ends with a return to login, INVMAIL keeps the user here to correct
                    // the address, and any other code reports that no data is available.
                    if (ForgotPasswordActivity.this.messageCode.equals("PWDMAILD")) {
                        ForgotPasswordActivity.this.displayMsgs(ForgotPasswordActivity.this.getString(R.string.PWDMAILD));
                        return;
                    } else if (ForgotPasswordActivity.this.messageCode.equals("INVMAIL")) {
                        ForgotPasswordActivity.this.displayMsg(ForgotPasswordActivity.this.getString(R.string.INVMAIL));
                        return;
                    } else {
                        ForgotPasswordActivity.this.displayMsg(ForgotPasswordActivity.this.getString(R.string.DATA_NOT_AVAILABLE));
                        return;
                    }
                }
                return;
            }
            // Reached when doInBackground returned null: no response, no rows, or an exception.
            ForgotPasswordActivity.this.displayMsg(ForgotPasswordActivity.this.getString(R.string.ERROR_OCCURED));
        }
    }
}

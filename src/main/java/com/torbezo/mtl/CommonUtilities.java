/*
 * Holds constants shared by the app and a helper that sends an in-app broadcast. The broadcast
 * carries a text under the "message" extra for any receiver registered for DISPLAY_MESSAGE_ACTION.
 */
package com.torbezo.mtl;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
    static final String DISPLAY_MESSAGE_ACTION = "com.torbezo.mtl.DISPLAY_MESSAGE";
    static final String EXTRA_MESSAGE = "message";
    static final String SENDER_ID = "";
    static final String SERVER_URL = "http://10.0.2.2/gcm_server_php/register.php";
    static final String TAG = "AndroidHive GCM";

    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        // Setting the package limits delivery of the broadcast to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}

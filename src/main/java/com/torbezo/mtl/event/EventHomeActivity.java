package com.torbezo.mtl.event;

import android.app.Activity;

/**
 * A screen that this project opens; its own work is not part of this project.
 */
public class EventHomeActivity extends Activity {
}

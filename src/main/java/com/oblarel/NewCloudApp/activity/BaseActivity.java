/*
 * Empty base for the app's screens; it adds nothing to Activity.
 */
package com.oblarel.NewCloudApp.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}

/*
 * Stand-in for Google Play services' GoogleApiActivity, the screen that starts a connection problem's
 * resolution. Play services can't be had here: the screen has nothing to resolve with and closes.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.os.Bundle;

public class GoogleApiActivity extends Activity {
    public static int Ooo0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

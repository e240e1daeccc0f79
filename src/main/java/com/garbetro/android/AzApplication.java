/*
 * The application class; it overrides nothing from Application.
 */
package com.garbetro.android;

import android.app.Application;

public class AzApplication extends Application {
}

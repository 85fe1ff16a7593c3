/*
 * A static screen with no input or state of its own: onCreate lets the support action-bar base set
 * up first, then inflates the layout.
 */
package com.rentazo.a600;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * The app's name and version (activity_about_us).
 */
public class AboutUsActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}

/*
 * Shows fixed help text only: onCreate runs the base setup first, then inflates the layout, and
 * nothing else is read or stored.
 */
package com.rentazo.a600;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * How to use the app (activity_help).
 */
public class HelpActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}

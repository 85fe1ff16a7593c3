package com.rentazo.a600;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for the app's login password (LoginPass, set in SettingsActivity) before the main screen
 * can be used. With no LoginPass stored, the empty password is the right one.
 */
public class LoginActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    public void onbtnOKClick(View v) {
        String pass = ((EditText) findViewById(R.id.txtPassword)).getText().toString();
        if (pass.equals(mshDevice.getPublicValue("LoginPass", ""))) {
            mshDevice.Login = true;
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "رمز ورود اشتباه است", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back leaves the app instead of uncovering the main screen without the password.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}

/*
 * A settings menu screen: each handler starts one other activity and leaves this one on the back
 * stack. The exit handler instead starts OLD_MainActivity with FLAG_ACTIVITY_CLEAR_TOP and an EXIT
 * extra set to true, then finishes this activity. With CLEAR_TOP, if that activity is already in
 * the task, the activities above it are closed and it receives the intent.
 */
package com.rentazo.a600;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

public class MenuActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All handlers below take the clicked View and ignore it.
        setContentView(R.layout.activity_menu);
    }

    /**
     * Opens the alarm time screen.
     */
    public void onbtnAlarmClick(View v){
        Intent intent = new Intent(this, AlarmTimeActivity.class);
        startActivity(intent);
    }

    public void onbtnSpeakerClick(View v){
        Intent intent = new Intent(this, Speaker.class);
        startActivity(intent);
    }

    public void onbtnInStatusClick(View v){
        Intent intent = new Intent(this, InStatusActivity.class);
        startActivity(intent);
    }
    /**
     * Settings, numbers, SMS text and output names each open their own screen.
     */
    public void onbtnSettingClick(View v){
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }
    public void onbtnNumbersClick(View v){
        Intent intent = new Intent(this, PhonesActivity.class);
        startActivity(intent);
    }
    public void onbtnTextClick(View v){
        Intent intent = new Intent(this, EnSmsTextActivity.class);
        startActivity(intent);
    }
    public void onbtnOutStatusClick(View v){
        Intent intent = new Intent(this, OutNamesActivity.class);
        startActivity(intent);
    }
    public void onbtnLanguageClick(View v){
        Intent intent = new Intent(this, LanguageActivity.class);
        startActivity(intent);
    }
    public void onbtnSecretClick(View v){
        Intent intent = new Intent(this, SecretReportActivity.class);
        startActivity(intent);
    }
    public void onbtnAboutUsClick(View v){
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
    }
    /**
     * Application context is used, so the intent does not depend on this activity staying alive.
     */
    public void onbtnExitClick(View v){
        Intent exitIntent = new Intent(getApplicationContext(), OLD_MainActivity.class);
        exitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        exitIntent.putExtra("EXIT", true);
        startActivity(exitIntent);
        // Finishing here drops this menu even when CLEAR_TOP has nothing to clear.
        finish();
    }
    public void onbtnHelpClick(View v){
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }
    public void onbtnChargeClick(View v){
        Intent intent = new Intent(this, ChargeActivity.class);
        startActivity(intent);
    }
    public void onbtnSignalClick(View v){
        Intent intent = new Intent(this, SignalActivity.class);
        startActivity(intent);
    }
    public void onbtnRRemoveClick(View v){
        Intent intent = new Intent(this, Rremote.class);
        startActivity(intent);
    }
    /**
     * Opens the test screen, like the other plain handlers.
     */
    public void onbtnTestClick(View v){
        Intent intent = new Intent(this, TestActivity.class);
        startActivity(intent);
    }
}

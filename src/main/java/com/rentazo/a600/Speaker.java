/*
 * Lets the user switch a remote unit's speaker on or off by text message and shows the last state
 * sent. Each button sets value and calls Send, which builds the command for the active device and
 * asks for confirmation. On Yes it sends only when CheckTime allows, then stores value under the
 * active device's speaker key and refresh redraws the images. The static fields carry the number
 * and text from Send into the dialog listener.
 */
package com.rentazo.a600;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.sql.Date;
import java.util.regex.Matcher;

public class Speaker extends ActionBarActivity {
    /**
     * Filled by Send just before the dialog appears and read when Yes is pressed; being static,
     * they are shared by every instance of this activity.
     */
    static String phoneNumber;
    static String smsMessage;
    static String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker);
        refresh();
    }

    private void refresh() {
        // 0, or no stored value, shows the off pair of images; any other value shows the on pair.
        // The key is stored per active device, so changing devices changes what is shown.
        if (mshDevice.getValue("speaker", 0) == 0) {
            ((ImageView) findViewById(R.id.imgSpeaker)).setImageResource(R.drawable.speaker1);
            ((ImageView) findViewById(R.id.imgNSpeaker)).setImageResource(R.drawable.nspeaker2);
        } else {
            ((ImageView) findViewById(R.id.imgSpeaker)).setImageResource(R.drawable.speaker2);
            ((ImageView) findViewById(R.id.imgNSpeaker)).setImageResource(R.drawable.nspeaker1);
        }
    }
    /**
     * The Yes listener reads this at click time, so it holds the state of the last button pressed.
     */
    int value = 0;

    public void onbtnNOKClick(View view) {
        value = 0;
        Send("*SCpassOFF");
    }

    public void onbtnOKClick(View view) {
        value = 1;
        Send("*SCpassON");
    }


    public void Send(String message) {
        Send(message, "آیا پیامک ارسال شود؟");
    }

    public void Send(final String message, String AlertMessage) {
        phoneNumber = mshDevice.getActiveDeviceNumber();
        password = mshDevice.getActiveDevicePassword();
        // Only the first "pass" is replaced, and quoteReplacement keeps a $ or \ in the password
        // literal; "*SCpassON" with password 1234 becomes "*SC1234ON".
        smsMessage = message.replaceFirst("pass", Matcher.quoteReplacement(password));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("تاییدیه");
// Setting Dialog Message
        alertDialog.setMessage(AlertMessage);
// Setting Positive "Yes" Button
        alertDialog.setPositiveButton("بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // CheckTime stores the new send time before sending, so a send that
                            // then throws still starts the wait, and the speaker state is not
                            // saved.
                            if (CheckTime()) {
                                // Send Sms
                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(phoneNumber, null, smsMessage, null, null);
                                Toast.makeText(getApplicationContext(), "پیام ارسال شد", Toast.LENGTH_LONG).show();
                                // save speaker state
                                mshDevice.putValue("speaker", value);
                                refresh();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "پیامک قابل ارسال نیست", Toast.LENGTH_LONG).show();
                        }
                    }
                });
// Setting Negative "NO" Button
        alertDialog.setNegativeButton("خیر",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
// Showing Alert Message
        alertDialog.show();
    }

    boolean CheckTime() {
        // The extra second lets a send pass just before the stored time: after a send at t,
        // SMSdate holds t + 25000, and a call at t + 24001 gives now = t + 25001, which is after
        // it.
        Date now = new Date(System.currentTimeMillis() + 1000L);

        // With no stored value the default is the current time, which is always before now, so
        // the first send passes.
        Date last = new Date(mshDevice.getValue("SMSdate", System.currentTimeMillis()));
        boolean wasLastSmsPassed = now.after(last);
        if (wasLastSmsPassed) {

            // Stored under the active device's prefix, so each device keeps its own wait.
            mshDevice.putValue("SMSdate", System.currentTimeMillis() + 25000L);

            mshDevice.putValue("ChargeSMSdate", System.currentTimeMillis() + 50000L);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("خطا");
            alertDialog.setMessage("فاصله زمانی بین دو پیام باید حداقل 25 ثانیه باشد");
            alertDialog.setPositiveButton("بله",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            alertDialog.show();
        }
        return wasLastSmsPassed;
    }
}

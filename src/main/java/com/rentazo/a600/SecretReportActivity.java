/*
 * Sends an ON or OFF command to the active device by SMS, and shows with two images which of the
 * two was last sent. Each button records the wanted state in value and calls Send. The Yes button
 * in the confirm dialog sends only if CheckTime allows. The state is stored under secret, and
 * refresh redraws the images, only after the send call returns without throwing, so cancelling, a
 * refusal or a failed send leaves both as they were.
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

public class SecretReportActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_report);
        refresh();
    }

    /**
     * A stored secret of 0, or no value at all, picks c_on1 and c_off2; any other value picks
     * c_on2 and c_off1.
     */
    private void refresh() {
        int value;
        value = mshDevice.getValue("secret", 0);
        if (value == 0) {
            ((ImageView) findViewById(R.id.imgSecretON)).setImageResource(R.drawable.c_on1);
            ((ImageView) findViewById(R.id.imgSecretOFF)).setImageResource(R.drawable.c_off2);

        } else {
            ((ImageView) findViewById(R.id.imgSecretON)).setImageResource(R.drawable.c_on2);
            ((ImageView) findViewById(R.id.imgSecretOFF)).setImageResource(R.drawable.c_off1);
        }
    }

    /**
     * The state the pending command asks for. The Yes listener reads it at click time, so the last
     * button tapped before confirming decides what is stored.
     */
    int value = 0;

    public void onbtnOFFClick(View v) {
        value = 0;
        Send("*SRpassOFF");
    }

    public void onbtnONClick(View v) {
        value = 1;
        Send("*SRpassON");
    }

    static String phoneNumber;
    static String password;
    static String smsMessage;

    public void Send(String message) {
        Send(message, "آیا پیامک ارسال شود؟");
    }

    public void Send(String message, String alertMessage) {
        // replaceFirst replaces only the first "pass". The password is quoted, so '$' and '\' in
        // it are copied as they are.
        phoneNumber = mshDevice.getActiveDeviceNumber();
        password = mshDevice.getActiveDevicePassword();
        // "pass" in the command is a placeholder for the device password
        smsMessage = message.replaceFirst("pass", Matcher.quoteReplacement(password));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("تاییدیه");

        alertDialog.setMessage(alertMessage);

        alertDialog.setPositiveButton("بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            if (CheckTime()) {


                                SmsManager smsManager = SmsManager.getDefault();
                                smsManager.sendTextMessage(phoneNumber, null, smsMessage, null, null);

                                Toast.makeText(getApplicationContext(), "پیام ارسال شد", Toast.LENGTH_LONG).show();

                                // Stored only after sendTextMessage returned, so the images follow
                                // completed send calls, not button taps.
                                mshDevice.putValue("secret", value);
                                refresh();
                            }

                        }
                        catch (Exception e)
                        {
                            Toast.makeText(getApplicationContext(), "پیامک قابل ارسال نیست", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        alertDialog.setNegativeButton("خیر",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * Uses the same rule and SMSdate key as the other screens. Now plus one second must be
     * strictly after SMSdate, which defaults to now, and a pass moves SMSdate 25 s ahead. After a
     * send at t, a check at t+24500 passes and one at t+10000 is refused.
     */
    boolean CheckTime() {
        Date d1 = new Date(System.currentTimeMillis() + 1000);
        Date d2 = new Date(mshDevice.getValue("SMSdate", System.currentTimeMillis()));
        boolean result = d1.after(d2);
        if (result) {
            mshDevice.putValue("SMSdate", System.currentTimeMillis() + 25000);
            mshDevice.putValue("ChargeSMSdate", System.currentTimeMillis() + 50000);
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
        return result;
    }

}

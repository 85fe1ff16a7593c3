/*
 * Sends one SMS command, carrying the device password and a slot chosen from a spinner filled from
 * remoteNum, to the active device. Send asks for confirmation, and its Yes button sends only if
 * CheckTime allows. CheckTime uses the same SMSdate key as PhonesActivity and
 * SecretReportActivity, so the spacing between messages counts across those screens.
 */
package com.rentazo.a600;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Date;
import java.util.regex.Matcher;

public class Rremote extends ActionBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rremote);
        Spinner spinner = (Spinner) findViewById(R.id.spnNum);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource
                (this, R.array.remoteNum, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Positions 0 to 8 send the digits 1 to 9, and any later position sends A. Position 2 gives
     * *RRpass3 and position 9 gives *RRpassA. With no selection the position is -1, so the digit
     * becomes 0.
     */
    public void onbtnRemoveClick(View v) {
        Spinner spinner = (Spinner) findViewById(R.id.spnNum);
        int num = spinner.getSelectedItemPosition();
        if (num < 9)
            Send("*RRpass" + (num + 1));
        else
            Send("*RRpassA");
    }

    /**
     * Written by Send but read only when Yes is clicked, so an open dialog sends the latest call's
     * values.
     */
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

                            }

                        }
                        catch (Exception e)
                        {
                            // CheckTime moves SMSdate forward before the send call, so this is
                            // reached with SMSdate already advanced if sending throws.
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
     * Now plus one second must be strictly after SMSdate, which defaults to now; a pass moves
     * SMSdate 25 s ahead. After a send at t, a check at t+24500 passes and one at t+10000 shows
     * the error dialog.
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

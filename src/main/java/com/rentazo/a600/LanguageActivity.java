/*
 * Changes the language of the device's SMS replies by texting it a command, after a confirm dialog
 * and the shared 25 s gate. A button sets value and a command template, and Send puts the active
 * device's password in place of "pass". Send keeps the number and text in static fields that the
 * dialog's yes listener reads later. On yes, CheckTime decides, SmsManager sends, and only then is
 * "language" stored and the label redrawn. A refused, cancelled or failed send leaves the stored
 * language and the label as they were.
 */
package com.rentazo.a600;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.regex.Matcher;

/**
 * Sets the language of the device's SMS, Persian or English, and shows the last one sent, as
 * Speaker does for the speaker.
 */
public class LanguageActivity extends ActionBarActivity {
    /**
     * These static fields hold the values of the latest Send and are overwritten each time; the
     * dialog listener reads them when the user answers.
     */
    static String phoneNumber;
    static String smsMessage;
    static String password;
    /**
     * The choice waiting for confirmation, stored under "language" once the SMS has gone.
     */
    String value = "FA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // refresh reads the stored "language", which defaults to FA; any value other than "EN"
        // shows Persian.
        refresh();
    }

    private void refresh() {
        String language = mshDevice.getValue("language", "FA").equals("EN") ? "English" : "فارسی";
        ((TextView) findViewById(R.id.txtLanguage)).setText("زبان پیامک های دستگاه: " + language);
    }

    public void onbtnFAClick(View view) {
        // value is set before the dialog so the yes listener can store it; answering no leaves it
        // changed but unsaved.
        value = "FA";
        Send("*LNpassFA");
    }

    public void onbtnENClick(View view) {
        value = "EN";
        Send("*LNpassEN");
    }

    public void Send(String message) {
        Send(message, "آیا پیامک ارسال شود؟");
    }

    public void Send(String message, String AlertMessage) {
        phoneNumber = mshDevice.getActiveDeviceNumber();
        password = mshDevice.getActiveDevicePassword();
        // Only the first "pass" is replaced; quoteReplacement makes any '$' or '\' in the password
        // literal, e.g. "*LNpassFA" with "1234" gives "*LN1234FA".
        smsMessage = message.replaceFirst("pass", Matcher.quoteReplacement(password));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("تاییدیه");
        alertDialog.setMessage(AlertMessage);
        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // When the gate refuses, CheckTime shows its own error dialog and nothing is
                    // sent or stored.
                    if (CheckTime()) {
                        SmsManager smsManager = SmsManager.getDefault();
                        smsManager.sendTextMessage(phoneNumber, null, smsMessage, null, null);
                        Toast.makeText(getApplicationContext(), "پیام ارسال شد", Toast.LENGTH_LONG).show();
                        // This runs only after sendTextMessage returned without throwing, so the
                        // label shows the choice that was actually sent.
                        mshDevice.putValue("language", value);
                        refresh();
                    }
                } catch (Exception e) {
                    // This catches any exception from the gate, the send or the store, so none of
                    // them crashes the dialog.
                    Toast.makeText(getApplicationContext(), "پیامک قابل ارسال نیست", Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * The 25 s gate that every sending screen shares through "SMSdate".
     */
    boolean CheckTime() {
        // The gate opens when now + 1 s is after the stored SMSdate. Example: a send at t=0 stores
        // 25000; at t=24000, 25000 is not after 25000, so it is refused; at t=24001 it passes.
        // With nothing stored, the default is the current time, which the extra second puts
        // behind, so a first send passes.
        Date date2 = new Date(System.currentTimeMillis() + 1000L);
        Date date = new Date(mshDevice.getValue("SMSdate", System.currentTimeMillis()));
        boolean wasLastSmsPassed = date2.after(date);
        if (wasLastSmsPassed) {
            // ChargeSMSdate is moved 50 s ahead as well, though this screen never reads it.
            mshDevice.putValue("SMSdate", System.currentTimeMillis() + 25000L);
            mshDevice.putValue("ChargeSMSdate", System.currentTimeMillis() + 50000L);
        } else {
            // The error dialog's button has an empty listener, so it only closes the dialog.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("خطا");
            alertDialog.setMessage("فاصله زمانی بین دو پیام باید حداقل 25 ثانیه باشد");
            alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }
        return wasLastSmsPassed;
    }
}
